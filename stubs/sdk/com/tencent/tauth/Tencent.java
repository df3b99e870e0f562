// Stand-in for the QQ open SDK entry com.tencent.tauth.Tencent (not served by any registry). The QQ app is
// device-side: a share keeps its parameters and target (lastShareParams, lastShareToQzone) so a caller can
// see it, and prints one line for it to standard output; the listener hears back only when the QQ app
// answers, which it never does here.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;

public class Tencent {

	public static Bundle lastShareParams;
	public static boolean lastShareToQzone;

	public static Tencent createInstance(String appId, Context context) {
		// Ignores appId and context, which the QQ SDK needs to reach QQ; every call makes a new
		// instance.
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		keep(params, false);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		keep(params, true);
	}

	private static void keep(Bundle params, boolean toQzone) {
		lastShareParams = params;
		lastShareToQzone = toQzone;
		System.out.println("[QQ] " + (toQzone ? "QZone" : "QQ") + ": " + params.getString(QQShare.SHARE_TO_QQ_TITLE) + " "
				+ params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
	}
}
