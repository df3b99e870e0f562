/*
 * JPush tag and alias result callback. gotResult receives the response code, alias and tags, but
 * the switch has only a default branch, so no code causes any action.
 */
package com.galrono.fangdaip2p;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class TagAliasResultCallback implements TagAliasCallback {
	private final DyfdApplication application;

	TagAliasResultCallback(DyfdApplication application) {
		this.application = application;
	}

	public void gotResult(int responseCode, String alias, Set<String> tags) {

		switch (responseCode) {

			default:
				break;
		}
	}
}
