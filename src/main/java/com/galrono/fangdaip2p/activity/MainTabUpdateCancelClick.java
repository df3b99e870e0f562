/*
 * Cancel button for MainTabActivity's update dialog. The force flag is fixed when the listener is
 * built, so one instance always behaves the same way.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.DyfdApplication;

class MainTabUpdateCancelClick implements View.OnClickListener {
   final MainTabActivity activity;
   private final Boolean isForceUpdate;

   MainTabUpdateCancelClick(MainTabActivity activity, Boolean isForceUpdate) {
      this.activity = activity;
      this.isForceUpdate = isForceUpdate;
   }

   @Override
   public void onClick(View view) {
      this.activity.updateDialog.dismiss();
      // isForceUpdate true exits the app after the update dialog closes; false only closes the
      // dialog.
      if(this.isForceUpdate) {
         DyfdApplication.getInstance().exitApp();
      }

   }
}
