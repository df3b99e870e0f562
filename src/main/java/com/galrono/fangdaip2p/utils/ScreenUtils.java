/*
 * Caches the screen size and two scale factors in static fields, measured against a 720 by 1080
 * reference layout. init must run first: until then the sizes read 0 and both scale methods return
 * 0 for any size.
 */
package com.galrono.fangdaip2p.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Description: 获取屏幕工具类
 */
public class ScreenUtils {

    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static float uiScale = 0.0f;  // smaller of width and height scale
    private static float heightScale = 0f;
    private static Resources appResources = null;
    private static int initFlag = 0;

    /**
     * 获取屏幕宽
     * @return
     */
    public static int getScreenWidth() {
        return screenWidth;
    }

    /**
     * 获取屏幕高
     * @return
     */
    public static int getScreenHeight() {
        return screenHeight;
    }

    public static int dpToPx(Context context, float dps) {
        // Adding 0.5 before truncation rounds to the nearest pixel; for example, 3 dp at density
        // 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dps * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void init(Context context) {
        appResources = context.getApplicationContext().getResources();
        DisplayMetrics dm = appResources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initFlag = 0;
        // 以720*1080为标准
        float widthScale = screenWidth / 720f;
        heightScale = screenHeight / 1080f;
        // The smaller ratio is kept so that scaled content fits both ways; for example, 1080x1920
        // gives a width ratio of 1.5 and a height ratio of about 1.78, so uiScale is 1.5.
        uiScale = widthScale > heightScale ? heightScale : widthScale;
        Log.e("UiSize", "hScale:" + screenWidth + ";" + screenHeight + ";" + uiScale);
    }

    public static float scaleWidth(Context context, int size) {
        return uiScale * size;
    }

    public static float scaleHeight(Context context, int size) {
        return heightScale * size;
    }
}
