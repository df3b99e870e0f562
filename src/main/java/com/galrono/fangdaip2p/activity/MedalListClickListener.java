package com.galrono.fangdaip2p.activity;

import android.view.View;

/**
 * Click handler that hands the medal tap to appManager, using the activity's stored context.
 */
class MedalListClickListener implements View.OnClickListener {
    final MedalListActivity activity;

    MedalListClickListener(MedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.appManager.handleMedalClick(activity.activityContext);
    }
}
