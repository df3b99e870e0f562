/*
 * Wraps PreferenceUtils with typed getters and setters for login data, gesture lock state, money
 * hiding and the last run version. User data, token and bind card are each stored as one JSON
 * string under its own key. The read helpers parse that string on every call and pick out one
 * field, so a changed entry is seen at once.
 */
package com.galrono.fangdaip2p.utils;

import android.content.Context;
import android.text.TextUtils;

import com.galrono.fangdaip2p.DyfdApplication;

import org.json.JSONObject;

/**
 * 应用设置，存于 PreferenceUtils 的 setting 文件
 */
public class AppPreferences {

	private static final String gestureSettingShownKey = "gesture_setting_shown";
	private static final String gesturePasswordKey = "gesture_password";
	private static final String gestureCountKey = "gesture_count";
	private static final String moneyHiddenKey = "money_hidden";
	private static final String appVersionKey = "app_version";

	private static boolean logEnabled = false;

	/**
	 * 保存用户信息 JSON
	 */
	public static void putUserData(Context context, String key, String value) {
		PreferenceUtils.putString(context, key, value);
	}

	/**
	 * 保存令牌 JSON
	 */
	public static void putUserToken(Context context, String key, String value) {
		PreferenceUtils.putString(context, key, value);
	}

	/**
	 * 保存绑卡信息 JSON
	 */
	public static void putBindCard(Context context, String key, String value) {
		PreferenceUtils.putString(context, key, value);
	}

	/**
	 * The stored JSON's field, or "" when nothing valid is stored. An absent field gives null.
	 */
	private static Object getJsonValue(Context context, String key, String field) {
		// When nothing is stored the read gives "", which is not valid JSON, so the catch turns it
		// into "" as well. A stored object without the field gives null from opt. Example: stored
		// {"a":1} with field "a" gives 1, and field "b" gives null.
		try {
			return new JSONObject(PreferenceUtils.getString(context, key, "")).opt(field);
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 用户信息中的字段
	 */
	public static Object getUserDataValue(Context context, String field) {
		return getJsonValue(context, UserDataKeys.userDataKey, field);
	}

	/**
	 * 绑卡信息中的字段
	 */
	public static Object getBindCardValue(Context context, String field) {
		return getJsonValue(context, UserDataKeys.bindCardKey, field);
	}

	/**
	 * 令牌中的字段，没有时为 ""
	 */
	public static String getUserTokenValue(Context context, String field) {
		Object value = getJsonValue(context, UserDataKeys.userTokenKey, field);
		// Both the "" from a bad entry and the null from an absent field end up as "", so callers
		// only need to check for empty.
		return value == null ? "" : value.toString();
	}

	public static boolean hasAccessToken(Context context) {
		return !TextUtils.isEmpty(getUserTokenValue(context, UserDataKeys.accessTokenKey));
	}

	/**
	 * 退出登录：清空用户信息、令牌和绑卡信息
	 */
	public static void clearLoginInfo(Context context) {
		// Writing "" rather than removing the keys makes every later field read return "".
		putUserData(context, UserDataKeys.userDataKey, "");
		putUserToken(context, UserDataKeys.userTokenKey, "");
		putBindCard(context, UserDataKeys.bindCardKey, "");
	}

	/**
	 * 手势密码开关
	 */
	public static void setGestureSettingShown(Context context, boolean shown) {
		PreferenceUtils.putBoolean(context, gestureSettingShownKey, shown);
	}

	public static boolean isGestureSettingShown(Context context) {
		return PreferenceUtils.getBoolean(context, gestureSettingShownKey, false);
	}

	public static void setGesturePassword(Context context, String password) {
		PreferenceUtils.putString(context, gesturePasswordKey, password);
	}

	public static String getGesturePassword(Context context) {
		return PreferenceUtils.getString(context, gesturePasswordKey, "");
	}

	/**
	 * 手势密码剩余尝试次数，默认 5 次
	 */
	public static void saveRemainingAttempts(Context context, int count) {
		PreferenceUtils.putInt(context, gestureCountKey, count);
	}

	public static int getGestureCount(Context context) {
		return PreferenceUtils.getInt(context, gestureCountKey, 5);
	}

	/**
	 * 是否隐藏金额
	 */
	public static void setMoneyHidden(Context context, boolean hidden) {
		PreferenceUtils.putBoolean(context, moneyHiddenKey, hidden);
	}

	public static Boolean isMoneyHidden(Context context) {
		// The primitive result is boxed into a Boolean, so it is never null.
		return PreferenceUtils.getBoolean(context, moneyHiddenKey, false);
	}

	/**
	 * 日志开关，只在内存中
	 */
	public static void setLogEnabled(boolean enabled) {
		// Not persisted: every new process starts with logging off.
		logEnabled = enabled;
	}

	public static boolean isLogEnabled() {
		return logEnabled;
	}

	/**
	 * 是否新版本第一次启动：版本名与上次记下的不同时记下它并返回 true
	 */
	public static boolean checkNewVersion(Context context) {
		String version = DyfdApplication.getInstance().getAppVersion();
		// When no version was ever stored this compares with "", so the first run after install
		// returns true unless the version name is empty. Each distinct version name returns true
		// only once.
		if (TextUtils.equals(version, PreferenceUtils.getString(context, appVersionKey, ""))) {
			return false;
		}
		PreferenceUtils.putString(context, appVersionKey, version);
		return true;
	}
}
