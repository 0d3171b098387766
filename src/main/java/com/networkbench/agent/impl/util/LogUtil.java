/*
 * Writes debug and info messages straight to Android's Log, with no flag check, unlike AgentLog.
 */
package com.networkbench.agent.impl.util;

import android.util.Log;

/**
 * 探针内部的调试日志。
 */
public class LogUtil {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
