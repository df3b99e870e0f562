/*
 * Passes every vertical scroll position to a listener, and also reports when the view is scrolled
 * exactly to the bottom of its last child.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class TopAaplaScrollView extends ScrollView {


    private onTopListener mOnTopListener;

    public TopAaplaScrollView(Context context) {
        this(context, null);
    }

    public TopAaplaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener no bottom check is done.
        if (mOnTopListener != null) {
            mOnTopListener.slidingOffsetY(t);
            View lastView = getChildAt(getChildCount() - 1);
            // The gap between the last child's bottom and the viewport's bottom edge. For example,
            // a child bottom of 2000, a height of 800 and a scrollY of 1200 give 0, so
            // slidingBottom fires. Only an exact 0 counts.
            int diff = (lastView.getBottom() - (getHeight() + getScrollY()));
            if (diff == 0) {
                mOnTopListener.slidingBottom();
            }
        }
    }

    public void setTopListener(onTopListener topStateListener) {
        mOnTopListener = topStateListener;
    }

    public interface onTopListener {
        void slidingBottom();

        void slidingOffsetY(int top);
    }

}
