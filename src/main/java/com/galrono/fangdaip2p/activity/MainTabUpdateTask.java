package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.utils.DecorationUtils;

class MainTabUpdateTask implements Runnable {
   final MainTabActivity activity;

   MainTabUpdateTask(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Skipped once the activity is finished, because it touches the activity's views and config.
      if(!this.activity.finished) {
         this.activity.configManager.syncConfig(this.activity);
         DecorationUtils.showHolidayImages(this.activity, this.activity.contentLayout);
         DecorationUtils.bindFloatView(this.activity.floatContainer, this.activity.floatView);
      }

   }
}
