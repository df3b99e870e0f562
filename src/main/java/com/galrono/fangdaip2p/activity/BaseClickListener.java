package com.galrono.fangdaip2p.activity;

import android.view.View;

/**
 * Delegates clicks to BaseActivity.handleBack rather than finishing directly.
 */
class BaseClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BaseClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
