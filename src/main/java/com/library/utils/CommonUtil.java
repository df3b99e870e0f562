/*
 * Static helpers that pick a writable storage root, grade external storage by mount state and free
 * space, and keep a server-minus-client clock offset taken from HTTP Date headers. getBasePath
 * refreshes the shared SDCardStatus on each call. getServerTime applies whatever offset
 * updateDetaBetweenServerAndClientTime last stored, which is zero until then.
 */
package com.library.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class CommonUtil {

	public enum MountStatuds {
		SD_CARD_AVAILABLE, SD_CARD_NOT_AVAILABLE, SD_CARD_SPACE_NOT_ENOUGH
	}

	public final static String			SDCARD_PATH			= (new StringBuilder().append(
																	"Android")
															.append(File.separator).append("data")
															.append(File.separator)).toString()
																	.intern();
	public final static int				MB					= 1024 * 1024;
	public final static long			CACHE_SIZE			= 100;
	public static MountStatuds			SDCardStatus		= MountStatuds.SD_CARD_AVAILABLE;
	// 服务器时间和客户端之间的时间差
	private static long					detaBetweenServerAndClientTime;

	public static String getBasePath(Context act) {
		StringBuilder sb = new StringBuilder();
		SDCardStatus = getSDCardStatus();
		switch (SDCardStatus) {
		case SD_CARD_SPACE_NOT_ENOUGH:
		// Low space still uses external storage; only an unmounted card falls back to internal
		// files.
		case SD_CARD_AVAILABLE:
			sb.append(Environment.getExternalStorageDirectory().getPath());
			break;
		case SD_CARD_NOT_AVAILABLE:
			sb.append(act.getFilesDir().getPath());
			break;
		}
		// Writability probe: a randomly named directory is created and deleted; if it cannot be
		// made, the internal files directory is returned instead.
		File file = new File(sb.toString(), "" + UUID.randomUUID());
		file.mkdir();
		if (file.exists()) {
			file.delete();
			return sb.toString();
		}
		return act.getFilesDir().getPath();
	}

	/**
	 * 检查 sdcard 是否挂载，以及可用空间是否不小于 CACHE_SIZE MB
	 */
	public static MountStatuds getSDCardStatus() {

		MountStatuds ret = MountStatuds.SD_CARD_AVAILABLE;
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(sdcardDir.getPath());
			long availCount = sf.getAvailableBlocks();
			long blockSize = sf.getBlockSize();
			// Free space in whole MB, truncated: 50000 blocks of 4096 bytes give 204800000 /
			// 1048576 = 195, which is not below 100, so the card counts as available.
			long availMemSize = availCount * blockSize / MB;
			if (availMemSize < CACHE_SIZE) {
				ret = MountStatuds.SD_CARD_SPACE_NOT_ENOUGH;
			}

		} else {
			ret = MountStatuds.SD_CARD_NOT_AVAILABLE;
		}
		return ret;
	}

	/**
	 * 得到当前服务器时间
	 */
	public static long getServerTime() {
		return System.currentTimeMillis() + detaBetweenServerAndClientTime;
	}

	/**
	 * 根据从服务器得到的 HttpResponse 得到 服务器 - 本地 的时间差
	 * 
	 * @param response
	 */
	public static void updateDetaBetweenServerAndClientTime(HttpResponse response) {
		if (response == null) {
			return;
		}

		Header dateHeader = response.getLastHeader("Date");
		if (dateHeader != null) {
			String serverTimeStr = dateHeader.getValue();
			if (!TextUtils.isEmpty(serverTimeStr)) {
				SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z",
						Locale.ENGLISH);
				TimeZone tz = TimeZone.getTimeZone("GMT+8");
				sdf.setTimeZone(tz);
				try {
					Date serverTime = sdf.parse(serverTimeStr);
					// Positive when the server is ahead: a server clock 3000 ms later than the
					// device gives 3000, which getServerTime adds to the local time. A parse
					// failure keeps the previous offset.
					detaBetweenServerAndClientTime = serverTime.getTime() - System.currentTimeMillis();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
