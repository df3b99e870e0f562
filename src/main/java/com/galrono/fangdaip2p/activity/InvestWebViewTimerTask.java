package com.galrono.fangdaip2p.activity;

import java.util.TimerTask;

class InvestWebViewTimerTask extends TimerTask {
   final InvestWebViewActivity activity;

   InvestWebViewTimerTask(InvestWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Runs once: posts timeoutRunnable to the handler, then cancels and purges the timer.
      this.activity.handler.post(this.activity.timeoutRunnable);
      this.activity.timer.cancel();
      this.activity.timer.purge();
   }
}
