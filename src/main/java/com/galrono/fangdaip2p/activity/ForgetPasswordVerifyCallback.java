/*
 * HTTP listener for the step that checks the reset code. onStart does nothing, and both outcomes
 * clear the loading state. On the OK code it opens the gesture screen, closes any open
 * GestureVerifyActivity instances and finishes this activity. Any other code, or a transport
 * failure, shows a check-failed toast, with the server message added when there is a response.
 */
package com.galrono.fangdaip2p.activity;

import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.api.HttpResponeConstant;
import com.galrono.fangdaip2p.entity.RequestWrapEntity;
import com.galrono.fangdaip2p.manager.ActivityLauncher;

class ForgetPasswordVerifyCallback implements
		HttpListener<RequestWrapEntity> {

    final ForgetGusterPassWordActivity activity;


    ForgetPasswordVerifyCallback(ForgetGusterPassWordActivity activity){
        this.activity = activity;
    }

    /**
     * Loading is not switched on here; the handlers below only clear it.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onFailure(Object error) {
        handleFailure((ErrorObject) error);
    }

    @Override
    public void onSuccess(RequestWrapEntity response) {
        handleResponse(response);
    }

    public void handleFailure(ErrorObject error) {
        activity.setLoading(false);
        activity.showToastIfNotEmpty("校验失败");
    }

    public void handleResponse(RequestWrapEntity response) {
        activity.setLoading(false);
        if (response.getErr_no() == HttpResponeConstant.TYPE_OK) {
            // The gesture screen is launched with the flag true, before this activity finishes.
            ActivityLauncher.openGestureScreen(activity.context, true);
            DyfdApplication.getInstance().finishActivitiesOf(GestureVerifyActivity.class);
            activity.finish();
        } else {
            // The page stays open on a rejected code, so the user can correct the input and submit
            // again.
            activity.showToastIfNotEmpty("校验失败:" + response.getErr_msg());
        }
    }
}
