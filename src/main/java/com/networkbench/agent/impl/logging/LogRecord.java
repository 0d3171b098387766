/*
 * Holds the parts of one log call: the message text, the argument array and an optional Throwable.
 */
package com.networkbench.agent.impl.logging;

public class LogRecord {
    private String message;
    private Object[] args;
    private Throwable throwable;
    public static LogRecord EMPTY = new LogRecord(null);

    public LogRecord(String message) {
        this(message, null, null);
    }


    public static Object[] dropLastArg(Object[] a_array)
    {
        if ((a_array == null) || (a_array.length == 0)) {
            throw new IllegalStateException(wc.a_2.a("", ""));
        }

        Object[] res = new Object[a_array.length - 1];
        System.arraycopy(a_array, 0, res, 0, res.length);
        return res;
    }

    public LogRecord(String message, Object[] args, Throwable a_throwable) {
        this.message = message;
        this.throwable = a_throwable;

        // A given throwable is taken to be the last argument, so args keeps every element but the
        // last; for example, [a, b, ex] becomes [a, b]. A throwable with a null or empty args
        // array makes dropLastArg throw IllegalStateException.
        if (a_throwable == null)
            this.args = args;
        else
            this.args = dropLastArg(args);
    }

    public String getMessage() {
        return message;
    }

    public Object[] getArgs() {
        return args;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
