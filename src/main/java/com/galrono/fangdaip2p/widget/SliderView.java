/*
 * An ImageView that slides sideways: startAnimation animates translationX with the nineoldandroids
 * ObjectAnimator over 100 ms.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;

public class SliderView  extends ImageView{

	public SliderView(Context context) {
		super(context);
		inits(context);
	}

	public SliderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inits(context);
	}

	public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inits(context);
	}

	private void inits(Context context) {
		
	}

	/**
	 * 开启动画
	 * @param fromX
	 * @param toX
	 */
	public void startAnimation(float fromX,float toX){
		// translationX is an offset from the laid-out position, so fromX 0 and toX 50 move the
		// view from its layout spot to 50 pixels right of it.
		ObjectAnimator anim=ObjectAnimator.ofFloat(this, "translationX",fromX,toX);
		anim.setDuration(100);
		anim.start();
	}

}
