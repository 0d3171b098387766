/*
 * Static front for formatted logging: every method forwards to one shared TagLogger, configured
 * once with a default LogPrinter2 sink.
 */
package com.networkbench.agent.impl.logging;

import com.google.gson.JsonElement;

/**
 * 格式化日志的入口：把调用交给带边框输出的 TagLogger
 */
public final class LogDispatcher {
    private static final TagLogger printer = new TagLogger();

    static {
        // Runs during class initialization, so the sink is set before any static method here can
        // reach the printer.
        printer.setSink(LogPrinter2.builder().build());
    }

    private LogDispatcher() {
    }

    public static void logThrowable(Throwable tr, String description) {
        printer.logThrowable(tr, description);
    }

    public static void logJsonElement(JsonElement jsonElm) {
        // A null element is passed on as null rather than as the string "null".
        printer.logJson(jsonElm == null ? null : jsonElm.toString());
    }

    public static void infoFormat(String format, Object... args) {
        printer.info(format, args);
    }

    public static void debugFormat(String format, Object... args) {
        printer.debug(format, args);
    }

    public static void logException(Throwable e, String format, Object... args) {
        printer.logThrowable(e, format, args);
    }

    public static void debugObject(String object) {
        printer.debugObject(object);
    }

    public static void printJson(String msg) {
        printer.logJson(msg);
    }
}
