/*
 * Thin facade over EventBus whose overloads route a source and a listener to the matching EventBus
 * add and remove methods.
 */
package com.networkbench.agent.impl.dispatch;

import com.networkbench.agent.impl.dispatch.handler.EventListener;
import com.networkbench.agent.impl.dispatch.source.EventSource;

public class EventCore extends EventBus {

    public void register(EventSource source) {
        addTransaction(source);
    }

    public void register(EventListener listener) {
        addListener(listener);
    }

    public void unregister(EventSource source) {
        removeTransaction(source);
    }

    public void unregister(EventListener listener) {
        removeListener(listener);
    }
}
