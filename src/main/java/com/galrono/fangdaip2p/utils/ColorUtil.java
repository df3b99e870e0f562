/*
 * Color helpers: swap the alpha byte of a packed ARGB int, and read a color resource through the
 * application.
 */
package com.galrono.fangdaip2p.utils;

import com.galrono.fangdaip2p.DyfdApplication;

/**
 * 颜色工具
 */
public class ColorUtil {

	/**
	 * 以 alpha 的低 8 位替换 color 的透明度（不做截取，超出 255 的部分被移出）
	 */
	public static int withAlpha(int color, int alpha) {
		// Example: color 0xFF336699 with alpha 0x80 gives 0x80336699.
		return (alpha << 24) | (color & 0x00FFFFFF);
	}

	/**
	 * 取资源中的颜色值
	 */
	public static int getResourceColor(int resId) {
		return DyfdApplication.getInstance().getResources().getColor(resId);
	}
}
