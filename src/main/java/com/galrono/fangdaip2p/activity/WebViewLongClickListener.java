/*
 * Long-click listener that swallows every long press on the view it is attached to, whatever that
 * view shows.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {
    final BaseActivity activity;
    WebViewLongClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no default long-click action follows.
        return true;
    }
}
