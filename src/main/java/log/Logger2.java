/*
 * Gates Android logging on a static level: errors log only while logLevel exceeds errorLevel, and
 * info only while it exceeds infoLevel.
 */
package log;

import android.util.Log;

import app.util4.TextHelper;

public class Logger2 {

    public static String tag = TextHelper.lookupPair("", "");

    public static int errorLevel = 1;

    public static int infoLevel = 3;

    /**
     * Starts at Log.ERROR, which is 6 and so above both thresholds, so both kinds print until
     * disableLogging sets the level to 0.
     */
    public static int logLevel = Log.ERROR;

    public static void error(String tag, String message) {
        if (logLevel > errorLevel) {
            Log.e(tag, message);
        }
    }

    public static void error(String message) {
        error(tag, message);
    }

    public static void info(String tag, String message) {
        if (logLevel > infoLevel) {
            Log.i(tag, message);
        }
    }

    public static void disableLogging() {
        logLevel = 0;
    }

    public static void errorWithTag(String message) {
        error(tag, message);
    }
}
