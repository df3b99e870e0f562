// Stand-in for the Weibo SDK share interface com.sina.weibo.sdk.api.share.IWeiboShareAPI (not served by
// any registry). The real one talks to the Weibo app on the device; this one keeps what it is handed.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {

	boolean registerApp();

	boolean sendRequest(SendMultiMessageToWeiboRequest request);
}
