/*
 * Keeps the full-size photo in hdBitmap, decoded from the intent's data URI, and shows it in the
 * main image view. Each open panel is one fragment back-stack entry. When a panel opens, it
 * records the shown drawable through saveCurrentDrawable and reads getHdBitmap as the base of its
 * previews. Apply copies the panel's static full-size result, picked by toolType, into hdBitmap.
 * Back puts the saved drawable back instead. Tool screens return their result through the static
 * intentResult, which onActivityResult takes only on RESULT_OK.
 */
package com.ixmenia.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.bottombar.BottomBarFragment;
import com.ixmenia.sdk.bottombar.FiltersFragment;
import com.ixmenia.sdk.bottombar.FrameFragment;
import com.ixmenia.sdk.bottombar.OrientationFragment;
import com.ixmenia.sdk.bottombar.ToolOptionsFragment;

/**
 * The editor: shows the photo given as the intent's data, with the bottom bar below it. The
 * intent's extras become the bar's arguments.
 */
public class IxmeNiaActivity extends Activity implements View.OnClickListener {

	/** A tool screen's full-size result, taken when that screen returns RESULT_OK. */
	public static Bitmap intentResult;
	/**
	 * Which panel's result apply takes: 1 filters, 2 frame, 8 orientation, and any other value the
	 * ToolOptionsFragment adjustment.
	 */
	public int toolType;
	/**
	 * Public because panels read the shown drawable from it and replace the preview on it
	 * directly.
	 */
	public ImageView dsMainImageView;
	/**
	 * Replaced only by apply or by a tool screen's result; Back never touches it, so it always
	 * matches the image Back restores.
	 */
	private Bitmap hdBitmap;
	/**
	 * The drawable that was shown when the latest panel opened.
	 */
	private Drawable savedDrawable;
	private View loadingIndicator;
	private TextView topbarTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Any exception here, or a stream that does not decode to an image, leaves hdBitmap
			// null for the check below.
			hdBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData()));
		} catch (Exception e) {
			// no photo: hdBitmap stays null
		}
		// The activity finishes before setContentView, so no view field is set; the return keeps
		// the rest of onCreate from using them.
		if (hdBitmap == null) {
			Toast.makeText(this, getString(R.string.ds_photo_editor_error_unknown), Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		setContentView(R.layout.ds_photo_editor_activity);
		dsMainImageView = findViewById(R.id.ds_photo_editor_main_image);
		loadingIndicator = findViewById(R.id.ds_photo_editor_loading);
		topbarTitle = findViewById(R.id.ds_photo_editor_top_bar_title);
		findViewById(R.id.ds_photo_editor_btn_apply).setOnClickListener(this);
		dsMainImageView.setImageBitmap(hdBitmap);
		// Only on first creation: after recreation the fragment manager restores the bar, and
		// adding it again would put a second bar in the container.
		if (savedInstanceState == null) {
			BottomBarFragment bottomBarFragment = new BottomBarFragment();
			Bundle extras = getIntent().getExtras();
			// An intent with no extras gives null here, so the bar always receives a Bundle.
			bottomBarFragment.setArguments(extras != null ? extras : new Bundle());
			getFragmentManager().beginTransaction()
					.add(R.id.ds_photo_editor_bottom_bar_fragment_container, bottomBarFragment).commit();
		}
	}

	/** Apply: the open panel's full-size result becomes the HD bitmap, and the panel closes. */
	@Override
	public void onClick(View v) {
		// With no panel open, apply does nothing, so a static result left from an earlier panel is
		// never taken.
		if (getFragmentManager().getBackStackEntryCount() == 0) {
			return;
		}
		if (toolType == 1) {
			hdBitmap = FiltersFragment.hdBitmap;
		} else if (toolType == 2) {
			hdBitmap = FrameFragment.hdBitmap;
		} else if (toolType == 8) {
			hdBitmap = OrientationFragment.hdBitmap;
		} else {
			hdBitmap = ToolOptionsFragment.hdBitmap;
		}
		// The image view already shows the panel's preview, so only the entry and the title need
		// resetting.
		closePanel();
	}

	/** Back with a panel open abandons its change: the image as it was comes back. */
	@Override
	public void onBackPressed() {
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			// The view goes back to the drawable saved when the panel opened; hdBitmap was never
			// changed, so the two still agree.
			dsMainImageView.setImageDrawable(savedDrawable);
			closePanel();
		} else {
			super.onBackPressed();
		}
	}

	private void closePanel() {
		getFragmentManager().popBackStack();
		updateTopbarTitle(getString(R.string.ds_photo_editor_title));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A screen left with Back gives RESULT_CANCELED, so the photo stays as it was.
		if (resultCode == RESULT_OK && intentResult != null) {
			hdBitmap = intentResult;
			dsMainImageView.setImageBitmap(hdBitmap);
		}
	}

	public Bitmap getHdBitmap() {
		return hdBitmap;
	}

	public void saveCurrentDrawable(Drawable drawable) {
		savedDrawable = drawable;
	}

	public void updateTopbarTitle(String title) {
		topbarTitle.setText(title);
	}

	public void showLoadingIndicator() {
		loadingIndicator.setVisibility(View.VISIBLE);
	}

	public void dismissLoadingIndicator() {
		loadingIndicator.setVisibility(View.GONE);
	}
}
