/*
 * Tracks a borrowing application request for BorrowingActivity: the loading dialog shows on start
 * and is dismissed on every outcome. A TYPE_OK response shows a single-button success dialog whose
 * button closes the screen; any other err_no shows the server's message with a retry button and a
 * cancel button, each given this listener so they can reach the activity.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class BorrowingListener implements HttpListener<RequestWrapEntity> {
    final BorrowingActivity activity;
    BorrowingListener(BorrowingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStart() {
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleResponse(response);
    }

    @Override
    public void onFailure(ErrorObject error) {
        handleFailure(error);
    }

    public void handleResponse(RequestWrapEntity response) {
        int err_no = response.getErr_no();
        activity.loadingDialog.dismiss();
        if (err_no == HttpResponeConstant.TYPE_OK) {
            activity.tipsDialog.showSingleButtomDialog("借款申请成功!",
                    "确定", new BorrowingSuccessClickListener(this));
        } else {
            activity.tipsDialog.showDoubleButtomDialog(
                    response.getErr_msg(), "重新申请", "取消", new BorrowingApplyAgainClickListener(this),
                    new BorrowingCloseClickListener(this));
        }
    }

    /**
     * A transport failure only dismisses the loading dialog; the user gets no message and the
     * screen stays open.
     */
    public void handleFailure(ErrorObject error) {
        activity.loadingDialog.dismiss();
    }
}
