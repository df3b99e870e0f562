/*
 * Acts on splash-screen messages. A message with what 1002 opens the start-up info URL in a web
 * view, and one with what 1001 opens MainTabActivity and closes the splash.
 */
package com.galrono.fangdaip2p.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.galrono.fangdaip2p.manager.ActivityLauncher;
import com.galrono.fangdaip2p.utils.AppPreferences;

class SplashHandler extends Handler {

    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                ActivityLauncher.openCommonWebView(activity, activity.startUpInfo.getUrl(), 2, "");
                break;
            case 1001:
                // Both branches start MainTabActivity; scheduleStart runs first only when
                // checkNewVersion returns false.
                if (!AppPreferences.checkNewVersion(activity)) {
                    activity.scheduleStart();
                    Intent intent = new Intent(activity, MainTabActivity.class);
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, MainTabActivity.class);
                    activity.startActivity(intent);
                }
                // Finishing removes the splash from the back stack, so Back from the main screen
                // does not return to it.
                activity.finish();
                break;
        }
    }

}
