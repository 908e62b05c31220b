/*
 * Builds a single SeekBar whose TYPE argument picks both the title and the BitmapAdjuster.adjust
 * case. Each progress change reapplies the adjustment to the image as it was when the panel
 * opened, on screen and at full size, and keeps the full-size result for apply.
 */
package com.ixmenia.sdk.bottombar;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.imaging.BitmapAdjuster;

/** One adjustment, picked by the "TYPE" argument; a SeekBar sets its strength. */
public class ToolOptionsFragment extends PanelFragment implements SeekBar.OnSeekBarChangeListener {

	/**
	 * Apply reads this for any toolType other than 1, 2 and 8.
	 */
	public static Bitmap hdBitmap;
	/**
	 * Indexed by TYPE, matching adjust's cases; places 0 and 4 hold no title.
	 */
	private static final int[] TITLES = {0,
			R.string.ds_photo_editor_main_bottom_bar_exposure,
			R.string.ds_photo_editor_main_bottom_bar_contrast,
			R.string.ds_photo_editor_main_bottom_bar_saturation, 0,
			R.string.ds_photo_editor_main_bottom_bar_warmth,
			R.string.ds_photo_editor_main_bottom_bar_round_corner,
			R.string.ds_photo_editor_main_bottom_bar_pixelate,
			R.string.ds_photo_editor_main_bottom_bar_sharpness,
			R.string.ds_photo_editor_main_bottom_bar_vignette};
	private int type;

	@Override
	protected View createControls() {
		type = getArguments().getInt("TYPE");
		activity.updateTopbarTitle(getString(TITLES[type]));
		SeekBar seekBar = new SeekBar(activity);
		// Saturation starts in the middle, where the colours are as they were.
		seekBar.setProgress(type == 3 ? 50 : 0);
		// The listener is set after the starting progress, so opening the panel does not run the
		// adjustment; the photo stays as it was until the bar moves.
		seekBar.setOnSeekBarChangeListener(this);
		return seekBar;
	}

	@Override
	protected Bitmap edit(Bitmap source, int value) {
		return BitmapAdjuster.adjust(source, type, value);
	}

	@Override
	protected void keep(Bitmap hd) {
		hdBitmap = hd;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Every change runs this, including a progress set from code, since fromUser is not
		// checked.
		show(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
