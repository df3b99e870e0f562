package com.galrono.fangdaip2p.activity;

class MainTabStartupTask implements Runnable {
   final MainTabActivity activity;

   MainTabStartupTask(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Runs the session check only when the first tab is current.
      if(MainTabActivity.currentTabIndex == 0) {
         this.activity.sessionTracker.onStateChanged(Boolean.valueOf(false));
         this.activity.sessionTracker.restart();
      }

   }
}
