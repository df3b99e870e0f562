/*
 * Applies a receive-list request result to RedGiftRecordActivity. onStart turns on the title
 * chooser's loading state. Both a failure and a reply turn it off, clear the activity's loading
 * flag and show the receive tab. An OK reply goes to showRecords with true, and an error reply
 * shows the message and then branches on loadingMore.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

/**
 * Result of a receive-list load. switchTab(true) shows the receive list whichever way the request
 * ends.
 */
class RedGiftReceiveCallback implements HttpListener<RequestWrapEntity> {
    final RedGiftRecordActivity activity;

    RedGiftReceiveCallback(RedGiftRecordActivity activity) {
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
        activity.receiveListView.onLoadMoreComplete(true);
        activity.setLoading(false);
        activity.switchTab(true);
    }

    public void handleEntity(RequestWrapEntity respEntity) {
        int errorNum = respEntity.getErr_no();
        activity.titleChooser.setIsLoading(false);
        if (errorNum == HttpResponeConstant.TYPE_OK) {
            activity.showRecords(respEntity, true);
        } else {
            // The "error:" prefix means the text is never empty, so this toast always shows.
            activity.showToastIfNotEmpty("error:" + respEntity.getErr_msg());
            // If a load-more fails, the list is marked as having no more data. If the first load
            // fails, the screen is closed.
            if (activity.loadingMore) {
                activity.receiveListView.onLoadMoreNoData();
            } else {
                //第一次加载 不加载更多就finish掉这个
                activity.finish();
            }
        }
        // These last two steps also run after a failed first load, on the activity that has just
        // been asked to finish.
        activity.setLoading(false);
        activity.switchTab(true);
    }
}
