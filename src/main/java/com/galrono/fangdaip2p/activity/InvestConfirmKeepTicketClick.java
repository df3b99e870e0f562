/*
 * Tips-dialog button on InvestConfirmActivity that goes ahead with the investment by passing the
 * fixed argument "0" to invest.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class InvestConfirmKeepTicketClick implements View.OnClickListener {
   final InvestConfirmActivity activity;

   InvestConfirmKeepTicketClick(InvestConfirmActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Identical to InvestConfirmUseTicketLaterClick: close the tips dialog, then invest with "0".
      this.activity.tipsDialog.dismiss();
      this.activity.invest("0");
   }
}
