/*
 * Two static shortcuts: i always uses the tag "library", while d takes the caller's tag.
 */
package com.library.log;

/**
 * Logging over android.util.Log; the one-argument form logs under the library's tag.
 */
public class Log {

    private static final String TAG = "library";

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
