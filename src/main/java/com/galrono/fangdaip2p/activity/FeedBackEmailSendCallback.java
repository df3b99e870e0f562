/*
 * Handles the result of sending feedback from FeedBackActivity. A transport failure shows a fixed
 * connection-failed toast. A server reply is judged by its err_no, which either closes the screen
 * or shows the server message. onStart does nothing, so this callback sets no loading state.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class FeedBackEmailSendCallback implements HttpListener<RequestWrapEntity> {

    final FeedBackActivity activity;


    FeedBackEmailSendCallback(FeedBackActivity activity){
        this.activity = activity;
    }


    @Override
    public void onFailure(Object error) {
        // The failure object is cast to ErrorObject before being passed on. handleFailure does not
        // read it.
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
        activity.showToast("连接服务器失败,请稍后再试!");
    }

    /**
     * err_no 0 shows "反馈成功" and closes the page. Any other code leaves the page open with the
     * server's err_msg.
     */
    public void handleResponse(RequestWrapEntity response) {
        if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
            activity.showToast("反馈成功");
            activity.finish();
        } else {
            activity.showToast(response.getErr_msg());
        }

    }
}
