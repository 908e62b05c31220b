package com.ixmenia.sdk.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.ixmenia.sdk.R;

public class IxmeNiaCropActivity extends IxmeNiaToolActivity {

	public static Bitmap original;
	/** Width to height, in the order of the ds_photo_editor_crop_ratios names. */
	private static final float[] RATIOS = {1f, 4f / 3, 16f / 9};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpScreen(original);
		// The icon array is all zeros, so each ratio gets a text-only button. The names array
		// needs at least RATIOS.length entries.
		addChoices(getResources().getStringArray(R.array.ds_photo_editor_crop_ratios), new int[RATIOS.length]);
	}

	/** The largest part of the photo with that ratio, cut from its centre. */
	@Override
	protected void onChoice(int index) {
		int w = original.getWidth(), h = original.getHeight();
		// Example: a 200x100 photo at 1:1 gives min(200, 100) = 100 by min(100, 200) = 100, cut
		// from x 50, y 0.
		int cropWidth = Math.min(w, Math.round(h * RATIOS[index]));
		int cropHeight = Math.min(h, Math.round(w / RATIOS[index]));
		bitmap = Bitmap.createBitmap(original, (w - cropWidth) / 2, (h - cropHeight) / 2, cropWidth, cropHeight);
		imageView.setImageBitmap(bitmap);
	}
}
