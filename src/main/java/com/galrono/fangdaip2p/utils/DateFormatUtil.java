/*
 * Turns a seconds timestamp string into text in the given pattern, using the device time zone.
 */
package com.galrono.fangdaip2p.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class DateFormatUtil {

	/**
	 * 将服务器返回的秒级时间戳格式化，如 "yyyy-MM-dd HH:mm"；空值或非数字返回 ""
	 */
	public static String formatTimestamp(String seconds, String pattern) {
		if (TextUtils.isEmpty(seconds)) {
			return "";
		}
		try {
			// Seconds times 1000 gives milliseconds: " 60" trims to 60 and becomes 60000. A bad
			// number or a bad pattern is caught and gives "".
			long millis = Long.parseLong(seconds.trim()) * 1000;
			return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
		} catch (Exception e) {
			return "";
		}
	}
}
