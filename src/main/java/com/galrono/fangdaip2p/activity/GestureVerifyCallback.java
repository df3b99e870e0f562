/*
 * Handles the result of checking a drawn pattern on the gesture-unlock screen. On success it fires
 * AccountSettingActivity's static listener when one is set, resets the stored attempt count to 5
 * and closes. Each failure lowers the activity's remainingAttempts, stores it and shows the error
 * tip. When the count reaches zero, the stored count is set back to 5, login info and the stored
 * gesture are cleared, and the login page is opened. Otherwise the tip shakes and the drawing
 * clears. onGestureCodeInput has an empty body here.
 */
package com.galrono.fangdaip2p.activity;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.manager.WxRequestManager;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.widget.GestureDrawline;

class GestureVerifyCallback implements GestureDrawline.GestureCallBack {

    final GestureVerifyActivity activity;

    GestureVerifyCallback(GestureVerifyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onGestureCodeInput(String inputCode) {

    }

    @Override
    public void checkedSuccess() {
        // The listener is a static field, so it is checked for null first; when it is unset the
        // screen still clears and closes.
        if(AccountSettingActivity.accountListener != null) {
            AccountSettingActivity.accountListener.onAction();
        }
        activity.gestureContentView.clearDrawlineState(0);
        AppPreferences.saveRemainingAttempts(activity, 5);
        activity.finish();
    }

    @Override
    public void checkedFail() {
        // The count drops and is stored at once, so closing the app does not restore the attempts.
        activity.remainingAttempts = activity.remainingAttempts - 1;
        AppPreferences.saveRemainingAttempts(activity, activity.remainingAttempts);
        // 提示错误
        activity.showErrorTip();

        // Example: with remainingAttempts at 1, the failure saves 0, and the next line at once
        // overwrites it with 5. The stored count is therefore 5 again after a lockout.
        if (activity.remainingAttempts == 0) {
            AppPreferences.saveRemainingAttempts(activity, 5);
            // 需要清空手势密码的保存
            AppPreferences.clearLoginInfo(activity);
            AppPreferences.setGesturePassword(activity, "");
            Toast.makeText(activity, "解锁错误达到最大次数,请重新登录!",
                    Toast.LENGTH_SHORT).show();
            // The activity is finished first and then still passed as the context for opening the
            // login page.
            activity.finish();
            new WxRequestManager().openLoginPage(activity);
        } else {
            // The drawing is cleared with 1300, not 0, so the wrong pattern stays visible while
            // the tip shakes.
            activity.gestureContentView.clearDrawlineState(1300L);
            Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
            activity.tipText.startAnimation(shakeAnimation);
        }
    }
}
