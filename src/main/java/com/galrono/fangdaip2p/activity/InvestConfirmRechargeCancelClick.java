/*
 * Cancel button in InvestConfirmActivity's tips dialog. The user stays on the confirmation screen,
 * with nothing invested or opened.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class InvestConfirmRechargeCancelClick implements View.OnClickListener  {

    final InvestConfirmActivity activity;

    InvestConfirmRechargeCancelClick(InvestConfirmActivity activity){this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the dialog; no other state changes.
        activity.tipsDialog.dismiss();
    }
}
