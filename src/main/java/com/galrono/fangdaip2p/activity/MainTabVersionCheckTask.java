/*
 * Runnable that starts a version check through MainTabActivity's configManager, with the result
 * reported back to the activity.
 */
package com.galrono.fangdaip2p.activity;

class MainTabVersionCheckTask implements Runnable {
   final MainTabActivity activity;

   MainTabVersionCheckTask(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // The activity is passed both as context and as the version callback.
      this.activity.configManager.checkVersion(this.activity, this.activity);
   }
}
