/*
 * HTTP listener for the invested-projects list request. A transport failure marks the load-more
 * footer as failed and shows a no-data view with a retry message. An OK code hands the response to
 * the activity's own handleResponse. Any other code shows the server message. It then either marks
 * load-more as failed, when loadingMore is set, or closes the page on a first load.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class HasCastListCallback implements HttpListener<RequestWrapEntity> {
    final HasCastProjectActivity activity;

    HasCastListCallback(HasCastProjectActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Object error) {
        handleFailure((ErrorObject) error);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleResponse(response);
    }

    public void handleFailure(ErrorObject error) {
        activity.listView.onLoadMoreError();
        activity.setLoading(false);
        activity.setNoDataView(true, "连接服务器失败,请稍后重试!",R.drawable.no_data_project);
    }

    public void handleResponse(RequestWrapEntity response) {

        if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
            activity.handleResponse(response);
        } else {
            activity.showToastIfNotEmpty(response.getErr_msg());
            // loadingMore tells a failed page fetch, which keeps the list already shown, from a
            // failed first load, which leaves nothing to show.
            if (activity.loadingMore) {
                activity.listView.onLoadMoreError();
            } else {
                activity.finish();
            }
        }
        // This runs after both branches, including after finish() has been called.
        activity.setLoading(false);
    }
}
