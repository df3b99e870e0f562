/*
 * pointAt maps touches to cells of a square grid, and each new hit is appended to selected. onDraw
 * reads selected, the finger position and isError to paint the path. At finger up, drawing locks
 * and the code goes to the callback. Only clearDrawlineState, which posts clearRunnable on the
 * view's Handler, empties the path and unlocks the pad, so the caller must call it after every
 * result.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws the 3x3 gesture points and the line through the touched ones. The points are numbered 1
 * to 9 row by row, and the code is the numbers in the order they were touched. On finger up an
 * edit pad reports the code; a verify pad compares it with the saved code.
 */
public class GestureDrawline extends View {
	private static final int NORMAL_COLOR = Color.parseColor("#d9d9d9");
	private static final int SELECTED_COLOR = Color.parseColor("#3ca0e6");
	private static final int ERROR_COLOR = Color.parseColor("#ff5649");

	private final boolean isVerify;
	private final String passWord;
	private final GestureCallBack callBack;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Bound to the thread that constructs the view, so clearRunnable runs on that thread's queue.
	 */
	private final Handler handler = new Handler();
	// Touched points (0 to 8) in touch order.
	private final ArrayList<Integer> selected = new ArrayList<Integer>();
	private float touchX;
	private float touchY;
	/**
	 * False from finger up until clearRunnable runs; touches in between are swallowed without
	 * effect.
	 */
	private boolean isDrawEnable = true;
	private boolean isError = false;

	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			selected.clear();
			isError = false;
			isDrawEnable = true;
			invalidate();
		}
	};

	public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
		super(context);
		this.isVerify = isVerify;
		this.passWord = passWord;
		this.callBack = callBack;
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	private float cellSize() {
		// Based on the shorter side so the grid stays square: a 900-pixel pad gives cells of 300,
		// and point 4 sits at (450, 450).
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int point) {
		return (point % 3 + 0.5f) * cellSize();
	}

	/**
	 * Integer division gives the row: point 7 is row 2, column 1.
	 */
	private float centerY(int point) {
		return (point / 3 + 0.5f) * cellSize();
	}

	/**
	 * The point whose circle holds (x, y), or -1.
	 */
	private int pointAt(float x, float y) {
		// The hit radius is 0.3 of a cell, slightly wider than the drawn 0.25 ring, so a touch
		// between points hits nothing.
		float radius = cellSize() * 0.3f;
		for (int i = 0; i < 9; i++) {
			float dx = x - centerX(i);
			float dy = y - centerY(i);
			if (dx * dx + dy * dy <= radius * radius) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isDrawEnable) {
			return true;
		}
		touchX = event.getX();
		touchY = event.getY();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				int point = pointAt(touchX, touchY);
				// Each point is taken once and keeps its first place in the code; crossing over a
				// point without entering its circle does not add it.
				if (point >= 0 && !selected.contains(point)) {
					selected.add(point);
				}
				break;
			case MotionEvent.ACTION_UP:
				// An up with no point touched reports nothing and leaves the pad enabled.
				if (selected.isEmpty()) {
					break;
				}
				// The pad stays still until the caller clears it with clearDrawlineState.
				isDrawEnable = false;
				StringBuilder code = new StringBuilder();
				for (int p : selected) {
					// Example: touching points 0, 4 and 8 yields the code "159".
					code.append(p + 1);
				}
				if (!isVerify) {
					callBack.onGestureCodeInput(code.toString());
				} else if (code.toString().equals(passWord)) {
					callBack.checkedSuccess();
				} else {
					callBack.checkedFail();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture drops the path without any callback.
				selected.clear();
				break;
		}
		invalidate();
		return true;
	}

	/**
	 * Clears the drawn path after delayTime ms; until then the path is shown in the error color.
	 */
	public void clearDrawlineState(long delayTime) {
		// Removing first makes a new call replace a pending clear instead of queueing a second
		// one.
		handler.removeCallbacks(clearRunnable);
		// With zero delay the error color is skipped and the path clears on the handler's next
		// turn.
		if (delayTime > 0) {
			isError = true;
			invalidate();
		}
		handler.postDelayed(clearRunnable, delayTime);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = cellSize();
		int lineColor = isError ? ERROR_COLOR : SELECTED_COLOR;
		paint.setColor(lineColor);
		paint.setStrokeWidth(cell * 0.04f);
		for (int i = 1; i < selected.size(); i++) {
			canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
					centerX(selected.get(i)), centerY(selected.get(i)), paint);
		}
		// While the finger is down the line follows it from the last point.
		if (isDrawEnable && !selected.isEmpty()) {
			int last = selected.get(selected.size() - 1);
			canvas.drawLine(centerX(last), centerY(last), touchX, touchY, paint);
		}
		paint.setStrokeWidth(cell * 0.02f);
		for (int i = 0; i < 9; i++) {
			boolean isSelected = selected.contains(i);
			paint.setColor(isSelected ? lineColor : NORMAL_COLOR);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(centerX(i), centerY(i), cell * 0.25f, paint);
			if (isSelected) {
				paint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(centerX(i), centerY(i), cell * 0.08f, paint);
			}
		}
		// Reset so each frame starts from the stroke style.
		paint.setStyle(Paint.Style.STROKE);
	}

	public interface GestureCallBack {
		void onGestureCodeInput(String inputCode);

		void checkedSuccess();

		void checkedFail();
	}
}
