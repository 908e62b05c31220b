/*
 * Adds an EditText below the photo. Done writes the typed text onto the bitmap and then hands the
 * bitmap back as the other tool screens do.
 */
package com.ixmenia.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixmenia.sdk.R;

public class IxmeNiaTextActivity extends IxmeNiaToolActivity {

	public static Bitmap original;
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpScreen(original);
		editText = new EditText(this);
		// The EditText is the options row's first and only child.
		options.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Done draws the typed text across the middle of the photo; with none typed, the screen stays. */
	@Override
	protected void done() {
		String text = editText.getText().toString();
		// A text of spaces only counts as empty too.
		if (text.trim().length() == 0) {
			Toast.makeText(this, getString(R.string.ds_photo_editor_text_empty), Toast.LENGTH_SHORT).show();
			return;
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setShadowLayer(4, 0, 0, Color.BLACK);
		paint.setTextAlign(Paint.Align.CENTER);
		// An eighth of the height: a 100-px-high photo gives 12.5 px.
		paint.setTextSize(bitmap.getHeight() / 8f);
		// The y coordinate is the text's baseline, so the letters sit just above the horizontal
		// centre line.
		new Canvas(bitmap).drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f, paint);
		// This runs only after the text is drawn, so the returned bitmap carries it.
		super.done();
	}
}
