/*
 * Hosts a single GestureDrawline that it creates itself, sizes it to a square and centres it.
 * Callers attach the pad with setParentView and reset it through clearDrawlineState, which only
 * forwards. The verify flag, saved code and callback pass straight through to the drawline.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The gesture pad: a square holding the GestureDrawline, added by code to the screen's container.
 * isVerify chooses between reporting the drawn code and checking it against passWord.
 */
public class GestureContentView extends ViewGroup {
	private final GestureDrawline gestureDrawline;

	public GestureContentView(Context context, boolean isVerify, String passWord,
			GestureDrawline.GestureCallBack callBack) {
		super(context);
		gestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
		addView(gestureDrawline);
	}

	public void setParentView(ViewGroup parent) {
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void clearDrawlineState(long delayTime) {
		gestureDrawline.clearDrawlineState(delayTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);
		// Square by width, unless the container gives less height.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
		}
		int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		gestureDrawline.measure(spec, spec);
		// The host keeps the full width but takes the square's edge as its height: a width of 1080
		// with at most 900 of height gives a 900 pad in a 1080 by 900 band.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The pad is centred horizontally.
		int left = (r - l - gestureDrawline.getMeasuredWidth()) / 2;
		gestureDrawline.layout(left, 0, left + gestureDrawline.getMeasuredWidth(),
				gestureDrawline.getMeasuredHeight());
	}
}
