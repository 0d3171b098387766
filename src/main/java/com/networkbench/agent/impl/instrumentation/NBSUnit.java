/*
 * Base timing unit that gets a random id and records the thread that constructs it.
 * setUnitThreadWithUIThread can reassign that thread to the main thread, and complete only stores
 * the exit time.
 */
package com.networkbench.agent.impl.instrumentation;

import android.os.Looper;

import java.util.UUID;

public class NBSUnit {
    public UUID myUUID = UUID.randomUUID();
    public UUID parentUUID;
    public String metricName = "";
    public long entryTimestamp;
    public long exitTimestamp;
    public long threadId;
    public String threadName;

    public NBSUnit() {
        // Captured in the constructing thread, so a unit created on a worker thread is attributed
        // to that worker.
        this.threadId = Thread.currentThread().getId();
        this.threadName = Thread.currentThread().getName();
    }

    public void setUnitThreadWithUIThread() {
        this.threadId = Looper.getMainLooper().getThread().getId();
        this.threadName = Looper.getMainLooper().getThread().getName();
    }

    public void complete(long exitTimestamp) {
        this.exitTimestamp = exitTimestamp;
    }
}
