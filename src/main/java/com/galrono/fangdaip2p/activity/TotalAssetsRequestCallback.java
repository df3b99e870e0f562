/*
 * Handles the total-assets request. On an OK reply with data it shows the summary and then the
 * asset guide; otherwise it hides the content and shows a failure view. Loading is switched off on
 * every path.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class TotalAssetsRequestCallback implements HttpListener<RequestWrapEntity> {

    final TotalAssetsActivity activity;

    TotalAssetsRequestCallback(TotalAssetsActivity activity) {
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
        activity.setLoading(false);
        activity.setContentVisible(false);
        activity.setNoDataView(true, "连接服务器失败!", R.drawable.load_fail);
    }

    public void handleEntity(RequestWrapEntity respEntity) {
        int errorNum = respEntity.getErr_no();
        activity.setLoading(false);
        if (errorNum == HttpResponeConstant.TYPE_OK) {
            DataWrapEntity data = respEntity.getData();
            // An OK reply without data is treated as a server error and also toasts a fixed
            // message.
            if (data != null) {
                activity.showSummary(data);
                activity.showGuide("guide_asset");
            } else {
                activity.setContentVisible(false);
                activity.setNoDataView(true, "连接服务器错误!", R.drawable.load_fail);
                activity.showToastIfNotEmpty("error:data is null");
            }
        } else {
            // An expired access token opens the login page and finishes this activity; the failure
            // view below is still set.
            if (errorNum == HttpResponeConstant.TYPE_ACCESS_TOKEN_OVERDUE) {
                activity.appManager.openLoginPage(activity.context);
                activity.finish();
            } else {
                // Any other error code only toasts the server message before the same failure
                // view.
                activity.showToastIfNotEmpty(respEntity.getErr_msg());
            }
            activity.setContentVisible(false);
            activity.setNoDataView(true, "连接服务器失败:", R.drawable.load_fail);
        }
    }
}
