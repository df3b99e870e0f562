/*
 * A GridView that paints a repeating shelf bitmap behind its items. The attribute-taking
 * constructors decode the shelf drawable once and record its size. dispatchDraw then tiles that
 * bitmap under the children, with row offsets taken from the first child's bottom edge and the
 * view's pixel width. onMeasure lets the grid grow to its full content height.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import com.galrono.fangdaip2p.R;

public class MyShelfGridView extends GridView {
	
	/**
	 * Stays null when only the Context constructor runs or decoding fails, so no shelves are
	 * painted.
	 */
	private Bitmap mShelfBackground;
	private int mShelfWidth;
	private int mShelfHeight;

	public MyShelfGridView(Context context) {
		super(context);
	}

	public MyShelfGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		load(context, attrs, 0);
	}

	public MyShelfGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		load(context, attrs, defStyle);
	}
	
	private void load(Context context, AttributeSet attrs, int defStyle) {
		Bitmap bitmap = null;
		// A model name ending in "x600" picks the alternate shelf drawable.
		if(Build.MODEL.endsWith("x600")){
			bitmap = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.pic_step590);
		}else{
			bitmap = BitmapFactory.decodeResource(
					getResources(),
					R.drawable.pic_step);
		}
		// If decoding returns null, the size fields stay 0 and dispatchDraw skips painting.
		if (bitmap != null) {
			mShelfWidth = bitmap.getWidth();
			mShelfHeight = bitmap.getHeight();
			this.mShelfBackground = bitmap;
		}
	}
	@Override
	protected void dispatchDraw(Canvas canvas) {
		int width = this.mShelfWidth;
		int height = this.mShelfHeight;
		int w = getWidth();
		int h = getHeight();
		int startY = 0;
		int rowSpacing = 0;
		int childCount = 0;
		Bitmap bitmap = this.mShelfBackground;
		//整个画布长宽、画布上的bitmap长宽、左上角bitmap坐标
		if(w==1440){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+85:0;
			startY=childCount>0?getChildAt(0).getBottom()-300:0;
		}else if(w>1080&&w<1440){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+70:0;
			startY=childCount>0?getChildAt(0).getBottom()-260:0;
		}else if(w==1080){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+55:0;
			startY=childCount>0?getChildAt(0).getBottom()-220:0;
		}else if(w>720&&w<1080){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+48:0;
			startY=childCount>0?getChildAt(0).getBottom()-185:0;
		}else if(w==720){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+40:0;
			startY=childCount>0?getChildAt(0).getBottom()-150:0;
		}else if(w>480 && w<720){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+35:0;
			startY=childCount>0?getChildAt(0).getBottom()-140:0;
		}else if(w==480){
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+30:0;
			startY=childCount>0?getChildAt(0).getBottom()-120:0;
		} else {
			childCount = getChildCount();
			rowSpacing=childCount>0?getChildAt(0).getBottom()+55:0;
			startY=childCount>0?getChildAt(0).getBottom()-220:0;
		}

		// A zero step (no children or no shelf bitmap) would never end the loops
		if (bitmap != null && width > 0 && rowSpacing > 0) {
			// startY may be negative, which clips the top shelf row above the view.
			for (int i = 0; i < w; i += width) {
				for (int j = startY; j < h; j += rowSpacing) {
					canvas.drawBitmap(bitmap, i, j, null);
				}

			}
		}
		// Children are drawn after the shelves so they sit on top of them.
		super.dispatchDraw(canvas);
	}
	
	@Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so all rows are laid out
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
