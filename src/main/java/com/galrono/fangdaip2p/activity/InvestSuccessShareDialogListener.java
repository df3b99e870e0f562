/*
 * Handles the red-gift dialog on the investment success screen; only button 1 goes on to sharing,
 * by opening the common share dialog with InvestSuccessShareCallback and the flag true.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.utils.CommonUtils;
import com.galrono.fangdaip2p.widget.InvestLayerDialog;

class InvestSuccessShareDialogListener implements InvestLayerDialog.SignInClickInterface {
   final InvestSucessActivity activity;

   InvestSuccessShareDialogListener(InvestSucessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void clickEvent(int which) {
      // The dialog is dismissed before the switch, so every button closes it, including indexes
      // that do nothing else.
      this.activity.redGiftDialog.dismiss();
      switch(which) {
      case 1:
         CommonUtils.showShareDialog(this.activity.activityContext, new InvestSuccessShareCallback(this), true);
         break;
      default:
         return;
      }

   }
}
