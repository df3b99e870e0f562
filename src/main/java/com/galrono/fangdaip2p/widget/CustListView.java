/*
 * A ListView whose only added behavior is an optional claim on its own touch stream, switched by
 * setNeedDispatchTouch.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView base of LoadMoreListView. With needDispatchTouch false the list keeps every touch it
 * gets, so a parent (such as a DrawerLayout) cannot take the gesture over.
 */
public class CustListView extends ListView {
	/**
	 * The default true keeps plain ListView behavior, so the parent may still intercept.
	 */
	private boolean needDispatchTouch = true;

	public CustListView(Context context) {
		super(context);
	}

	public CustListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Takes effect from the next touch event; setting it back to true does not undo a request
	 * already made for the gesture in progress.
	 */
	public void setNeedDispatchTouch(boolean needDispatchTouch) {
		this.needDispatchTouch = needDispatchTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Asked again on every event, because the parent forgets the request at each ACTION_DOWN.
		if (!needDispatchTouch && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
