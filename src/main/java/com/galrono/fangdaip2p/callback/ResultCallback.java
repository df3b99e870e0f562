/*
 * Reports an action's outcome: success with data, or error details.
 */
package com.galrono.fangdaip2p.callback;

/**
 * 结果回调
 */
public interface ResultCallback {

	void onSuccess(String action, String data, String info);

	void onError(String action,String activityAction, String info);
}
