package com.galrono.fangdaip2p.activity;

import android.view.View;

class InvestConfirmDismissClick implements View.OnClickListener {
   final InvestConfirmActivity activity;

   InvestConfirmDismissClick(InvestConfirmActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      // Closes the tips dialog before calling invest with "0", the same action as
      // InvestConfirmSecondaryClick.
      this.activity.tipsDialog.dismiss();
      this.activity.invest("0");
   }
}
