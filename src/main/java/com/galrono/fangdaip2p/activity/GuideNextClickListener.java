/*
 * Click handler for the guide page's next action. It stores is_first as false in preferences,
 * starts MainTabActivity and finishes the guide, so Back does not return to it.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Intent;
import android.view.View;

import com.galrono.fangdaip2p.utils.PreferenceUtils;

class GuideNextClickListener implements View.OnClickListener {


    final GuidePageActivity activity;

    GuideNextClickListener(GuidePageActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreferenceUtils.putBoolean(activity, "is_first", false);
        activity.startActivity(new Intent(activity, MainTabActivity.class));
        activity.finish();
    }
}
