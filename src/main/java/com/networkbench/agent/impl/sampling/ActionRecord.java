/*
 * Holds one stack sample and its time; a null trace is stored as an empty array, so getStackTrace
 * never returns null.
 */
package com.networkbench.agent.impl.sampling;

/**
 * 一次采样：采样时间与线程当时的调用栈
 */
public class ActionRecord {
    private final long time;
    private final StackTraceElement[] stackTrace;

    public ActionRecord(long time, StackTraceElement[] stackTrace) {
        this.time = time;
        this.stackTrace = stackTrace == null ? new StackTraceElement[0] : stackTrace;
    }

    public long getTime() {
        return time;
    }

    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }
}
