package com.ixmenia.sdk.bottombar;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.activity.IxmeNiaActivity;
import com.ixmenia.sdk.utils.ChoiceButtons;

/**
 * A panel that changes the photo. It opens as OrientationFragment does, and each choice is applied
 * to the image as it was when the panel opened, on screen and to the full-size copy.
 */
public abstract class PanelFragment extends Fragment implements View.OnClickListener {

	protected IxmeNiaActivity activity;
	private Bitmap currentBitmap;
	private Bitmap hdOriginal;

	/** Sets the title and builds the controls; called only when there is an image to change. */
	protected abstract View createControls();

	/** The panel's change of the bitmap for a control's value. */
	protected abstract Bitmap edit(Bitmap source, int value);

	/** Keeps the full-size result in the panel's static hdBitmap, which apply takes. */
	protected abstract void keep(Bitmap hd);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = (IxmeNiaActivity) getActivity();
		Drawable drawable = activity.dsMainImageView.getDrawable();
		if (drawable == null) {
			Toast.makeText(activity,
					getString(R.string.ds_photo_editor_error_unknown),
					Toast.LENGTH_LONG).show();
			// With no image the panel takes itself off the back stack and shows no view.
			getFragmentManager().popBackStack();
			return null;
		}
		activity.saveCurrentDrawable(drawable);
		// The drawable is taken as a BitmapDrawable, which is what setImageBitmap leaves.
		currentBitmap = ((BitmapDrawable) drawable).getBitmap();
		hdOriginal = activity.getHdBitmap();
		// Until a choice is made, apply takes the full-size image unchanged.
		keep(hdOriginal);
		return createControls();
	}

	protected void show(int value) {
		// Both edits start from the bitmaps the panel opened with, so each choice replaces the
		// last one instead of stacking on it.
		keep(edit(hdOriginal, value));
		activity.dsMainImageView.setImageBitmap(edit(currentBitmap, value));
	}

	protected View choices(String[] labels, int[] icons) {
		LinearLayout row = new LinearLayout(activity);
		ChoiceButtons.add(row, labels, icons, this);
		return row;
	}

	@Override
	public void onClick(View v) {
		show((Integer) v.getTag());
	}
}
