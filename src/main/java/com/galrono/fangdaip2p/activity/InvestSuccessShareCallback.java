/*
 * Turns the share dialog's choice into a loadBonusImage call, reaching the activity through the
 * parent listener's activity field: choice 0 passes false and choice 1 passes true. Any other
 * value does nothing.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.ShareDialog;

class InvestSuccessShareCallback implements ShareDialog.CallBackInterface {
   final InvestSuccessShareDialogListener parent;

   InvestSuccessShareCallback(InvestSuccessShareDialogListener parent) {
      this.parent = parent;
   }

   @Override
   public void callBack(int which) {
      if(which == 0) {
         this.parent.activity.loadBonusImage(false);
      } else if(which == 1) {
         this.parent.activity.loadBonusImage(true);
         return;
      }

   }
}
