/*
 * Logger2 implementation that writes to Android's Log. Each method first tests one bit of
 * NBSAppAgent.LOG_LEVEL_FLAG, so every level can be switched on or off on its own rather than by a
 * threshold. debug, info, verbose and error go through printLog, which splits long messages into
 * numbered chunks. warn, errorThrowable and the two format methods call Log directly and are never
 * split. One tag string, set by a constructor or setTag, is used for every call.
 */
package com.networkbench.agent.impl.logging;

import android.util.Log;

import strings.StringTable;

import com.networkbench.agent.impl.NBSAppAgent;

public class AndroidLogger implements Logger2 {

    /**
     * Level codes passed to printLog; its switch compares against the literal values 1 to 4, so
     * these must keep those values for the matching Log method to be chosen.
     */
    public static int VERBOSE = 1;
    public static int DEBUG = 2;
    public static int INFO = 3;

    public static int ERROR = 4;


    /**
     * Tag attached to every Log call; the no-argument constructor fills it from StringTable.
     */
    private String tag;


    public AndroidLogger() {
        tag = StringTable.lookupPair("", "");
    }

    @Override
    public void debug(String msg) {
        // Bits of LOG_LEVEL_FLAG: 1 info, 2 verbose, 4 debug, 8 error, 0x10 warn. For example, a
        // flag of 0x0C prints only debug and error output.
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 4) != 0)
            printLog(msg, DEBUG);
    }

    @Override
    public void info(String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 1) != 0)
            printLog(msg, INFO);

    }

    @Override
    public void verbose(String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 2) != 0)
            printLog(msg, VERBOSE);
    }

    @Override
    public void error(String msg) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 8) != 0)
            printLog(msg, ERROR);

    }

    @Override
    public void warn(String msg) {
        // Calls Log.w directly, so long warnings are not chunked the way printLog chunks the other
        // levels.
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 0x10) != 0)
            Log.w(tag, msg);
    }


    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    @Override
    public void debugFormat(String format, Object... objects) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 4) != 0) {
            // MessageFormatter builds the text and may also pull out a throwable, which Log.d then
            // prints with its stack trace.
            LogRecord lr = MessageFormatter.format(format, objects);
            Log.d(tag, lr.getMessage(), lr.getThrowable());
        }
    }

    @Override
    public void infoFormat(String format, Object... objects) {
        if ((NBSAppAgent.LOG_LEVEL_FLAG & 1) != 0) {
            LogRecord lr = MessageFormatter.format(format, objects);
            Log.i(tag, lr.getMessage(), lr.getThrowable());
        }
    }

    @Override
    public void errorThrowable(String msg, Throwable tr) {

        if ((NBSAppAgent.LOG_LEVEL_FLAG & 8) != 0) {
            Log.e(tag, msg, tr);
        }

    }

    public void printLog(String msg, int type) {
        int max = 4000;
        // Messages longer than the limit are printed in chunks of 4000 characters.
        if (msg.length() > max) {
            // Before the chunks, the total length is always written at verbose level, whatever
            // level the chunks use.
            Log.v(tag, StringTable.lookupPair("", "") + msg.length());
            // weight is the index of the last chunk. For a 9000-character message weight is 2,
            // giving chunks [0,4000), [4000,8000) and [8000,9000).
            int weight = msg.length() / max;
            for (int i = 0; i <= weight; i++) {
                int index = i + 1;
                int result = max * index;
                switch (type) {
                    case 1:
                        // Once the chunk's end would reach or pass the message length, the rest of
                        // the string is taken to its end instead of cutting at result.
                        if (result >= msg.length()) {
                            Log.v(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i));
                        } else {
                            Log.v(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i, result));
                        }
                        break;
                    case 2:
                        if (result >= msg.length()) {
                            Log.d(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i));
                        } else {
                            Log.d(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i, result));
                        }
                        break;
                    case 3:
                        if (result >= msg.length()) {
                            Log.i(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i));
                        } else {
                            Log.i(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i, result));
                        }
                        break;
                    case 4:
                        if (result >= msg.length()) {
                            Log.e(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i));
                        } else {
                            Log.e(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i, result));
                        }
                        break;
                    default:
                        if (result >= msg.length()) {
                            Log.v(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i));
                        } else {
                            Log.v(tag, StringTable.lookupPair("", "") + i + StringTable.lookupPair("", "") + weight + StringTable.lookupPair("", "") + msg.substring(max * i, result));
                        }
                        break;
                }
            }

        } else {
            // Messages up to 4000 characters go out in a single Log call at the chosen level; any
            // type other than 1 to 4 falls back to verbose.
            switch (type) {
                case 1:
                    Log.v(tag, msg);
                    break;
                case 2:
                    Log.d(tag, msg);
                    break;
                case 3:
                    Log.i(tag, msg);
                    break;
                case 4:
                    Log.e(tag, msg);
                    break;
                default:
                    Log.v(tag, msg);
            }
        }

    }


    public void setTag(String tag) {
        this.tag = tag;
    }

}
