/*
 * Runs when the web view load times out and decides, from the loading progress, whether to keep
 * the page or show a failure view. In every case where webView exists, the loading indicator is
 * cleared at the end.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.R;

class InvestWebViewTimeoutTask implements Runnable {
   final InvestWebViewActivity activity;

   InvestWebViewTimeoutTask(InvestWebViewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      if(this.activity.webView != null) {
         this.activity.setContentVisible(true);
         // For example, progress 30 hides the content, shows the timeout no-data view and stops
         // loading, while progress 80 leaves the partly loaded page visible.
         if(this.activity.webView.getProgress() < 50) {
            this.activity.setContentVisible(false);
            this.activity.setNoDataView(true, "网络加载超时,请稍后再试", R.drawable.load_fail);
            this.activity.webView.stopLoading();
         }

         this.activity.setLoading(false);
      }

   }
}
