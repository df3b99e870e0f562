/*
 * Timer task for the web load timeout: it posts the activity's delayed check runnable to its
 * handler, then cancels and purges the timer so it fires once.
 */
package com.galrono.fangdaip2p.activity;

import java.util.TimerTask;

class WebLoadTimerTask extends TimerTask {
    final CommonWebViewActivity activity;
    WebLoadTimerTask(CommonWebViewActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.handler.post(activity.delayedRunnable);
        activity.timer.cancel();
        activity.timer.purge();
    }
}
