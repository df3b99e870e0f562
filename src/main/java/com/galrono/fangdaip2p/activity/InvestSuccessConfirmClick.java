/*
 * Handles the confirm button on the investment success screen. It opens the common web view for
 * the activity's URL with the heed-info type, dismisses the layer dialog, tells registered
 * observers about kill_activity_tag, and then finishes the activity.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.entity.WebViewTypeInfo;
import com.galrono.fangdaip2p.observer.ObserverRegistry;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

class InvestSuccessConfirmClick implements View.OnClickListener {
   final InvestSucessActivity activity;

   InvestSuccessConfirmClick(InvestSucessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      ActivityLauncher.openCommonWebView(this.activity.activityContext, this.activity.activityUrl, WebViewTypeInfo.WEBVIEW_HEED_INFO_TYPE, "");
      this.activity.layerDialog.dismiss();
      // Observers get kill_activity_tag before this activity finishes, so they can react while it
      // is still open.
      ObserverRegistry.getInstance().notifyObservers("kill_activity_tag");
      this.activity.finish();
   }
}
