/*
 * Drives the withdrawal request UI. onStart disables the confirm button and shows loading, and
 * both the reply path and the failure path turn loading off and enable the button again. An OK
 * reply toasts success and finishes the activity; any other code or a network failure toasts a
 * failure message.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class WithdrawalsRequestCallback implements HttpListener<RequestWrapEntity> {


    final WithdrawalsActivity activity;

    WithdrawalsRequestCallback(WithdrawalsActivity activity) {
        this.activity = activity;
    }

    public void handleError(ErrorObject errorObject) {
        activity.setLoading(false);
        activity.showToastIfNotEmpty("提现失败");
        activity.confirmButton.setEnabled(true);
    }

    public void handleEntity(RequestWrapEntity respEntity) {
        activity.setLoading(false);
        activity.setContentVisible(true);
        if (respEntity.getErr_no() == HttpResponeConstant.TYPE_OK) {
            activity.showToastIfNotEmpty("提现成功");
            activity.finish();
        } else {
            activity.showToastIfNotEmpty("提现失败:" + respEntity.getErr_msg());
        }
        // Re-enabled on both outcomes so the user can retry after an error code.
        activity.confirmButton.setEnabled(true);
    }

    @Override
    public void onStart() {
        activity.confirmButton.setEnabled(false);
        activity.setLoading(true);
    }

    @Override
    public void onSuccess(RequestWrapEntity respEntity) {
        handleEntity(respEntity);
    }

    @Override
    public void onFailure(Object errObj) {
        handleError((ErrorObject) errObj);
    }


}
