/*
 * Runnable that calls onStateChanged(false) on MainTabActivity's polling timer and then restarts
 * it. Nothing happens while another tab is selected.
 */
package com.galrono.fangdaip2p.activity;

class MainTabPollingResumeTask implements Runnable {
   final MainTabActivity activity;

   MainTabPollingResumeTask(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Runs the session check only when the first tab is current.
      if(MainTabActivity.currentTabIndex == 0) {
         this.activity.pollingTimer.onStateChanged(false);
         this.activity.pollingTimer.restart();
      }

   }
}
