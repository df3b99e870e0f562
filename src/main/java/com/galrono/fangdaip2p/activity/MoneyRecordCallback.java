/*
 * Handles the money-record list request. On an OK reply the data goes to the activity. Any other
 * error code closes the screen, and a network failure shows the empty view. Both paths dismiss the
 * loading dialog and clear isLoadingMore, so the next load-more task may send a request.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class MoneyRecordCallback implements HttpListener<RequestWrapEntity> {
    final MoneyRecordActivity activity;

    MoneyRecordCallback(MoneyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(RequestWrapEntity respEntity) {
        handleEntity(respEntity);
    }

    @Override
    public void onFailure(Object errObj) {
        handleError((ErrorObject) errObj);
    }

    public void handleError(ErrorObject errObj) {
        // The connection-failed message and image replace the list, and onLoadMoreComplete ends
        // the list's pending load-more.
        activity.setNoDataView(true, "连接服务器失败!", R.drawable.no_data_money);
        activity.loadingDialog.dismiss();
        activity.isLoadingMore = false;
        activity.recordListView.onLoadMoreComplete(true);
    }

    public void handleEntity(RequestWrapEntity respEntity) {
        activity.loadingDialog.dismiss();
        if (respEntity.getErr_no() == HttpResponeConstant.TYPE_OK) {
            activity.handleResponse(respEntity);
        } else {
            activity.recordListView.onLoadMoreComplete(true);
            activity.showToastIfNotEmpty(respEntity.getErr_msg());
            activity.finish();
        }
        // Cleared after either branch, so MoneyRecordLoadMoreTask can request the next page.
        activity.isLoadingMore = false;
    }
}
