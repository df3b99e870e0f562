/*
 * Tips-dialog button on InvestConfirmActivity that goes ahead with the investment without going
 * through discount selection.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class InvestConfirmUseTicketLaterClick implements View.OnClickListener {
   final InvestConfirmActivity activity;

   InvestConfirmUseTicketLaterClick(InvestConfirmActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Closes the tips dialog before calling invest with "0", the same action as
      // InvestConfirmKeepTicketClick.
      this.activity.tipsDialog.dismiss();
      this.activity.invest("0");
   }
}
