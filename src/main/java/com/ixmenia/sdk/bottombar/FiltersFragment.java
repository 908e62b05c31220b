/*
 * Shows one button per filter name. A tap runs the matching 4x5 colour matrix over the image as it
 * was when the panel opened, both on screen and at full size. The full-size result is kept for
 * apply.
 */
package com.ixmenia.sdk.bottombar;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.view.View;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.imaging.BitmapAdjuster;

public class FiltersFragment extends PanelFragment {

	/**
	 * Apply reads this when toolType is 1.
	 */
	public static Bitmap hdBitmap;
	/** Colour matrices in the order of the ds_photo_editor_filters names: mono, sepia, invert. */
	private static final float[][] FILTERS = {
			{0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0.33f, 0.59f, 0.11f, 0, 0, 0, 0, 0, 1, 0},
			{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0, 0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0},
			{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0}};

	@Override
	protected View createControls() {
		activity.updateTopbarTitle(getString(R.string.ds_photo_editor_main_bottom_bar_filters));
		// ChoiceButtons makes as many buttons as this icon array has entries, so the name array
		// needs at least three names.
		return choices(getResources().getStringArray(R.array.ds_photo_editor_filters), new int[FILTERS.length]);
	}

	@Override
	protected Bitmap edit(Bitmap source, int value) {
		// The value is the button's place; mono, for example, sets each channel to 0.33 r + 0.59 g
		// + 0.11 b.
		return BitmapAdjuster.colorMatrix(source, new ColorMatrix(FILTERS[value]));
	}

	@Override
	protected void keep(Bitmap hd) {
		hdBitmap = hd;
	}
}
