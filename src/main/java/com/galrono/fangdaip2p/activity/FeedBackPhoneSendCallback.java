/*
 * Handles the result of a feedback submission from FeedBackActivity. A transport failure shows a
 * fixed connection-failed toast. A server reply is judged by its err_no, which either closes the
 * screen or shows the server message. onStart does nothing, so this callback sets no loading
 * state.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

class FeedBackPhoneSendCallback implements HttpListener<RequestWrapEntity> {

    final FeedBackActivity activity;

    FeedBackPhoneSendCallback(FeedBackActivity activity){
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
        // The same fixed message is shown for every failure, so the error's details never reach
        // the user.
        activity.showToast("连接服务器失败,请稍后再试!");
    }

    /**
     * err_no 0 means success: show a toast and close the page. Any other code keeps the page open
     * and shows the server's err_msg.
     */
    public void handleResponse(RequestWrapEntity response) {
        if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
            activity.showToast("提交成功");
            activity.finish();
        } else {
            activity.showToast(response.getErr_msg());
        }
    }

}
