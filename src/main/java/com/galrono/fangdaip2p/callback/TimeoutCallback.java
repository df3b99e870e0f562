/*
 * Hook that PollingTask calls on each unskipped polling tick.
 */
package com.galrono.fangdaip2p.callback;

/**
 * 轮询超时回调
 */
public interface TimeoutCallback {

	void onTimeout();
}
