package com.network.utils;

import android.util.Log;

/**
 * Stand-in for the network kit's log helper: writes to Android's log.
 */
public class LogUtils {
    private static final String TAG = "network";

    public static void loge(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
