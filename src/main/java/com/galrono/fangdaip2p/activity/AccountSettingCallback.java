/*
 * Listener whose onAction opens the gesture screen through ActivityLauncher, passing the account
 * settings activity's context and true as the second argument.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.callback.Listener;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

class AccountSettingCallback implements Listener {
    final AccountSettingActivity activity;
    AccountSettingCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAction() {
        ActivityLauncher.openGestureScreen(activity.context, true);
    }
}
