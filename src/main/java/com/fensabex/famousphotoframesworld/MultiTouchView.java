/*
 * Draws a bitmap through a transform matrix and changes that matrix from touch events: one finger
 * moves the picture, two fingers scale it about the point between them. At the start of each
 * gesture matrix is copied into savedMatrix, and every move rebuilds matrix from that copy plus
 * the whole offset or scale since then, so the steps of a gesture do not compound. setPinchWidget
 * swaps the bitmap and resets the matrix, and onDraw paints whatever bitmap and matrix hold at
 * that moment.
 */
package com.fensabex.famousphotoframesworld;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the photo under the frame. One finger drags it, two fingers pinch-zoom it about their
 * midpoint.
 */
public class MultiTouchView extends View {

	int mode = EditorActivity.NONE;

	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;
	Bitmap bitmap;

	public MultiTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPinchWidget(Bitmap bitmap) {
		this.bitmap = bitmap;
		matrix.reset();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A file that does not decode leaves a null bitmap, which draws nothing.
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = EditorActivity.DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers closer than 10 pixels give no steady scale.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				mode = EditorActivity.ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = EditorActivity.NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == EditorActivity.DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == EditorActivity.ZOOM) {
				// Ratio of the present finger spacing to the spacing at ACTION_POINTER_DOWN:
				// fingers 100 px apart then and 150 px apart now give 1.5, applied about mid.
				float scale = spacing(event) / oldDist;
				matrix.set(savedMatrix);
				matrix.postScale(scale, scale, mid.x, mid.y);
			}
			invalidate();
			break;
		}
		// Consuming ACTION_DOWN is what makes the view receive the later MOVE and UP events of the
		// same gesture.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
