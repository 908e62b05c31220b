/*
 * Draws red freehand lines on a mutable copy of original. Each touch event is mapped from view
 * coordinates onto the bitmap and joined to the previous point by a round-capped line drawn
 * straight into that bitmap.
 */
package com.ixmenia.sdk.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

public class IxmeNiaDrawActivity extends IxmeNiaToolActivity implements View.OnTouchListener {

	/**
	 * Must be set before the screen starts; setUpScreen copies it, so drawing never changes it.
	 */
	public static Bitmap original;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX, lastY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setUpScreen(original);
		paint.setColor(Color.RED);
		paint.setStrokeCap(Paint.Cap.ROUND);
		// One percent of the width, at least 4 px: a 100-px-wide photo gives 1, so the stroke is
		// 4.
		paint.setStrokeWidth(Math.max(4, bitmap.getWidth() / 100f));
		imageView.setOnTouchListener(this);
	}

	/** The stroke follows the finger, its points mapped from the view onto the bitmap. */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Matrix viewToBitmap = new Matrix();
		// The inverse of the image matrix takes a point on the view to the bitmap pixel shown
		// there.
		imageView.getImageMatrix().invert(viewToBitmap);
		float[] point = {event.getX(), event.getY()};
		viewToBitmap.mapPoints(point);
		// On a press, the line starts and ends at the same point, drawing a round dot, so a new
		// stroke never joins the last one.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = point[0];
			lastY = point[1];
		}
		new Canvas(bitmap).drawLine(lastX, lastY, point[0], point[1], paint);
		lastX = point[0];
		lastY = point[1];
		// The bitmap changed in place, so the view must be told to redraw.
		imageView.invalidate();
		return true;
	}
}
