package com.galrono.fangdaip2p.activity;

import android.view.View;

class FeedBackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;
    FeedBackClickListener(FeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // Every click calls showPopup and then togglePopup.
        activity.showPopup();
        activity.togglePopup();
    }
}
