/*
 * When run, opens the gesture screen through ActivityLauncher with false as its flag.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class SplashNavigationRunnable implements Runnable {

    final SplashActivity activity;

    SplashNavigationRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityLauncher.openGestureScreen(activity, false);
    }

}
