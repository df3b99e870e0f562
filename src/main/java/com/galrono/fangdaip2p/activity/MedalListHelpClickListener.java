/*
 * Help-icon listener for MedalListActivity. It reads appManager and context from the activity at
 * click time and keeps no state of its own.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

/**
 * Click handler for the help icon: appManager opens the help page with the activity's stored context.
 */
class MedalListHelpClickListener implements View.OnClickListener {
    final MedalListActivity activity;

    MedalListHelpClickListener(MedalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.appManager.openHelp(activity.context);
    }
}
