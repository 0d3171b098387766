/*
 * Static logging front end over android.util.Log that checks each call against the shared, mutable
 * logLevel. Each level compares logLevel with its own threshold, so a lower logLevel silences
 * more: error needs more than 1, info more than 3 and debug more than 4. With the default of 6
 * every level passes, and after disableLogging sets 0 none does. The short d and log methods
 * forward to the debug path.
 */
package app.log2;

import static app.util4.TextHelper.lookupPair;

import android.util.Log;

public class Logger2 {
    public static String TAG = lookupPair("", "");

    // 日志级别常量
    public static int LEVEL_DEBUG = 4;
    public static int LEVEL_INFO = 3;
    public static int LEVEL_ERROR = 1;

    // 当前日志级别
    public static int logLevel = 6;

    // 禁用日志
    public static void disableLogging() {
        logLevel = 0;
    }

    // 错误日志
    public static void error(String message) {
        errorWithTag(TAG, message);
    }

    public static void errorWithTag(String tag, String message) {
        if (logLevel > LEVEL_ERROR) {
            Log.e(tag, message);
        }
    }

    // 错误堆栈跟踪
    public static void errorTrace(Throwable e) {
        errorWithTrace(TAG, e);
    }

    public static void errorWithTrace(String tag, Throwable e) {
        // Stack traces go through printStackTrace rather than Log, so they are written to standard
        // error instead of the tagged log.
        if (e != null && logLevel > LEVEL_ERROR) {
            if (e instanceof Throwable) {
                ((Throwable) e).printStackTrace();
            }
        }
    }

    // 信息日志
    public static void info(String message) {
        infoWithTag(TAG, message);
    }

    public static void infoWithTag(String tag, String message) {
        if (logLevel > LEVEL_INFO) {
            Log.i(tag, message);
        }
    }

    // 调试日志
    public static void debug(String message) {
        debugWithTag(TAG, message);
    }

    public static void debugWithTag(String tag, String message) {
        if (logLevel > LEVEL_DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void d(String message) {
        debug(message);
    }

    public static void log(String message) {
        debug(message);
    }

    public static void log(String tag, String message) {
        debugWithTag(tag, message);
    }
}
