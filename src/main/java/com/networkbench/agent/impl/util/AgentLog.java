/*
 * Each method writes through Android's Log only when its bit is set in NBSAppAgent.LOG_LEVEL_FLAG:
 * 1 for info, 4 for debug, 0x10 for warnings, and 8 for errors and logged exceptions.
 */
package com.networkbench.agent.impl.util;

import android.util.Log;

import com.networkbench.agent.impl.NBSAppAgent;

// Tagged log of the agent's plugins, written when the agent's log level lets it through.
public class AgentLog {

    public static void debug(String tag, String msg) {
        // The flag is read on every call, so a change takes effect at once; a flag of 9, for
        // example, lets info and error messages through but not debug or warnings.
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 4) != 0)
            Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 4) != 0)
            Log.d(tag, msg, tr);
    }

    public static void log(String tag, String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 1) != 0)
            Log.i(tag, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 1) != 0)
            Log.i(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x10) != 0)
            Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 8) != 0)
            Log.e(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 8) != 0)
            Log.e(tag, msg, tr);
    }
}
