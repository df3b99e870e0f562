/*
 * HTTP listener for the request that sends a password-reset verification code. onStart turns
 * loading on, and both outcomes turn it off. An OK response starts a new Timer that runs
 * CountdownTask every second with no first delay. Those ticks drive the resend label through the
 * activity's handler. A failure, or any other code, shows a failure toast, with the server message
 * added when there is a response.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;

import java.util.Timer;

class ForgetPasswordSendCodeCallback implements HttpListener<RequestWrapEntity> {

    final ForgetGusterPassWordActivity activity;

    ForgetPasswordSendCodeCallback(ForgetGusterPassWordActivity activity){
        this.activity = activity;
    }


    @Override
    public void onFailure(Object error) {
        handleFailure((ErrorObject) error);
    }

    @Override
    public void onStart() {
        activity.setLoading(true);
    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleResponse(response);
    }

    public void handleFailure(ErrorObject error) {
        activity.setLoading(false);
        activity.showToastIfNotEmpty("获取验证码失败");
    }

    public void handleResponse(RequestWrapEntity response) {
        activity.setLoading(false);
        if (response.getErr_no() == HttpResponeConstant.TYPE_OK){
            activity.countdownTimer = new Timer();
            // A delay of 0 and a period of 1000 give one tick per second, starting at once. The
            // task is given this callback so that it can reach the activity.
            activity.countdownTimer.schedule(new CountdownTask(this),0L,1000L);
        } else{
            activity.showToastIfNotEmpty("获取验证码失败:" + response.getErr_msg());
        }

    }
}
