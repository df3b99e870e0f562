/*
 * Applies a send-list request result to RedGiftRecordActivity. The title chooser's loading state
 * is on from onStart until either outcome. Every outcome clears the activity's loading flag and
 * shows the send tab.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

/**
 * Result of a send-list load. An error never closes the screen.
 */
class RedGiftSendCallback implements HttpListener<RequestWrapEntity> {
    final RedGiftRecordActivity activity;

    RedGiftSendCallback(RedGiftRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.titleChooser.setIsLoading(true);
    }

    @Override
    public void onSuccess(RequestWrapEntity respEntity) {
        handleEntity(respEntity);
    }

    @Override
    public void onFailure(Object errObj) {
        handleError((ErrorObject) errObj);
    }

    public void handleError(ErrorObject errObject) {
        activity.titleChooser.setIsLoading(false);
        // Only this transport-failure path calls onLoadMoreComplete here.
        activity.sendListView.onLoadMoreComplete(true);
        activity.setLoading(false);
        activity.switchTab(false);
    }

    public void handleEntity(RequestWrapEntity respEntity) {
        activity.titleChooser.setIsLoading(false);
        if (respEntity.getErr_no() == HttpResponeConstant.TYPE_OK) {
            // false selects the send list, and switchTab(false) then shows it.
            activity.showRecords(respEntity, false);
        } else {
            // On an error reply the list is left as it was, and loadingMore is not checked, unlike
            // in the receive callback.
            activity.showToastIfNotEmpty("error:" + respEntity.getErr_msg());
        }
        // Here switchTab runs before setLoading. In handleError the order is reversed.
        activity.switchTab(false);
        activity.setLoading(false);
    }
}
