/*
 * Declares a logger with eight abstract methods and default shorthands that forward to them. d, e,
 * log and trace map to debug, error, info and verbose. Every two-argument overload that takes a
 * Throwable forwards to errorThrowable, whatever its own name says.
 */
package com.networkbench.agent.impl.logging;

public interface Logger2 {

    void debug(String msg);

    void info(String msg);

    void verbose(String msg);

    void error(String msg);

    void warn(String msg);

    void debugFormat(String format, Object... objects);

    void infoFormat(String format, Object... objects);

    void errorThrowable(String msg, Throwable tr);

    default void d(String msg) {
        debug(msg);
    }

    default void e(String msg) {
        error(msg);
    }

    default void log(String msg) {
        info(msg);
    }

    default void trace(String msg) {
        verbose(msg);
    }

    default void debug(String msg, Throwable tr) {
        errorThrowable(msg, tr);
    }

    default void log(String msg, Throwable tr) {
        errorThrowable(msg, tr);
    }

    default void error(String msg, Throwable tr) {
        errorThrowable(msg, tr);
    }

    default void warn(String msg, Throwable tr) {
        errorThrowable(msg, tr);
    }

    default void debugThrowable(String msg, Throwable tr) {
        errorThrowable(msg, tr);
    }
}
