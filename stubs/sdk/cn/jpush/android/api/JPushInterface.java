// Stand-in for the JPush SDK entry cn.jpush.android.api.JPushInterface (not served by any registry). The
// push server is remote: this keeps the context push was started with and the alias so a caller can see
// them. Pushes reach the app as broadcasts with the ACTION_* actions and EXTRA_* extras below, the public
// strings the real SDK sends.
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	/** The context push was started with; null until init. */
	public static Context initContext;
	public static String alias;

	/** Debug logging of the SDK; the stand-in logs nothing. */
	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Only keeps the context. The JPush SDK starts its push service here, but this one never
	 * connects, so no ACTION_* broadcast is ever sent.
	 */
	public static void init(Context context) {
		initContext = context;
	}

	/** Keeps the alias and reports success (code 0) to the callback. */
	public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
		alias = newAlias;
		callback.gotResult(0, newAlias, null);
	}

	/** Usage statistics of the SDK, which the stand-in does not keep. */
	public static void onResume(Activity activity) {
	}

	/**
	 * Also empty: no pause is reported.
	 */
	public static void onPause(Activity activity) {
	}
}
