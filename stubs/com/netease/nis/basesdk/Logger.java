/*
 * Stand-in for the Netease base SDK's Logger (com.netease.nis:basesdk, not served here): writes to
 * the Android log.
 */
package com.netease.nis.basesdk;

import android.util.Log;

public class Logger {
    public static final String TAG = "NetEase";

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
