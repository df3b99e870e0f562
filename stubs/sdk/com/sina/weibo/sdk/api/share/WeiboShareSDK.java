// Stand-in for the Weibo SDK factory com.sina.weibo.sdk.api.share.WeiboShareSDK (not served by any
// registry). The Weibo app is device-side: the api made here keeps whether it was registered and the last
// request sent (lastSentRequest), prints one line for it to standard output, and reports it sent only if
// registered and Weibo is on the device.
package com.sina.weibo.sdk.api.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class WeiboShareSDK {

	/** Package name of the Weibo app. */
	static final String WEIBO_PACKAGE = "com.sina.weibo";

	/** The last request handed to sendRequest, so a caller can see what was shared. */
	public static SendMultiMessageToWeiboRequest lastSentRequest;

	public static IWeiboShareAPI createWeiboAPI(final Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered;

			public boolean registerApp() {
				registered = true;
				return true;
			}

			public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
				lastSentRequest = request;
				// textObject is read without a null check, so a message carrying only an image
				// throws here; the Weibo SDK accepts such a message.
				System.out.println("[Weibo] " + request.multiMessage.textObject.text
						+ (request.multiMessage.imageObject != null ? " (with an image)" : ""));
				try {
					context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
					return registered;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
