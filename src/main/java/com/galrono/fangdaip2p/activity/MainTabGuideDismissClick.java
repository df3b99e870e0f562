/*
 * Tap handler that closes MainTabActivity's guide dialog. The dialog is read from the activity at
 * click time, so the handler always acts on whichever dialog is current.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class MainTabGuideDismissClick implements View.OnClickListener {
   final MainTabActivity activity;

   MainTabGuideDismissClick(MainTabActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // The null and isShowing checks make repeat clicks or a missing dialog harmless.
      if(this.activity.guideDialog != null && this.activity.guideDialog.isShowing()) {
         this.activity.guideDialog.dismiss();
      }

   }
}
