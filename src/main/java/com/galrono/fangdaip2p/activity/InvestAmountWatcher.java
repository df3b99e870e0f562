/*
 * Watches the investment amount field on the confirm page. onTextChanged drops a leading dot and
 * recomputes the expected income shown in perIncome. It shows 0.00 when the field is empty, cannot
 * be parsed or is below minInvest. afterTextChanged keeps at most 8 digits before the dot and 2
 * after it. It deletes one character per pass, and each deletion runs the watcher again until the
 * text fits.
 */
package com.galrono.fangdaip2p.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.galrono.fangdaip2p.utils.CommonUtils;

import java.math.BigDecimal;

class InvestAmountWatcher implements TextWatcher {

    final InvestConfirmActivity activity;

    InvestAmountWatcher(InvestConfirmActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        if (TextUtils.isEmpty(charSequence)) {
            activity.perIncome.setText("0.00");
        } else{
            if (charSequence.toString().startsWith(".")){
                // setText runs this watcher again with the shortened text, so typing ".5" leaves
                // "5".
                activity.investMoneyInput.setText(charSequence.toString().subSequence(1, charSequence.toString().length()));
            }
            // The field is read again, not charSequence, because the setText above may have
            // changed it.
            String toEdit = activity.investMoneyInput.getText().toString().trim();
            if (!TextUtils.isEmpty(toEdit)) {
                float amount = 0.00f;
                try {
                    // The float parse is used only for the minInvest check. A non-numeric string
                    // throws, and the catch below shows 0.00.
                    amount = Float.valueOf(toEdit);
                    if (amount < activity.minInvest) {
                        activity.perIncome.setText("0.00");
                    } else {
                        // Decimal maths keeps the income exact. Example: an amount of 1000 with
                        // perIncomeValue 8.5 gives 1000 × 8.5 / 100 = 85.
                        BigDecimal perValue = new BigDecimal(toEdit).multiply(new BigDecimal(activity.perIncomeValue.toString())).divide(new BigDecimal(100));
                        activity.perIncome.setText(CommonUtils.formatMoney(perValue.toPlainString()));
                    }
                } catch (Exception e) {
                    activity.perIncome.setText("0.00");
                }
            } else {
                activity.perIncome.setText("0.00");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = editable.toString();

        int decimalPosition = content.indexOf(".");
        // indexOf gives -1 when there is no dot and 0 for a leading dot, so both cases take this
        // branch.
        if (decimalPosition <= 0) {// 没有小数点
            if (content.length() > 8) {
                // Removes the ninth character. For example, "123456789" becomes "12345678", and a
                // longer paste is trimmed one pass at a time.
                editable.delete(8,9);
            }
        } else {//有小数点
                String y = content.split("\\.")[0];
                if (y.length() > 8) {
                    // The pass this delete starts trims the decimals as well.
                    editable.delete(8,9);
                    return;
                }
                // Example: "12.345" has its dot at 2, so the count is 6 - 2 - 1 = 3 decimals.
                // delete(5, 6) then gives "12.34".
                int decimalCount = content.length() - decimalPosition - 1;
                if (decimalCount > 2) {
                    editable.delete(decimalPosition + 3,decimalPosition + 4);
                }
            }
    }
}
