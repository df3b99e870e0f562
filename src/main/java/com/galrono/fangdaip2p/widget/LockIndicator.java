/*
 * Draws from the path string alone: each digit 1 to 9 present in it fills the matching point,
 * counted row by row as GestureDrawline numbers them. Order and repeats do not matter.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture: the points whose numbers (1 to 9) are in the path are filled.
 */
public class LockIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Starts empty, so nothing is filled until setPath is called.
	 */
	private String path = "";

	public LockIndicator(Context context) {
		this(context, null);
	}

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * An empty path clears the preview.
	 */
	public void setPath(String path) {
		// The path must not be null, since onDraw calls indexOf on it.
		this.path = path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 40dp square unless the layout gives a size.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = Math.min(getWidth(), getHeight()) / 3f;
		paint.setStrokeWidth(Math.max(1f, cell * 0.08f));
		for (int i = 0; i < 9; i++) {
			// Example: the path "159" fills points 0, 4 and 8, the diagonal from the top left.
			boolean inPath = path.indexOf((char) ('1' + i)) >= 0;
			paint.setColor(inPath ? Color.parseColor("#3ca0e6") : Color.parseColor("#d9d9d9"));
			paint.setStyle(inPath ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle((i % 3 + 0.5f) * cell, (i / 3 + 0.5f) * cell, cell * 0.3f, paint);
		}
	}
}
