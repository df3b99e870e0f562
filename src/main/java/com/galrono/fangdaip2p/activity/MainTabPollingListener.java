/*
 * Polling timeout callback for MainTabActivity. currentTabIndex is a static field, so the check
 * follows whichever tab is selected when the timeout fires.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.callback.TimeoutCallback;

class MainTabPollingListener implements TimeoutCallback {
   final MainTabActivity activity;

   MainTabPollingListener(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTimeout() {
      // On timeout, only the first tab refreshes, and only while the activity is alive.
      if(!this.activity.isDestroyed) {
         if(MainTabActivity.currentTabIndex == 0) {
            this.activity.refreshCurrentFragment(false);
         }

      }
   }
}
