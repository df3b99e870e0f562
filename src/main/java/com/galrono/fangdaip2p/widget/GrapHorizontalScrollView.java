/*
 * Horizontal scroll container for a GraphView with id gv_graph that moves the graph's selected
 * point as the user scrolls. When the window gains focus it caches the graph's live point list and
 * jumps to the right end. Later scroll changes look up the point nearest a fixed offset from the
 * scroll position and make that point current.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

import com.galrono.fangdaip2p.R;

import java.util.ArrayList;

/**
 * 
 * 说明：曲线图的横向滑动容器，滑动时同步曲线的选中点
 * 
 * 
 */
public class GrapHorizontalScrollView extends HorizontalScrollView{
		/**
		 * Counts scroll callbacks so that only every eleventh one triggers a lookup and a redraw.
		 */
		private int mFlagCount = 0;
	    private GraphView graphView;
	    private ArrayList<PointF> graphPoints;
	    // 显示屏宽度
	    private float screenWidth;
	    // 曲线起始坐标与实质曲线位置的间距
	    private float scrollSpacing;
	    // 曲线偏移量
	    private float marginLeft;
	    private float marginRight;
	    // 曲线右端文字显示缩进
	    private float showTextX;

		public GrapHorizontalScrollView(Context context, AttributeSet attrs){
			super(context, attrs);
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenWidth = metrics.widthPixels;
		}
		/**
		 * 采用二分查找法获得附近的关联点
		 * 
		 * @param key
		 *            X坐标
		 */
		public int binarysearchKey(int key) {
			// Needs a non-empty point list sorted by x. The range narrows with start = mid and end
			// = mid, so once end - start is 1, mid equals start and the range stops shrinking; the
			// sub <= 2 break ends the loop there. Example with x 36, 100, 164, 228 and key 150:
			// mid 1 gives start 1, mid 2 gives end 2, then the loop breaks. The midpoint 132 is
			// not above 150, so index 2 is returned.
			int start = 0;
			int end = graphPoints.size() - 1;
			while( start != end ) {
				int mid = ( start + end ) / 2;
				int sub = end - start;
				int value = (int)graphPoints.get(mid).x;
				if( key == value ) {
					return mid;
				} else if( key > value ) {
					start = mid;
				} else {
					end = mid;
				}
				if( sub <= 2 ) {
					break;
				}
			}
			int distance_start = (int)graphPoints.get(start).x;
			int distance_end = (int)graphPoints.get(end).x;
			if( ( distance_end + distance_start ) / 2 > key ) {
				return start;
			} else {
				return end;
			}
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt){
			super.onScrollChanged(l, t, oldl, oldt);
			// An oldl of 0 means the scroll started from the left edge. Those events, and any that
			// arrive before the points are cached, are ignored.
			if(oldl != 0 && graphPoints != null){
				mFlagCount++;
				if(mFlagCount > 10){
					mFlagCount = 0;
					// 以滚动位置右移200作为查找坐标
					graphView.setCurrentIndex(binarysearchKey(l + 200));
					graphView.invalidate();
				}
			}
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasWindowFocus){
			super.onWindowFocusChanged(hasWindowFocus);
			if(hasWindowFocus){
		        graphView = (GraphView)findViewById(R.id.gv_graph);
		        scrollSpacing = graphView.getSpacingOfX();
		        marginRight = scrollSpacing;
		        marginLeft = scrollSpacing;
		        graphPoints = graphView.getPoints();
		        showTextX = screenWidth - marginRight;
				// HorizontalScrollView clamps the offset, so passing the full graph width scrolls
				// to the right end.
				scrollTo(graphView.getWidth(), 0);
			}
		}
		
}
