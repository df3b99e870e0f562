/*
 * Listener for the feedback screen that keeps no state. Whether the contact-way popup is shown,
 * and whether it opens or closes, is decided by FeedBackActivity.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class FeedBackContactWayClickListener implements View.OnClickListener {
    final FeedBackActivity activity;
    FeedBackContactWayClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Every click calls showPopup and then togglePopup.
        activity.showPopup();
        activity.togglePopup();
    }
}
