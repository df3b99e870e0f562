/*
 * Drives the announcement rotation. Each tick calls startSwitch on the fragment's messageSwitch,
 * so that field must already be set when this timer starts. onFinish does nothing.
 */
package com.galrono.fangdaip2p;

import android.os.CountDownTimer;

final class MessageCountDownTimer extends CountDownTimer {
	final HomeFragment host;

	MessageCountDownTimer(HomeFragment fragment,
			long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.host=fragment;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onTick(long millisUntilFinished) {
		host.messageSwitch.startSwitch();
	}
}
