/*
 * Draws its state in onDraw from isChecked alone. setChecked invalidates so each toggle redraws,
 * and onMeasure supplies a default size.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * iOS-style on/off switch: a rounded track with a white knob, on the right and green when checked.
 * A tap toggles it (CompoundButton) and the checked-change listener is told.
 */
public class SwitchButton extends CompoundButton {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes taps reach CompoundButton's click handling, which toggles the checked state.
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 50dp x 30dp unless the layout gives a size.
		float density = getResources().getDisplayMetrics().density;
		// At density 3 the default is 150 by 90 pixels; an AT_MOST limit smaller than that wins.
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float height = getHeight();
		float width = getWidth();
		// Using half the height as the corner radius turns the track into a pill with round ends.
		float radius = height / 2;
		track.set(0, 0, width, height);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(isChecked() ? Color.parseColor("#4cd964") : Color.parseColor("#e5e5e5"));
		canvas.drawRoundRect(track, radius, radius, paint);
		// The knob is inset by 6% of the height. E.g. height 90 gives radius 45 and a knob radius
		// of 39.6, leaving a 5.4 pixel rim of track colour.
		float knobRadius = radius - height * 0.06f;
		float knobX = isChecked() ? width - radius : radius;
		paint.setColor(Color.WHITE);
		canvas.drawCircle(knobX, radius, knobRadius, paint);
	}
}
