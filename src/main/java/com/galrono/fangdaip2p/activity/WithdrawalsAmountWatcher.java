/*
 * Tracks the withdrawal amount field. It keeps the latest text in activity.inputText, enables the
 * confirm button only when that text is non-empty, and trims input to 8 integer digits and 2
 * decimal digits.
 */
package com.galrono.fangdaip2p.activity;

import android.text.Editable;
import android.text.TextWatcher;

class WithdrawalsAmountWatcher implements TextWatcher {

    final WithdrawalsActivity activity;

    WithdrawalsAmountWatcher(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        activity.inputText = s;
        if (s.toString().startsWith(".")) {
            // A leading dot is dropped, so ".5" becomes "5".
            activity.moneyInput.setText(s.toString().subSequence(1, s.toString().length()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // inputText is set in onTextChanged, which runs before this method, so it holds the
        // current text.
        if (activity.inputText.length() != 0) {
            activity.confirmButton.setEnabled(true);
        } else {
            activity.confirmButton.setEnabled(false);
        }
        String originalValue = s.toString();
        int dotIndex = originalValue.indexOf(".");
        if (dotIndex > 0) {
            String[] array = originalValue.split("\\.");
            if (array[0].length() > 8) {
                // For example, "123456789.5" loses its ninth integer digit. The return skips the
                // decimal check on this pass; the run that follows the delete performs it.
                s.delete(8, 9);
                return;
            }
            int fLen = originalValue.length() - dotIndex - 1;
            if (fLen > 2) {
                // For example, with "10.005" dotIndex is 2 and fLen is 3, so index 5 is deleted,
                // leaving "10.00".
                s.delete(dotIndex + 3, dotIndex + 4);
            }
        } else {
            if (originalValue.length() > 8) {
                // For example, "123456789" becomes "12345678".
                s.delete(8, 9);
            }
        }
    }
}
