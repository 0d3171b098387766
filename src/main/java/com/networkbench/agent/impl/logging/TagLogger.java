/*
 * Singleton-style logger that formats a message, tags it and hands the text to a pluggable
 * LogPrinter2 sink. Every public level method reaches the private log method, which takes the
 * current thread's pending tag, formats the message with String.format and then calls println.
 * println merges any throwable's stack trace into the text before it goes to the sink. setSink
 * must be called before the first log call, because println uses the sink without a check. withTag
 * sets a tag that applies only to the next log call on the same thread.
 */
package com.networkbench.agent.impl.logging;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringTable;

public class TagLogger {
    private static final int VERBOSE = 2;
    @NonNull
    private static TagLogger INSTANCE = new TagLogger();

    /**
     * Held per thread, so tags set on different threads do not mix; takeTag clears it after one
     * use.
     */
    private final ThreadLocal<String> tag = new ThreadLocal<>();
    private LogPrinter2 sink;

    /******************************************************************************
     *************************** Setup 和 自定义 ***************************
     *****************************************************************************/


    public TagLogger withTag(String tag) {
        // A null tag is ignored, so any tag already pending on this thread stays in place.
        if (tag != null) {
            this.tag.set(tag);
        }
        return this;
    }


    /******************************************************************************
     *************************** API **********************************************
     *****************************************************************************/

    public void debug(@NonNull String message, @Nullable Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    public void info(@NonNull String message, @Nullable Object... args) {
        log(Log.INFO, null, message, args);
    }


    public void verbose(@NonNull String message, @Nullable Object... args) {
        // The value 2 matches android.util.Log.VERBOSE, so all four levels use the same numbering.
        log(VERBOSE, null, message, args);
    }

    public void warn(@NonNull String message, @Nullable Object... args) {
        log(Log.WARN, null, message, args);
    }


    public void logThrowable(@NonNull String message, @Nullable Object... args) {
        logThrowable(null, message, args);
    }

    public void logJson(String jsonString) {
        // Empty input logs a fixed message from StringTable and is not parsed.
        if (StringUtils.isEmpty(jsonString)) {
            debugObject(StringTable.lookupPair("", ""));
            return;
        }
        try {
            String msg = jsonString.trim();
            if (msg.startsWith(StringTable.lookupPair("", ""))) {
                JSONObject jsonObject = new JSONObject(msg);
                // The object is re-serialized with an indent of 2 so the debug output is spread
                // over several lines.
                debugObject(jsonObject.toString(2));
            } else if (msg.startsWith(StringTable.lookupPair("", ""))) {
                JSONArray jsonArray = new JSONArray(msg);
                debugObject(jsonArray.toString(2));
            } else {
                // Text that matches neither expected prefix is reported at error level without
                // being parsed.
                logThrowable(StringTable.lookupPair("", ""));
            }
        } catch (JSONException e) {
            // Text that starts correctly but fails to parse ends up here and is also reported at
            // error level.
            logThrowable(StringTable.lookupPair("", ""));
        }
    }

    public void debugObject(@Nullable Object object) {
        // No arguments are passed, so format returns the display string unchanged and any '%' in
        // it is printed as it is.
        log(Log.DEBUG, null, StringUtils.toDisplayString(object));
    }


    public void logThrowable(@Nullable Throwable throwable, @NonNull String message, @Nullable Object... args) {
        log(Log.ERROR, throwable, message, args);
    }


    public synchronized void println(int logLevel, String tag, String message, Throwable error) {
        // With both a throwable and a message, the stack trace is appended after a newline and a
        // space.
        if (error != null && message != null) {
            message += "\n " + StringUtils.getStackTrace(error);
        }

        if (error != null && message == null) {
            message = StringUtils.getStackTrace(error);
        }

        // If both message and throwable were missing, or the result is empty, a fallback text from
        // StringTable is sent so the sink never gets an empty message.
        if (StringUtils.isEmpty(message)) {
            message = StringTable.lookupPair("", "");
        }
        sink.println(logLevel, tag, message);
    }


    public void setSink(@NonNull LogPrinter2 sink) {
        this.sink = sink;
    }

    /**
     * Synchronized on the same monitor as println, which is reentrant here, so taking the tag,
     * formatting and printing happen as one step with respect to other threads.
     */
    private synchronized void log(int priority, Throwable error, @NonNull String message, Object... args) {
        println(priority,
                takeTag(),
                format(message, args),
                error
        );
    }

    private String takeTag() {
        String tag = this.tag.get();
        if (tag != null) {
            // Removing the tag after reading it makes a withTag call apply to one message only;
            // later calls get a null tag.
            this.tag.remove();
            return tag;
        }
        return null;
    }


    private String format(@NonNull String message, Object... args) {
        // With null or no arguments the message is returned as is, so a '%' in plain text does not
        // make String.format throw.
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
