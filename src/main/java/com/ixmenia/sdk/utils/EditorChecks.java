package com.ixmenia.sdk.utils;

import android.app.Activity;

public class EditorChecks {

	/** The caller asks for a customized editor with the boolean extra "ds_photo_editor_customized". */
	public static boolean isCustomized(Activity activity) {
		// Without the extra, the editor is not customized.
		return activity.getIntent().getBooleanExtra("ds_photo_editor_customized", false);
	}
}
