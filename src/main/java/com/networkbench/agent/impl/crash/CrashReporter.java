/*
 * Singleton holding at most the last ten events; each is a two-element JSON array of the type name
 * and a time string, with a null time stored as empty.
 */
package com.networkbench.agent.impl.crash;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

/**
 * 记录最近发生的卡顿、自定义错误等事件
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    private static final int MAX_EVENTS = 10;
    private final JsonArray events = new JsonArray();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void recordEvent(NBSErrorEventType type, String time) {
        JsonArray event = new JsonArray();
        event.add(new JsonPrimitive(type.name()));
        event.add(new JsonPrimitive(time == null ? "" : time));
        // At the cap, the oldest entry is removed first; for example, the eleventh event evicts
        // the first.
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(event);
    }

    public void recordError(NBSErrorEventType type, String time) {
        recordEvent(type, time);
    }

    public synchronized JsonArray getEvents() {
        // Returns a deep copy, so callers cannot change the shared array outside the lock.
        return events.deepCopy();
    }
}
