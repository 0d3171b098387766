/*
 * Collects session events in a copy-on-write list, so threads can add and iterate without extra
 * locking.
 */
package com.networkbench.agent.impl.session;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 待上报的会话事件（如手势）
 */
public class SpanDatas {
    private final List<Event> events = new CopyOnWriteArrayList<Event>();

    public void addEvent(Event event) {
        events.add(event);
    }
}
