/*
 * Shows one button per frame, with the frame drawable as its icon. A tap draws that frame over the
 * whole photo.
 */
package com.ixmenia.sdk.bottombar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.View;

import com.ixmenia.sdk.R;
import com.ixmenia.sdk.imaging.BitmapAdjuster;

public class FrameFragment extends PanelFragment {

	/**
	 * Apply reads this when toolType is 2.
	 */
	public static Bitmap hdBitmap;
	private static final int[] FRAMES = {R.drawable.ds_photo_editor_frame_1,
			R.drawable.ds_photo_editor_frame_2, R.drawable.ds_photo_editor_frame_3};

	@Override
	protected View createControls() {
		activity.updateTopbarTitle(getString(R.string.ds_photo_editor_main_bottom_bar_frame));
		return choices(getResources().getStringArray(R.array.ds_photo_editor_frames), FRAMES);
	}

	/** The frame is stretched over the whole photo. */
	@Override
	protected Bitmap edit(Bitmap source, int value) {
		// The source is always the image from when the panel opened, so tapping another frame
		// replaces the first instead of stacking on it.
		return BitmapAdjuster.drawOver(source, BitmapFactory.decodeResource(getResources(), FRAMES[value]),
				new RectF(0, 0, source.getWidth(), source.getHeight()));
	}

	@Override
	protected void keep(Bitmap hd) {
		hdBitmap = hd;
	}
}
