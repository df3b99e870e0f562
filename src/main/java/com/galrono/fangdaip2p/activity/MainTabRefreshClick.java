package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.DyfdApplication;

class MainTabRefreshClick implements View.OnClickListener {
   final MainTabActivity activity;
   private final Boolean refresh;

   MainTabRefreshClick(MainTabActivity activity, Boolean refresh) {
      this.activity = activity;
      this.refresh = refresh;
   }

   @Override
   public void onClick(View view) {
      this.activity.updateDialog.dismiss();
      // refresh true exits the app after the update dialog closes; false only closes the dialog.
      if(this.refresh.booleanValue()) {
         DyfdApplication.getInstance().exitApp();
      }

   }
}
