/*
 * Shared mutable static colors, line widths and limits for drawing; the colors are parsed once
 * from hex strings when the class loads.
 */
package com.galrono.fangdaip2p.utils;

import android.graphics.Color;

public class UiConstants {
    public static int colorGray = Color.parseColor("#E3E3E3");// 浅灰
    public static int colorBlue = Color.parseColor("#02BFE7");
    public static int colorWhite = Color.parseColor("#FFFFFF");// 白色
    public static int colorLightGray = Color.parseColor("#fafafa");
    public static int lineWidthPx = 2;
    public static int maxBadgeCount = 999;
    public static float lineWidthScale = 2;
    public static int zeroValue = 0;
}
