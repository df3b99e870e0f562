/*
 * Touch listener for the mall list: it asks its refresh layout not to intercept during ACTION_DOWN
 * and ACTION_MOVE, and allows interception again on ACTION_UP.
 */
package com.galrono.fangdaip2p;

import android.view.MotionEvent;
import android.view.View;

class RightTouchListener implements View.OnTouchListener {

    final InvestListFragment fragment;

    RightTouchListener(InvestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.rightRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_MOVE:
                fragment.rightRefreshLayout.requestDisallowInterceptTouchEvent(true);
                break;

            case MotionEvent.ACTION_UP:
                fragment.rightRefreshLayout.requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Returning false leaves the event to the list, so scrolling and clicks still work.
        return false;
    }
}
