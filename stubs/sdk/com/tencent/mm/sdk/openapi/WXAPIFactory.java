// Stand-in for the old WeChat open SDK factory com.tencent.mm.sdk.openapi.WXAPIFactory (not served by
// any registry). The WeChat app is device-side: the api made here keeps the registered app id and the
// last request sent (lastSentReq), prints one line for it to standard output, and reports it sent only if
// registered and WeChat is on the device.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public class WXAPIFactory {

	/** Package name of the WeChat app. */
	static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** The last request handed to sendReq, so a caller can see what was shared. */
	public static SendMessageToWX.Req lastSentReq;

	/**
	 * appId and checkSignature are ignored; the WeChat SDK uses checkSignature to verify the
	 * installed WeChat's signature. registerApp keeps its own argument instead.
	 */
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId;

			public boolean registerApp(String id) {
				registeredAppId = id;
				return true;
			}

			public boolean sendReq(SendMessageToWX.Req req) {
				lastSentReq = req;
				WXMediaMessage.IMediaObject media = req.message.mediaObject;
				System.out.println("[WeChat] " + (req.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline" : "session")
						+ ": " + (media instanceof WXWebpageObject ? req.message.title + " " + ((WXWebpageObject) media).webpageUrl
						: media instanceof WXTextObject ? ((WXTextObject) media).text : req.message.title));
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return registeredAppId != null;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}
		};
	}
}
