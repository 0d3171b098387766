/*
 * Collects events from any thread in a lock-free queue and hands them out in the order they were
 * recorded.
 */
package com.networkbench.agent.impl.dispatch.source;

import com.networkbench.agent.impl.dispatch.Event2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class EventSource {
    private final ConcurrentLinkedQueue<Event2> events = new ConcurrentLinkedQueue<Event2>();

    public void record(Event2 event) {
        events.add(event);
    }

    // 取出并清空已记录的事件
    public Collection<Event2> getEvents() {
        List<Event2> list = new ArrayList<Event2>();
        Event2 event;
        // Polling one event at a time means an event recorded during the drain is either returned
        // now or kept for the next call, never lost.
        while ((event = events.poll()) != null) {
            list.add(event);
        }
        return list;
    }
}
