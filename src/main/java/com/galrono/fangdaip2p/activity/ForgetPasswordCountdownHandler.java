/*
 * Main-thread handler that updates the resend-code label on each timer tick. While the activity's
 * countdown is non-zero it shows the seconds left. At zero it restores the send label, resets the
 * count to 60 and cancels the timer.
 */
package com.galrono.fangdaip2p.activity;

import android.os.Handler;
import android.os.Message;

class ForgetPasswordCountdownHandler extends Handler {

    final ForgetGusterPassWordActivity activity;

    ForgetPasswordCountdownHandler(ForgetGusterPassWordActivity activity){
        this.activity = activity;
    }

	@Override
	public void handleMessage(Message msg) {
		if (activity.countdown == 0) {
            // The count is reset before the timer is cancelled, so the next send starts again from
            // 60.
            activity.countdown = 60;
            activity.codeStatusText.setText("发送验证码");
            activity.countdownTimer.cancel();
		} else {
            activity.codeStatusText.setText("重新获取(" + activity.countdown + "s)");
		}
	}
}
