/*
 * Takes each drawn pattern on the gesture-setup screen and runs a two-draw confirmation. A pattern
 * that fails the activity's isValidPattern check shows a red tip and is cleared at once. The first
 * valid draw is stored as tempPath, previewed, and enables resetText. The second must equal it:
 * then the gesture is saved, attempts are set to 5, open verify screens are closed and this page
 * finishes. A mismatch shows a red, shaking tip. checkedSuccess and checkedFail have empty bodies
 * here.
 */
package com.galrono.fangdaip2p.activity;

import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.galrono.fangdaip2p.DyfdApplication;
import com.galrono.fangdaip2p.R;
import com.galrono.fangdaip2p.utils.AppPreferences;
import com.galrono.fangdaip2p.widget.GestureDrawline;

class GestureEditCallback implements GestureDrawline.GestureCallBack {

    final GestureEditActivity activity;

    GestureEditCallback(GestureEditActivity activity){
       this.activity = activity;
    }

    @Override
    public void onGestureCodeInput(String gesture) {
        // An invalid pattern returns before isFirstStep changes, so the user is still on the same
        // step afterwards.
        if (!activity.isValidPattern(gesture)) {
            activity.tipText.setTextColor(activity.getResources().getColor(R.color.text_red));
            activity.tipText.setText("最少链接4个点, 请重新输入");
            activity.gestureContentView.clearDrawlineState(0L);
        } else {
            if (activity.isFirstStep) {
                activity.tempPath = gesture;
                activity.updatePath(gesture);
                activity.gestureContentView.clearDrawlineState(0L);
                activity.resetText.setClickable(true);
                activity.resetText.setText(activity.getString(R.string.reset_gesture_code));
            } else if (gesture.equals(activity.tempPath)) {
                Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                // GestureVerifyActivity instances are finished before this page closes, so none of
                // them stays open behind the new gesture.
                DyfdApplication.getInstance().finishActivitiesOf(GestureVerifyActivity.class);
                activity.gestureContentView.clearDrawlineState(0);

                // The gesture password is saved only after two matching draws, with a fresh count of
                // attempts, and then the page closes.
                AppPreferences.setGesturePassword(activity, gesture);
                AppPreferences.saveRemainingAttempts(activity, 5);
                activity.finish();
            } else {
                activity.tipText.setTextColor(activity.getResources().getColor(R.color.text_red));
                activity.tipText.setText("与上一次绘制不一致，请重新绘制");
                activity.shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.tipText.startAnimation(activity.shakeAnimation);
                // The clear gets 1500 here, not the 0 used on the other paths, so the wrong
                // pattern is not wiped at once.
                activity.gestureContentView.clearDrawlineState(1500L);
            }
            // The flag is cleared after every valid draw, but tempPath is only set while it is
            // still true. Example: draw A, then draw B gives a mismatch, then draw A succeeds.
            activity.isFirstStep = false;
        }
    }

    @Override
    public void checkedSuccess() {

    }

    @Override
    public void checkedFail() {

    }
}
