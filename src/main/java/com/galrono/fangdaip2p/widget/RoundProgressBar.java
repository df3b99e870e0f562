/*
 * Draws, in order, an optional pressed fill, a grey track ring, a red progress arc and a centred
 * percentage, all sized from the smaller side of the view. Each setter stores or clamps its value
 * and invalidates, so every change redraws.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing the sold share of a product in percent. Status 2 (full) draws the whole ring in
 * grey with 100%. While isInvest is set, the ring is an invest button and darkens its inside when
 * pressed.
 */
public class RoundProgressBar extends View {
	private static final int RING_COLOR = Color.parseColor("#e5e5e5");
	private static final int PROGRESS_COLOR = Color.parseColor("#ff5649");
	private static final int FULL_COLOR = Color.parseColor("#c4c4c4");
	private static final int PRESSED_COLOR = Color.parseColor("#f2f2f2");

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int progress;
	private int status;
	private boolean isInvest = true;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * 0 to 100. The animation in the item layouts calls it once per step.
	 */
	public void setProgress(int progress) {
		// Clamped, e.g. 150 becomes 100 and -5 becomes 0.
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	/**
	 * 设置进度条后面的背景状态: 2 is a full product.
	 */
	public void setStatus(int status) {
		this.status = status;
		invalidate();
	}

	public void setIsInvest(boolean isInvest) {
		this.isInvest = isInvest;
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		// Redraws on press and release, so the pressed fill in onDraw appears and disappears.
		super.drawableStateChanged();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		float stroke = size * 0.08f;
		// The stroke straddles the circle, so the radius leaves half a stroke inside the view.
		// E.g. size 100 gives stroke 8 and radius 46, which reaches out to exactly 50.
		float radius = (size - stroke) / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		boolean isFull = status == 2;
		if (isInvest && isPressed()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(PRESSED_COLOR);
			canvas.drawCircle(cx, cy, radius, paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(isFull ? FULL_COLOR : RING_COLOR);
		canvas.drawCircle(cx, cy, radius, paint);
		if (!isFull && progress > 0) {
			paint.setColor(PROGRESS_COLOR);
			// The sweep is proportional: progress 25 sweeps 90 degrees, from the top to the right.
			oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
			// Clockwise from the top.
			canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isFull ? FULL_COLOR : PROGRESS_COLOR);
		paint.setTextSize(size * 0.24f);
		paint.setTextAlign(Paint.Align.CENTER);
		String text = (isFull ? 100 : progress) + "%";
		// ascent is negative, so subtracting half of descent plus ascent moves the baseline down
		// and centres the glyphs on cy.
		canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
	}
}
