/*
 * Timer task that, on each tick, posts the activity's countdown value to its handler and then
 * decrements that value.
 */
package com.galrono.fangdaip2p.activity;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ForgetPasswordSendCodeCallback callback;

    CountdownTask(ForgetPasswordSendCodeCallback callback){
        this.callback = callback;
    }


    @Override
    public void run() {
        ForgetGusterPassWordActivity activity = callback.activity;
       // Post-decrement: the message's what carries the value before the drop, while the handler
       // reads the field itself.
       activity.countdownHandler.sendEmptyMessage(activity.countdown--);
    }
}
