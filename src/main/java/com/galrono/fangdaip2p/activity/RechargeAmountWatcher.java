/*
 * Limits the recharge amount field to at most 8 integer digits and 2 decimal digits, and strips a
 * leading dot. Each change to the Editable runs the watcher again, so one character is removed per
 * pass until the text fits.
 */
package com.galrono.fangdaip2p.activity;

import android.text.Editable;
import android.text.TextWatcher;

class RechargeAmountWatcher implements TextWatcher {
    final RechargeActivity activity;

    RechargeAmountWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, ".5" becomes "5". afterTextChanged skips a dot at index 0 because it checks
        // dotIndex > 0.
        if (s.toString().startsWith(".")) {
            activity.amountInput.setText(s.toString().subSequence(1, s.toString().length()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String originalValue = s.toString();
        int dotIndex = originalValue.indexOf(".");
        if (dotIndex > 0) {
            String[] array = originalValue.split("\\.");
            if (array[0].length() > 8) {
                // For example, "123456789.5" has a 9-digit integer part, so the ninth digit is
                // removed, giving "12345678.5".
                s.delete(8, 9);
                return;
            }
            int fLen = originalValue.length() - dotIndex - 1;
            if (fLen > 2) {
                // For example, with "1.234" dotIndex is 1 and fLen is 3, so the character at index
                // 4 is deleted, leaving "1.23".
                s.delete(dotIndex + 3, dotIndex + 4);
            }
        } else {
            if (originalValue.length() > 8) {
                // With no dot, "123456789" loses its ninth character and becomes "12345678".
                s.delete(8, 9);
            }
        }
    }
}
