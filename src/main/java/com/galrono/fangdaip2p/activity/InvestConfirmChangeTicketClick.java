/*
 * One of several tips-dialog buttons on InvestConfirmActivity. This one shares its action with
 * InvestConfirmChooseTicketClick.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class InvestConfirmChangeTicketClick implements View.OnClickListener {
   final InvestConfirmActivity activity;

   InvestConfirmChangeTicketClick(InvestConfirmActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Closes the tips dialog, then goes to discount selection instead of investing directly.
      this.activity.tipsDialog.dismiss();
      this.activity.chooseDiscount();
   }
}
