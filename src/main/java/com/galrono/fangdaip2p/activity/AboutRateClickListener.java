/*
 * Sends the user to the app market from the about screen. No connectivity check is made before
 * openMarket is called.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

/**
 * Runs CommonUtils.openMarket with the activity's context. The clicked view is ignored.
 */
class AboutRateClickListener implements View.OnClickListener {
    final AboutDYFDActivity activity;
    AboutRateClickListener(AboutDYFDActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        CommonUtils.openMarket(activity.context);
    }
}
