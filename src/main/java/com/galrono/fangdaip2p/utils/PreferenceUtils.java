package com.galrono.fangdaip2p.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {

	public static SharedPreferences getPreferences(Context context) {

		// Every helper uses the same private "setting" file. A key stored as one type and read as
		// another throws ClassCastException.
		return context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
	}

	/**
	 * String值的缓存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {

		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, value);
		// commit writes to disk synchronously on the calling thread. Its success flag is ignored.
		editor.commit();
	}

	/**
	 * long值的缓存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putLong(Context context, String key, Long value) {

		SharedPreferences.Editor editor = getPreferences(context).edit();
		// The Long is unboxed here, so passing null throws NullPointerException.
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * int值的缓存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putInt(Context context, String key, int value) {

		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * boolean值的缓存
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putBoolean(Context context, String key,
			boolean value) {

		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * String类型值的获取
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static String getString(Context context, String key,
			String defValue) {
		// The default is returned only when the key is absent, not when the stored value is null.
		return getPreferences(context).getString(key, defValue);
	}

	/**
	 * boolean类型值的获取
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static boolean getBoolean(Context context, String key,
			boolean defValue) {

		return getPreferences(context).getBoolean(key, defValue);
	}

	/**
	 * Integer类型值的获取
	 * 
	 * @param context
	 * @param key
	 * @param defValue
	 * @return
	 */
	public static int getInt(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
}
