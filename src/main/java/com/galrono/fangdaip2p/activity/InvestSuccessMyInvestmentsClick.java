/*
 * Button on the investment success screen that opens the screen launched by
 * ActivityLauncher.openHasCastProject.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class InvestSuccessMyInvestmentsClick implements View.OnClickListener {
   final InvestSucessActivity activity;

   InvestSuccessMyInvestmentsClick(InvestSucessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Opens the next screen from activityContext; this activity is not finished here.
      ActivityLauncher.openHasCastProject(this.activity.activityContext);
   }
}
