package com.ixmenia.sdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.utils.ChoiceButtons;

/**
 * The crop, draw, sticker and text screens: each edits a full-size copy of the editor's photo, and
 * done hands it back through IxmeNiaActivity.intentResult. Back leaves with no result.
 */
public abstract class IxmeNiaToolActivity extends Activity implements View.OnClickListener {

	protected Bitmap bitmap;
	protected ImageView imageView;
	protected LinearLayout options;

	protected void setUpScreen(Bitmap original) {
		setContentView(R.layout.ds_photo_editor_tool_screen);
		// This is a mutable ARGB_8888 copy that the screens draw into. The editor's bitmap is
		// untouched until done hands this one back.
		bitmap = original.copy(Bitmap.Config.ARGB_8888, true);
		imageView = findViewById(R.id.ds_photo_editor_tool_image);
		imageView.setImageBitmap(bitmap);
		options = findViewById(R.id.ds_photo_editor_tool_options);
		findViewById(R.id.ds_photo_editor_tool_done).setOnClickListener(this);
	}

	protected void addChoices(String[] labels, int[] icons) {
		ChoiceButtons.add(options, labels, icons, this);
	}

	/** A tap on the choice at this place. */
	protected void onChoice(int index) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ds_photo_editor_tool_done) {
			done();
		} else {
			// Every other button is a choice that ChoiceButtons tagged with its Integer place.
			onChoice((Integer) v.getTag());
		}
	}

	protected void done() {
		// The static is set before finish, so the editor finds it when RESULT_OK arrives.
		IxmeNiaActivity.intentResult = bitmap;
		setResult(RESULT_OK);
		finish();
	}
}
