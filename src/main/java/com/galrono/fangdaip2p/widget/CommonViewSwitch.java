/*
 * Cycles through an array of views one at a time. Each startSwitch animates the current view out
 * and the next one in. When the in-animation ends, the listener hides the old view, advances index
 * modulo the array length, and reports the index of the view after the new current one, so the
 * caller can load its data there. index is shared between startSwitch and that listener and only
 * changes when an in-animation ends.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import com.galrono.fangdaip2p.R;

/**
 * 视图切换显示
 *
 */
public class CommonViewSwitch {
	private final  Context context;
	View[] views;
	ViewSwitchCompleteListener completeListener;
	private int in, out;
	/**
	 * Position of the visible view, kept within 0 to views.length - 1 by the modulo in
	 * onAnimationEnd.
	 */
	int index = 0;

	public CommonViewSwitch(Context context, View[] views) {
		this(context, views, R.anim.switch_slide_in_from_top, R.anim.switch_slide_out_to_bottom);
	}

	public CommonViewSwitch(Context context, View[] views, int inAnimation, int outAnimation) {
		this.context = context;
		this.views = views;
		in = inAnimation;
		out = outAnimation;
	}

	protected View getNextView() {
		// Wraps around: with three views and index 2 this returns views[0].
		return views[(index + 1) % views.length];
	}

	public void setOnLoadNextView(ViewSwitchCompleteListener listener) {
		completeListener = listener;
	}

	public void startSwitch() {
		Animation outAnimation = AnimationUtils.loadAnimation(context, out);
		final Animation inAnimation = AnimationUtils.loadAnimation(context, in);
		outAnimation.setInterpolator(new OvershootInterpolator());
		inAnimation.setInterpolator(new OvershootInterpolator());
		inAnimation.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
				// The incoming view is made visible as its animation starts, so it can be seen
				// while sliding in.
				views[(index + 1) % views.length].setVisibility(View.VISIBLE);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				views[index].setVisibility(View.GONE);
				index += 1;
				index = index % views.length;
				views[index].setVisibility(View.VISIBLE);
				if (completeListener != null) {
					// With three views, a switch from 0 to 1 reports 2, the view that the next
					// switch will bring in.
					completeListener.onLoadNextView((index + 1) % views.length);
				}
			}
		});

		// Old animations are cleared on both views before the new ones are attached, so a leftover
		// animation does not linger.
		views[index].clearAnimation();
		views[index].setAnimation(outAnimation);

		views[(index + 1) % views.length].clearAnimation();
		views[(index + 1) % views.length].setAnimation(inAnimation);
	}

	public interface ViewSwitchCompleteListener {
		/**
		 * 视图切换结束后的回调，可以在回调中加入动态数据加载的逻辑
		 * @param nextIndex
		 */
		void onLoadNextView(int nextIndex);
	}
}
