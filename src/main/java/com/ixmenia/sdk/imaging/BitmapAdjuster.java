/*
 * Pure bitmap operations for the panels and tool screens: colour matrices drawn through a paint, a
 * rounded rectangle painted with a bitmap shader, scaling down then up, a per-pixel sharpen, a
 * radial gradient overlay and a stretched overlay. No method draws on its source; every one but
 * adjust's default case returns a new bitmap, and that case returns the source itself.
 */
package com.ixmenia.sdk.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/** The adjustments, filters and overlays of the editor's panels and screens; each gives a new bitmap. */
public class BitmapAdjuster {

	/**
	 * The adjustment of a ToolOptionsFragment type (1 exposure, 2 contrast, 3 saturation, 5 warmth,
	 * 6 round corner, 7 pixelate, 8 sharpness, 9 vignette) at a value from 0 to 100. For saturation
	 * the value is the saturation itself, 50 leaving the colours as they are and 0 grey.
	 */
	public static Bitmap adjust(Bitmap source, int type, int value) {
		// Maps a value from 0 to 100 onto 0 to 1.
		float s = value / 100f;
		int w = source.getWidth(), h = source.getHeight();
		switch (type) {
		case 1:
			// Scales each colour channel by 1 + s: at 50, red 120 becomes 180, and results over
			// 255 clamp.
			return colorMatrix(source, linear(1 + s, 0, 0, 0));
		case 2:
			// Gives v + s(v − 128), which pushes channels away from 128: at s = 0.5, 200 becomes
			// 236 and 60 becomes 26.
			return colorMatrix(source, linear(1 + s, -128 * s, -128 * s, -128 * s));
		case 3:
			ColorMatrix saturation = new ColorMatrix();
			// The saturation runs from 0 to 2: grey at 0, unchanged at 50, doubled at 100.
			saturation.setSaturation(2 * s);
			return colorMatrix(source, saturation);
		case 5:
			// Adds up to 60 to red and takes up to 60 from blue: at 50, that is +30 and −30.
			return colorMatrix(source, linear(1, 60 * s, 0, -60 * s));
		case 6:
			// The radius is up to half the shorter side: on a 200x100 photo at 100, it is 50, so
			// the short ends become fully round.
			return roundCorners(source, s * Math.min(w, h) / 2);
		case 7:
			// The block is up to a tenth of the shorter side and at least 1: on a 200x100 photo at
			// 100, it is 10.
			int block = Math.max(1, Math.round(s * Math.min(w, h) / 10));
			// Scaling down to one pixel per block and back up without filtering makes each block
			// one colour; the max keeps each side at least one pixel.
			Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, w / block), Math.max(1, h / block), false);
			return Bitmap.createScaledBitmap(small, w, h, false);
		case 8:
			return sharpen(source, s);
		case 9:
			Paint paint = new Paint();
			// The radius is half the diagonal, so the gradient reaches the corners. It is clear
			// out to 40 % and darkens toward black with alpha 255 s at the corners.
			paint.setShader(new RadialGradient(w / 2f, h / 2f, (float) Math.hypot(w, h) / 2,
					new int[] {0, 0, Color.argb(Math.round(255 * s), 0, 0, 0)}, new float[] {0, 0.4f, 1},
					Shader.TileMode.CLAMP));
			// The copy is mutable, so the gradient can be drawn on it without touching the source.
			Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
			new Canvas(result).drawRect(0, 0, w, h, paint);
			return result;
		default:
			return source;
		}
	}

	/**
	 * The offsets are in 0 to 255 units and alpha passes through unchanged.
	 */
	private static ColorMatrix linear(float scale, float red, float green, float blue) {
		return new ColorMatrix(new float[] {
				scale, 0, 0, 0, red,
				0, scale, 0, 0, green,
				0, 0, scale, 0, blue,
				0, 0, 0, 1, 0});
	}

	public static Bitmap colorMatrix(Bitmap source, ColorMatrix matrix) {
		// The result is always ARGB_8888, whatever the source's config.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}

	private static Bitmap roundCorners(Bitmap source, float radius) {
		// The result starts fully transparent and only the rounded rectangle is painted, so the
		// corners keep alpha 0.
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(result).drawRoundRect(0, 0, source.getWidth(), source.getHeight(), radius, radius, paint);
		return result;
	}

	/** Each channel gains s times its difference from the four neighbours. */
	private static Bitmap sharpen(Bitmap source, float s) {
		// The kernel is 1 + 4s at the centre and −s at each of the four neighbours. Neighbour
		// indices clamp at the edges, so a border pixel counts itself. Example at s = 1: red 200
		// beside three 200s and one 60 gives 340, which clamps to 255.
		int w = source.getWidth(), h = source.getHeight();
		int[] in = new int[w * h], out = new int[w * h];
		source.getPixels(in, 0, w, 0, 0, w, h);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int[] around = {in[y * w + Math.max(x - 1, 0)], in[y * w + Math.min(x + 1, w - 1)],
						in[Math.max(y - 1, 0) * w + x], in[Math.min(y + 1, h - 1) * w + x]};
				int pixel = in[y * w + x];
				// Alpha is copied as it is; only the three colour bytes are sharpened.
				out[y * w + x] = pixel & 0xff000000;
				// Shifts 0, 8 and 16 are blue, green and red.
				for (int shift = 0; shift < 24; shift += 8) {
					float sum = 0;
					for (int p : around) {
						sum += (p >> shift) & 0xff;
					}
					float v = ((pixel >> shift) & 0xff) * (1 + 4 * s) - s * sum;
					out[y * w + x] |= Math.max(0, Math.min(255, Math.round(v))) << shift;
				}
			}
		}
		return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
	}

	/** The art drawn over a copy of the source, stretched into the given place. */
	public static Bitmap drawOver(Bitmap source, Bitmap art, RectF place) {
		// The copy is mutable and keeps the source intact; the art is scaled into the rectangle
		// with bitmap filtering.
		Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
		new Canvas(result).drawBitmap(art, null, place, new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}
}
