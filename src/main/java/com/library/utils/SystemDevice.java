/*
 * Snapshots Build's model, SDK level and CPU ABI into final fields when initDevice creates the
 * single instance. getInstance returns that instance. getDeviceId is static and reads ANDROID_ID
 * through the caller's ContentResolver, so it works without initDevice.
 */
package com.library.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's model, system version and CPU ABI. getInstance() is null until initDevice.
 */
public class SystemDevice {

    private static SystemDevice instance;

    /**
     * 机型
     */
    public final String UA = Build.MODEL;
    public final int SDK_VERSION = Build.VERSION.SDK_INT;
    public final String CPU_ABI = Build.CPU_ABI;

    public static void initDevice(Context context) {
        instance = new SystemDevice();
    }

    public static SystemDevice getInstance() {
        return instance;
    }

    /**
     * @return the device's ANDROID_ID
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
