// Stand-in for the Weibo SDK message com.sina.weibo.sdk.api.WeiboMultiMessage (not served by any
// registry): a text and an optional image.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
}
