/*
 * Click handler on the total assets screen that logs a click_totalassets event with type:3 before
 * opening the money record screen.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.CommonUtils;

class TotalAssetsMoneyRecordListener implements View.OnClickListener {
    final TotalAssetsActivity activity;

    TotalAssetsMoneyRecordListener(TotalAssetsActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the money record screen.
     */
    @Override
    public void onClick(View view) {
        // The event is counted with the application context, while the screen opens from the
        // activity's context.
        CommonUtils.CountClick(activity.getApplicationContext(), "click_totalassets", "type:3");
        ActivityLauncher.openMoneyRecord(activity.context);
    }
}
