/*
 * Reads the app's versionName from PackageManager for a given Context, and keeps the application
 * Context of whatever initUIUtil receives in a static field.
 */
package com.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class UIUtil {

    private static Context appContext;

    public static void initUIUtil(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * @return the app's versionName, or null if the package cannot be read
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
