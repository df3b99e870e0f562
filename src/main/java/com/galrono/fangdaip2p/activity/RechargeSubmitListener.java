/*
 * Validates the recharge amount. When it is non-empty, non-zero and the network is up, it opens
 * the recharge contract with the access token and the amount.
 */
package com.galrono.fangdaip2p.activity;

import android.text.TextUtils;
import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

class RechargeSubmitListener implements View.OnClickListener {
    final RechargeActivity activity;

    RechargeSubmitListener(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // amount holds the trimmed amount text. The checks run in order: empty, zero, then
        // network.
        activity.amount = activity.amountInput.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.amount)) {
            if (CommonUtils.isZeroString(activity.amount)) {
                activity.showToast("充值金额不能为0");
            } else if (CommonUtils.isNetworkAvailable(activity)) {
                // activity.amount keeps the trimmed text that the contract was opened with.
                activity.appManager.openContract(activity, activity.accessToken, activity.amount);
            } else {
                activity.showToast("请检查网络");
            }
        } else {
            // A field that is empty or holds only spaces lands here, since the text is trimmed
            // first.
            activity.showToast("请输入充值金额");
        }
    }
}
