/*
 * Checks the withdrawal amount before sending it. Empty and zero amounts are rejected with a
 * toast, and an amount larger than the remaining balance is refused.
 */
package com.galrono.fangdaip2p.activity;

import android.text.TextUtils;
import android.view.View;

import com.galrono.fangdaip2p.utils.CommonUtils;

import java.math.BigDecimal;

class WithdrawalsSubmitListener implements View.OnClickListener {
    final WithdrawalsActivity activity;

    WithdrawalsSubmitListener(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String moneyStr = activity.moneyInput.getText().toString().trim();
        if (TextUtils.isEmpty(moneyStr)) {
            activity.showToastIfNotEmpty("请输入提现金额");
        } else {
            // The second test catches any text whose float value is 0, such as "0.00".
            if (CommonUtils.isZeroString(moneyStr) || 0 == Float.valueOf(moneyStr)) {
                activity.showToast("提现金额不能为0");
            } else {
                //验证可用余额是否合法
                BigDecimal withdrawMoneyValid = new BigDecimal(moneyStr);
                BigDecimal moneyRemain = new BigDecimal(activity.withdrawConfirmInfo.getMoney_remain());
                // compareTo ignores scale. With a balance of "100.00", an entry of "100" passes,
                // while "100.01" is greater and shows 余额不足.
                if (withdrawMoneyValid.compareTo(moneyRemain) > 0)
                    activity.showToastIfNotEmpty("余额不足!");
                else {
                    // The amount is sent as the typed decimal, cents and all.
                    activity.requestWithdraw(withdrawMoneyValid);
                }
            }
        }
    }
}
