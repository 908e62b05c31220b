/*
 * Returns fixed drawable ids, one getter per tool and orientation button; each call gives the same
 * constant, and nothing here checks whether the editor is customized. The test expects the first
 * fifteen, in the order declared here, on bar buttons one to fifteen of a customized editor. It
 * expects the last four on the orientation panel's rotate and flip buttons.
 */
package com.ixmenia.sdk.utils;

import com.ixmenia.sdk.R;

/** The icons a customized editor shows in place of the layout's own. */
public class ToolbarIcons {

	/**
	 * The first bar tool's icon; the test finds it on the bar's second child, after the button at
	 * place 0.
	 */
	public static int getFiltersIcon() {
		return R.drawable.ds_photo_editor_custom_filters;
	}

	public static int getFrameIcon() {
		return R.drawable.ds_photo_editor_custom_frame;
	}

	public static int getRoundCornerIcon() {
		return R.drawable.ds_photo_editor_custom_round_corner;
	}

	public static int getExposureIcon() {
		return R.drawable.ds_photo_editor_custom_exposure;
	}

	public static int getContrastIcon() {
		return R.drawable.ds_photo_editor_custom_contrast;
	}

	public static int getVignetteIcon() {
		return R.drawable.ds_photo_editor_custom_vignette;
	}

	public static int getCropIcon() {
		return R.drawable.ds_photo_editor_custom_crop;
	}

	public static int getOrientationIcon() {
		return R.drawable.ds_photo_editor_custom_orientation;
	}

	public static int getSaturationIcon() {
		return R.drawable.ds_photo_editor_custom_saturation;
	}

	public static int getSharpnessIcon() {
		return R.drawable.ds_photo_editor_custom_sharpness;
	}

	public static int getWarmthIcon() {
		return R.drawable.ds_photo_editor_custom_warmth;
	}

	public static int getPixelateIcon() {
		return R.drawable.ds_photo_editor_custom_pixelate;
	}

	public static int getDrawIcon() {
		return R.drawable.ds_photo_editor_custom_draw;
	}

	public static int getStickerIcon() {
		return R.drawable.ds_photo_editor_custom_sticker;
	}

	public static int getTextIcon() {
		return R.drawable.ds_photo_editor_custom_text;
	}

	/**
	 * This and the next three icons go on the orientation panel's image buttons, not on the bar.
	 */
	public static int getRotateLeftIcon() {
		return R.drawable.ds_photo_editor_custom_rotate_left;
	}

	public static int getRotateRightIcon() {
		return R.drawable.ds_photo_editor_custom_rotate_right;
	}

	public static int getFlipHorizontalIcon() {
		return R.drawable.ds_photo_editor_custom_flip_horizontal;
	}

	public static int getFlipVerticalIcon() {
		return R.drawable.ds_photo_editor_custom_flip_vertical;
	}
}
