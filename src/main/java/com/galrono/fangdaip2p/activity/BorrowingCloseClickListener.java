/*
 * Close button handler in the borrowing tips dialog. It reaches the activity through the
 * BorrowingListener it was built with, so it needs no reference of its own.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class BorrowingCloseClickListener implements View.OnClickListener {
    final BorrowingListener listener;

    BorrowingCloseClickListener(BorrowingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog first, then finishes the borrowing screen.
        listener.activity.tipsDialog.dismiss();
        listener.activity.finish();
    }
}
