/*
 * Click handler for the feedback row; each click opens the feedback screen through
 * ActivityLauncher with MoreFragment's context.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class MoreFeedbackListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreFeedbackListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openFeedBack(this.fragment.context);
    }
}
