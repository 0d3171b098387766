/*
 * Holds one anomaly's type label, throwable, thread and image uuid array, with getters that turn
 * them into strings and ids.
 */
package com.networkbench.agent.impl.data;

import com.google.gson.JsonArray;

/**
 * 一次异常（崩溃、卡顿）的线程与堆栈
 */
public class AnomalousData {
    public String type;
    private final Throwable throwable;
    private final Thread thread;
    private final JsonArray imageUuid;

    public AnomalousData(String type, Throwable throwable, Thread thread, JsonArray imageUuid) {
        this.type = type;
        this.throwable = throwable;
        this.thread = thread;
        this.imageUuid = imageUuid;
    }

    public String getThrowable() {
        // A null throwable gives an empty string.
        return throwable == null ? "" : throwable.toString();
    }

    public Throwable getAllStacktrace() {
        return throwable;
    }

    public long getThreadId() {
        // The thread must not be null here or in getThreadName, or a NullPointerException is
        // thrown.
        return thread.getId();
    }

    public String getThreadName() {
        return thread.getName();
    }

    public JsonArray getImageUuid() {
        return imageUuid;
    }
}
