/*
 * Task for MainTabActivity that loads the app config, then shows holiday images in contentLayout
 * and binds floatView, in that order.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.utils.HomeBannerStyler;

class MainTabConfigTask implements Runnable {
   final MainTabActivity activity;

   MainTabConfigTask(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Skipped once the activity is finished, because it touches the activity's views and config.
      if(!this.activity.isDestroyed) {
         this.activity.configManager.loadAppConfig(this.activity);
         HomeBannerStyler.showHolidayImages(this.activity, this.activity.contentLayout);
         HomeBannerStyler.bindFloatView(this.activity.context, this.activity.floatView);
      }

   }
}
