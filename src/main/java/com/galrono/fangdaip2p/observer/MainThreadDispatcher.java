/*
 * Lets any thread hand an action to a subclass, which receives it on the main thread through
 * onMessage.
 */
package com.galrono.fangdaip2p.observer;

import android.os.Handler;
import android.os.Looper;

/**
 * 事件提示发送者，由观察者实现
 */
public abstract class MainThreadDispatcher {

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 在UI线程中执行
	 */
	public abstract void onMessage(String action);

	/**
	 * 投递到UI线程执行
	 **/
	public void dispatch(String action) {
		mainHandler.post(new DispatchRunnable(this, action));
	}
}
