/*
 * Shows the given splash bitmap: the background and skip view are made visible, the image is set,
 * and jumpDelayed is called with 1500. It touches views, so it must run on the main thread.
 */
package com.galrono.fangdaip2p.activity;

import android.graphics.Bitmap;
import android.view.View;

class SplashImageRunnable implements Runnable {

    final SplashActivity activity;
    private final Bitmap bitmap;

    SplashImageRunnable(SplashActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        activity.startBg.setVisibility(View.VISIBLE);
        activity.skipView.setVisibility(View.VISIBLE);
        activity.startBg.setImageBitmap(bitmap);
        activity.jumpDelayed(1500);
    }

}
