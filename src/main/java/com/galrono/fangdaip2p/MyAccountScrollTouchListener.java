/*
 * Touch listener for the account scroll view that keeps the pull-to-refresh layout from
 * intercepting a gesture while it is in progress.
 */
package com.galrono.fangdaip2p;

import android.view.MotionEvent;
import android.view.View;

class MyAccountScrollTouchListener implements View.OnTouchListener {
    final MyAccountFragment fragment;

    MyAccountScrollTouchListener(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down and move set the flag, so the refresh layout and its parents leave the
                // gesture to the scroll view; up clears the flag again.
                fragment.refreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                fragment.refreshLayout.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.refreshLayout.requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Returning false lets the scroll view still handle the event itself.
        return false;
    }
}
