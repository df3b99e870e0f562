/*
 * Button handler in the borrowing tips dialog. It reaches the dialog through the
 * BorrowingListener's activity rather than holding the activity itself.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class BorrowingApplyAgainClickListener implements View.OnClickListener {
    final BorrowingListener listener;

    BorrowingApplyAgainClickListener(BorrowingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only dismisses the dialog. The borrowing screen stays open.
        listener.activity.tipsDialog.dismiss();
    }
}
