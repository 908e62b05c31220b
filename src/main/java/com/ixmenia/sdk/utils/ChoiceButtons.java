package com.ixmenia.sdk.utils;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ChoiceButtons {

	/** Adds a button to the row for each choice, with its label and icon (0 for none), tagged with its place. */
	public static void add(LinearLayout row, String[] labels, int[] icons, View.OnClickListener listener) {
		// icons sets the count. labels needs as many entries, and a null entry leaves that button
		// without text.
		for (int i = 0; i < icons.length; i++) {
			Button button = new Button(row.getContext());
			button.setText(labels[i]);
			button.setCompoundDrawablesWithIntrinsicBounds(0, icons[i], 0, 0);
			// The Integer tag is the place the listeners read back as the choice index.
			button.setTag(i);
			button.setOnClickListener(listener);
			row.addView(button);
		}
	}
}
