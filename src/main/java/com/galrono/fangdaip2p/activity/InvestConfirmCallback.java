/*
 * HTTP listener that loads the investment confirmation details. A transport failure hides the
 * content and shows a load-fail view. The OK code binds the returned data and shows the content,
 * or shows a toast and closes when the data is null. An expired-token code opens the login page.
 * Real-name or bank-card codes open the bind-card flow with the current access token. Any other
 * code shows the server message and closes, after first notifying update_invest_tag when the code
 * is TYPE_INVEST_IS_FULL.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.DataWrapEntity;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.observer.ObserverRegistry;

class InvestConfirmCallback implements HttpListener<RequestWrapEntity> {

    final InvestConfirmActivity activity;

    InvestConfirmCallback(InvestConfirmActivity activity){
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
        // Unlike handleResponse, the failure path never finishes the page. It stays open and shows
        // the failure view instead.
        activity.setLoading(false);
        activity.setContentVisible(false);
        activity.setNoDataView(true,"连接服务器失败,请稍后再试!",R.drawable.load_fail);
    }

    public void handleResponse(RequestWrapEntity response) {


        int statusCode = response.getErr_no();

        if(statusCode == HttpResponeConstant.TYPE_OK) {
            DataWrapEntity data = response.getData();
            if (data != null){
                activity.bindInvestInfo(data);
            } else{
                activity.showToastIfNotEmpty("连接服务器失败!请检测网络设置");
                activity.finish();
            }
            // This also runs when the data was null and finish() was just called.
            activity.setContentVisible(true);
        }else if(statusCode==HttpResponeConstant.TYPE_ACCESS_TOKEN_OVERDUE){
            activity.showToastIfNotEmpty("登录失效,请重新登录");
            activity.appManager.openLoginPage(activity.context);
            activity.finish();
        }else if(statusCode==HttpResponeConstant.TYPE_UNREAFNAME_AUTH||statusCode==HttpResponeConstant.TYPE_UNBIND_BANK_CARD){
            // Both codes lead to the same bind-card flow. The toast comes after the launch, and
            // then the page closes.
            activity.appManager.openBindCard(activity, DyfdApplication.getInstance().getAccessToken());
            activity.showToastIfNotEmpty(response.getErr_msg());
            activity.finish();
        } else{
            if (statusCode == HttpResponeConstant.TYPE_INVEST_IS_FULL){
                // The event is sent only for the full-project code, before the toast and the
                // close.
                ObserverRegistry.getInstance().notifyObservers("update_invest_tag");
            }
            activity.showToastIfNotEmpty(response.getErr_msg());
            activity.finish();
        }
        // Loading is cleared on every response path, including those that just called finish().
        activity.setLoading(false);
    }
}
