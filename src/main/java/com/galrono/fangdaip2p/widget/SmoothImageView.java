/*
 * Animates an image between a recorded on-screen origin and its own laid-out spot, flipping it
 * once about the Y axis and scaling it between 1x and 2x. setOriginalInfo converts the origin from
 * screen coordinates into parent coordinates and records the end point; it must run after layout
 * and before transformIn or transformOut. Each transform builds an AnimatorSet of rotation, scale
 * and position. mTransformStart is raised when a set starts and cleared when it ends or is
 * cancelled, and while it is raised a transform call does nothing. mState tells the
 * TransformListener which direction finished.
 */
package com.galrono.fangdaip2p.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class SmoothImageView extends ImageView{

	/**
	 * Passed to the listener as the mode; only this value is public, so outside code tells an
	 * inward finish from an outward one by comparing with it.
	 */
	public static final int STATE_TRANSFORM_IN = 1;
	private static final int STATE_TRANSFORM_OUT = 2;
	
	private static final int STATE_NORMAL = 0;
	
	private int mOriginalWidth;
	private int mOriginalHeight;
	private int mOriginalLocationX;
	private int mOriginalLocationY;

	private int mEndLocationX;
	private int mEndLocationY;
	
	private AnimatorSet animSetIn;
	private AnimatorSet animSetOut;
	
	/**
	 * Milliseconds for each transform; setDurationTime only affects transforms started afterwards.
	 */
	private long durationTime = 500;
	
	TransformListener mTransformListener;
	
	boolean mTransformStart = false;
	int mState = STATE_NORMAL;

	public SmoothImageView(Context context) {
		super(context);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获得状态栏的高度
	 *
	 * @param context
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {

		// Reads the status bar height from the platform's internal dimen class by reflection; any
		// failure is printed and the result stays 0, which drops the status bar term from the
		// origin adjustment in setOriginalInfo.
		int statusHeight = 0;
		try {
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimen = dimenClass.newInstance();
			int statusBarHeightId = Integer
					.parseInt(dimenClass.getField("status_bar_height")
							.get(dimen).toString());
			statusHeight = context.getResources()
					.getDimensionPixelSize(statusBarHeightId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusHeight;
	}
	
	public void setDurationTime(long duration){
		this.durationTime = duration;
	}
	
	public void setOnTransformListener(TransformListener transformListener){
		this.mTransformListener = transformListener;
	}
	
	public void setOriginalInfo(int width,int height,int locationX,int locationY){
		mOriginalWidth = width;
		mOriginalHeight = height;
		mOriginalLocationX = locationX;
		mOriginalLocationY = locationY;
		// Example: locationY 800, a status bar of 48 and a height of 200 give 800 - 24 - 100 =
		// 676; with the parent's screen top at 100, the start Y becomes 576.
		mOriginalLocationY = mOriginalLocationY-getStatusBarHeight(getContext())/2-mOriginalHeight/2;
		int[] location = new int[2];
		// The animators move X and Y, which are relative to the parent, so the screen origin is
		// taken relative to the parent's screen position. The end point is this view's own spot
		// in its parent, so call this after layout has placed the view.
		((View) getParent()).getLocationOnScreen(location);
		mOriginalLocationX -= location[0];
		mOriginalLocationY -= location[1];
		mEndLocationX = getLeft();
		mEndLocationY = getTop();
	}
	
	public void transformIn()
	{
		if(!mTransformStart)
		{
			mState = STATE_TRANSFORM_IN;

			// A full turn from 0 to 360 degrees leaves the view facing the same way when it ends.
			ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(this, "rotationY", 0f,360f);
			animatorRotation.setDuration(durationTime);

			// Scaling uses the default pivot at the view's centre, so the image doubles in size
			// around its moving centre point.
			ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", 1f,2), PropertyValuesHolder.ofFloat("scaleY", 1f,2));
		    animatorScale.setDuration(durationTime);

			// X and Y are left and top plus translation, so ending at getLeft and getTop leaves
			// the translation at zero and the view in its layout position.
			ObjectAnimator animatorLocation = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("X", mOriginalLocationX,mEndLocationX), PropertyValuesHolder.ofFloat("Y", mOriginalLocationY,mEndLocationY));
			animatorScale.setDuration(durationTime);
			
			animSetIn = new AnimatorSet();
			animSetIn.play(animatorRotation).with(animatorScale).with(animatorLocation);
			// AnimatorSet.setDuration applies to every child animation, so all three run for
			// durationTime whatever was set on them individually.
			animSetIn.setDuration(durationTime);
			animSetIn.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					mTransformStart = true;
					// The view is made visible only once the set starts, so a caller can keep it
					// hidden until the move begins.
					setVisibility(View.VISIBLE);
				}
				
				@Override
				public void onAnimationRepeat(Animator animator) {
				}
				
				@Override
				public void onAnimationEnd(Animator animator) {
					if(mTransformListener!=null)
					{
						// The inward transform reports only completion; onTransformStart is sent
						// only by transformOut.
						mTransformListener.onTransformComplete(mState);
					}
					mTransformStart = false;
				}
				
				@Override
				public void onAnimationCancel(Animator animator) {
					// A cancel clears the guard without notifying the listener.
					mTransformStart = false;
				}
			});
			animSetIn.start();
		}
	}
	
	public void transformOut()
	{
		if(!mTransformStart)
		{
			mState = STATE_TRANSFORM_OUT;
			ObjectAnimator animatorRotation = ObjectAnimator.ofFloat(this, "rotationY", 360f,0f);
			animatorRotation.setDuration(durationTime);

			ObjectAnimator animatorScale = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("scaleX", 2f,1), PropertyValuesHolder.ofFloat("scaleY", 2,1));
			animatorScale.setDuration(durationTime);

			// Mirrors transformIn: it moves from the layout spot back to the converted origin,
			// scales from 2x back to 1x and turns from 360 back to 0 degrees.
			ObjectAnimator animatorLocation = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofFloat("X", mEndLocationX,mOriginalLocationX), PropertyValuesHolder.ofFloat("Y", mEndLocationY,mOriginalLocationY));
			animatorScale.setDuration(durationTime);

			animSetOut = new AnimatorSet();
			animSetOut.play(animatorRotation).with(animatorScale).with(animatorLocation);
			animSetOut.setDuration(durationTime);
			animSetOut.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					mTransformStart = true;
					if(mTransformListener!=null)
					{
						mTransformListener.onTransformStart(mState);
					}
				}

				@Override
				public void onAnimationRepeat(Animator animator) {

				}

				@Override
				public void onAnimationEnd(Animator animator) {
					if(mTransformListener!=null)
					{
						mTransformListener.onTransformComplete(mState);
					}
					mTransformStart = false;
				}

				@Override
				public void onAnimationCancel(Animator animator) {
					mTransformStart = false;
				}
			});
			animSetOut.start();
		}
	}
	
	public interface TransformListener
	{
		public void onTransformComplete(int mode);
		public void onTransformStart(int mode);
	}
}
