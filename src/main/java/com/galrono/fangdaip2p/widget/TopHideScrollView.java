/*
 * Tells a listener to hide or show a top bar based on scrolling. Scrolling beyond 120 dp hides it
 * and scrolling back within that distance shows it again, and isTopHide makes sure each crossing
 * fires only once. Touches are also passed to a GestureDetector, so a single tap can show the
 * hidden bar or hide it when scrolled past the threshold.
 */
package com.galrono.fangdaip2p.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class TopHideScrollView extends ScrollView {
    private static final int TOP_DISTANCE_Y = 120;
    private static final int TIME_ANIMATION = 300;
    /**
     * Whether the current scroll offset is within TOP_DISTANCE_Y dp; updated on every scroll while
     * a listener is set.
     */
    boolean isInTopDistance = true;
    /**
     * The last hide or show state sent to the listener by scrolling.
     */
    boolean isTopHide = false;
    onTopListener mOnTopListener;
    private float viewSlop;
    GestureDetector mGestureDetector;

    public TopHideScrollView(Context context) {
        this(context, null);
    }

    public TopHideScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new DetailGestureListener(this));
        viewSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                // Returning false leaves the event to the ScrollView, so normal scrolling
                // continues while the detector watches for taps.
                return false;
            }
        });
    }


    static class DetailGestureListener extends GestureDetector.SimpleOnGestureListener {
        final TopHideScrollView scrollView;

        DetailGestureListener(TopHideScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true here lets the detector keep tracking the gesture, which it needs in
            // order to confirm a single tap.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap shows the bar if it is hidden. If the bar is visible, a tap hides it only when
            // scrolled past the threshold; near the top a tap does nothing.
            if (scrollView.isTopHide) {
                scrollView.mOnTopListener.showTop();
            } else if (!scrollView.isInTopDistance) {
                scrollView.mOnTopListener.hideTop();
            }
            return super.onSingleTapConfirmed(e);
        }

    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: at density 3.0, 120 dp gives 360.5, which becomes 360 px.
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnTopListener != null) {
            if (t <= dp2px(TOP_DISTANCE_Y)) {
                isInTopDistance = true;
            } else {
                isInTopDistance = false;
            }
            // Reacts only when the threshold is crossed in the direction opposite to the current
            // state, so continued scrolling on one side does not repeat calls.
            if (t <= dp2px(TOP_DISTANCE_Y) && isTopHide) {
                mOnTopListener.showTop();
                isTopHide = false;
            } else if (t > dp2px(TOP_DISTANCE_Y) && !isTopHide) {
                mOnTopListener.hideTop();
                isTopHide = true;
            }
        }

    }


    public void setTopListener(onTopListener topStateListener) {
        mOnTopListener = topStateListener;
    }

    public interface onTopListener {

        void hideTop();

        void showTop();
    }

}
