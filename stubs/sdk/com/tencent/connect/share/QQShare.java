// Stand-in for the QQ open SDK share keys com.tencent.connect.share.QQShare (not served by any registry):
// the Bundle keys of Tencent.shareToQQ/shareToQzone.
package com.tencent.connect.share;

public class QQShare {

	public static final String SHARE_TO_QQ_TITLE = "title";
	public static final String SHARE_TO_QQ_SUMMARY = "summary";
	public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
	public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
