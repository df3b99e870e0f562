/*
 * Handles the coupon dialog on the investment success screen, with the button index passed to
 * clickEvent.
 */
package com.galrono.fangdaip2p.activity;

import com.galrono.fangdaip2p.widget.InvestLayerDialog;

class InvestSuccessCouponDialogListener implements InvestLayerDialog.SignInClickInterface {
   final InvestSucessActivity activity;

   InvestSuccessCouponDialogListener(InvestSucessActivity activity) {
      this.activity = activity;
   }

   @Override
   public void clickEvent(int which) {
      // Index 0 only dismisses the dialog. Index 1 dismisses it and then opens the coupon acquire
      // list with two fixed URLs and 0. Any other index leaves the dialog open.
      switch(which) {
      case 0:
         this.activity.couponDialog.dismiss();
         break;
      case 1:
         this.activity.couponDialog.dismiss();
         this.activity.appManager.openAcquireCouponList(this.activity.context, "http://weixin.lender.example/open/common/go/type/CouponAcquireSucess", "http://weixin.lender.example/open/common/go/type/Couponback", 0);
      }

   }
}
