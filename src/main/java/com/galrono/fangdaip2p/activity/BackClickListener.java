/*
 * Shared back-button listener for any BaseActivity, so each screen's back behaviour is decided in
 * one place.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

/**
 * Delegates clicks to BaseActivity.handleBack rather than finishing directly.
 */
class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
