/*
 * Button handler for the borrowing success dialog: it dismisses the tips dialog, then finishes the
 * activity reached through the enclosing BorrowingListener.
 */
package com.galrono.fangdaip2p.activity;

import android.view.View;

class BorrowingSuccessClickListener implements View.OnClickListener {
    final BorrowingListener listener;

    BorrowingSuccessClickListener(BorrowingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.activity.tipsDialog.dismiss();
        listener.activity.finish();
    }
}
