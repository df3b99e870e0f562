/*
 * Touch listener for the left list: it asks the pull-to-refresh layout not to intercept while a
 * finger is down or moving, and lifts that request on ACTION_UP.
 */
package com.galrono.fangdaip2p;

import android.view.MotionEvent;
import android.view.View;

class LeftTouchListener implements View.OnTouchListener {

    final InvestListFragment fragment;

    LeftTouchListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    // 触摸列表时阻止外层下拉刷新布局拦截事件
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.leftRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                fragment.leftRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                fragment.leftRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Returning false lets the list still handle the event for scrolling and clicks.
        return false;
    }
}
