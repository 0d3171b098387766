/*
 * Static logging facade that the rest of the agent calls without holding a logger. Most
 * one-argument text methods put a prefix looked up from StringTable in front of the text and send
 * it to the shared Logger2's debug method, so their names do not change the level used. error()
 * goes to the logger's error method and debugThrowable() to its errorThrowable method. The format,
 * JSON, object and exception methods add no prefix and pass their arguments straight to
 * LogDispatcher. The only state is the single static logger, created once when the class loads.
 */
package com.networkbench.agent.impl.logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import strings.StringTable;

import com.google.gson.JsonElement;

public class AgentLog {

    /**
     * Obtained once from LoggerFactory at class load and shared by every prefixed method below, so
     * any level filtering is whatever that Logger2 implementation applies.
     */
    private static final Logger2 LOGGER = LoggerFactory.getLogger();

    public static void debug(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void info(String text) {
        // Uses the logger's debug method, not an info method, so this text is filtered and printed
        // at the same level as debug().
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void debugThrowable(String description, Throwable tr) {
        // Despite the name, this reaches the logger's errorThrowable path, so it is gated and
        // printed as an error with the throwable's stack trace.
        LOGGER.errorThrowable(StringTable.lookupPair("", "") + description, tr);
    }

    public static void logThrowable(String description, Throwable tr) {
        // LogDispatcher takes the throwable first and the description second, the reverse of this
        // method's parameter order.
        LogDispatcher.logThrowable(tr, description);
    }

    public static void logJsonElement(JsonElement jsonElm) {
        LogDispatcher.logJsonElement(jsonElm);
    }

    public static void infoFormat(@NonNull String format, @Nullable Object... args) {
        // The format string and arguments are forwarded untouched, and no StringTable prefix is
        // added on this path.
        LogDispatcher.infoFormat(format, args);
    }

    public static void debugFormat(@NonNull String format, @Nullable Object... args) {
        LogDispatcher.debugFormat(format, args);
    }

    public static void logException(Throwable e, String format, @Nullable Object... args) {
        LogDispatcher.logException(e, format, args);
    }

    public static void verbose(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void verboseThrowable(String text, Throwable tr) {
    }

    public static void trace(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void error(String text) {
        // Of the one-argument text methods, this is the one that reaches the logger's error
        // method.
        LOGGER.error(StringTable.lookupPair("", "") + text);
    }

    public static void notice(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void fine(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void finer(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void finest(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void config(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void detail(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void event(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void metric(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void report(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void debugObject(String object) {
        LogDispatcher.debugObject(object);
    }

    public static void track(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void note(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void record(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void printJson(String msg) {
        LogDispatcher.printJson(msg);
    }

    public static void log(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logMessage(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logEntry(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logItem(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logValue(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logText(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logSize(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void logStatus(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

    public static void debugLine(String text) {
        LOGGER.debug(StringTable.lookupPair("", "") + text);
    }

}
