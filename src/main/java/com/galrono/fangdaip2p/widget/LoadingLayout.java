/*
 * A RelativeLayout that inflates view_loading_layout into itself once its own XML has been
 * inflated, then shows or hides itself and starts the image's frame animation on demand.
 * setLoadingViewIsShow depends on onFinishInflate having run, since that is where
 * mAnimationDrawable is taken, so this view only works when it is created from layout XML.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galrono.fangdaip2p.R;

public class LoadingLayout extends RelativeLayout {
	private ImageView progressIv;
	private AnimationDrawable mAnimationDrawable;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public Boolean isLoadingShow() {
		return getVisibility() == View.VISIBLE ? true : false;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
		RelativeLayout parentLayout = (RelativeLayout) mLayoutInflater.inflate(
				R.layout.view_loading_layout, this);
		progressIv = (ImageView) parentLayout.findViewById(R.id.pb_loading);
		mAnimationDrawable = (AnimationDrawable) progressIv.getBackground();
	}

	public void setLoadingViewIsShow(Boolean isShow) {
		this.setVisibility(isShow ? View.VISIBLE : View.GONE);
		// The animation is started only when it is not already running, so repeated show calls do
		// not restart it. Hiding the view does not stop it.
		if (isShow && !mAnimationDrawable.isRunning()) {
			mAnimationDrawable.start();
		}
	}
}
