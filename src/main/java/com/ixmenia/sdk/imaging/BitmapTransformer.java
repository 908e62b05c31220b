package com.ixmenia.sdk.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapTransformer {

	/** 1 flips horizontally, 2 vertically, 3 rotates left and 4 right; the result is a new bitmap. */
	public static Bitmap transform(Context context, Bitmap bitmap, int type) {
		Matrix matrix = new Matrix();
		if (type == 1) {
			matrix.setScale(-1, 1);
		} else if (type == 2) {
			matrix.setScale(1, -1);
		} else {
			// Any type other than 1 or 2 but 3 rotates right.
			matrix.setRotate(type == 3 ? -90 : 90);
		}
		// createBitmap fits the output to the transformed bounds, so a flip or turn needs no
		// translation.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
