/*
 * Fills the withdrawal amount with the whole remaining balance and moves the cursor to its end. It
 * does so only when the confirm info is loaded and the balance text is non-empty.
 */
package com.galrono.fangdaip2p.activity;

import android.text.TextUtils;
import android.view.View;

class WithdrawalsFillBalanceListener implements View.OnClickListener {
    final WithdrawalsActivity activity;

    WithdrawalsFillBalanceListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.withdrawConfirmInfo != null && !TextUtils.isEmpty(activity.withdrawConfirmInfo.getMoney_remain())) {
            activity.moneyInput.setText(activity.withdrawConfirmInfo.getMoney_remain());
            activity.moneyInput.setSelection(activity.moneyInput.getText().toString().length());
        }
    }
}
