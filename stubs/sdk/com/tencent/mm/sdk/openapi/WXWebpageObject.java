// Stand-in for the old WeChat open SDK web page object com.tencent.mm.sdk.openapi.WXWebpageObject (not
// served by any registry).
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	public WXWebpageObject(String url) {
		this.webpageUrl = url;
	}
}
