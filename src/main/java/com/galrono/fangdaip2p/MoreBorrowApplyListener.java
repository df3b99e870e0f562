/*
 * Click handler for the borrow-apply row of MoreFragment; each click opens the borrowing screen
 * through ActivityLauncher with the fragment's context.
 */
package com.galrono.fangdaip2p;

import android.view.View;

import com.galrono.fangdaip2p.manager.ActivityLauncher;

class MoreBorrowApplyListener implements View.OnClickListener {
    final MoreFragment fragment;

    MoreBorrowApplyListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityLauncher.openBorrowing(fragment.context);
    }
}
