/*
 * Draws stickers over a copy of original. Each tap draws on the current bitmap, not the original,
 * so repeated taps pile stickers into the same centred square.
 */
package com.ixmenia.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.imaging.BitmapAdjuster;

public class IxmeNiaStickerActivity extends IxmeNiaToolActivity {

	public static Bitmap original;
	/**
	 * These ids serve both as the choice buttons' icons and as the art that is drawn.
	 */
	private static final int[] STICKERS = {R.drawable.ds_photo_editor_sticker_1,
			R.drawable.ds_photo_editor_sticker_2, R.drawable.ds_photo_editor_sticker_3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpScreen(original);
		// The labels are all null, so each button shows only its icon.
		addChoices(new String[STICKERS.length], STICKERS);
	}

	/** A tap places that sticker in the centre, a third of the photo's shorter side across. */
	@Override
	protected void onChoice(int index) {
		// Example: a 100x100 photo gives a size of 33.3 with left and top both 33.3, so the
		// sticker covers the centre pixel (50, 50).
		float size = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 3f;
		float left = (bitmap.getWidth() - size) / 2, top = (bitmap.getHeight() - size) / 2;
		bitmap = BitmapAdjuster.drawOver(bitmap, BitmapFactory.decodeResource(getResources(), STICKERS[index]),
				new RectF(left, top, left + size, top + size));
		imageView.setImageBitmap(bitmap);
	}
}
