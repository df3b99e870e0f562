/*
 * Tips-dialog button on InvestConfirmActivity that sends the user back to picking a discount. Its
 * action matches InvestConfirmChangeTicketClick.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class InvestConfirmChooseTicketClick implements View.OnClickListener {


    final InvestConfirmActivity activity;

    InvestConfirmChooseTicketClick(InvestConfirmActivity activity){this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog, then runs chooseDiscount again.
        activity.tipsDialog.dismiss();
        activity.chooseDiscount();
    }
}
