/*
 * Plugin-category event that pairs a transaction event with an HTTP transaction event. Either may
 * be null, and only a missing transaction event marks the event as dropped.
 */
package com.networkbench.agent.impl.dispatch.event;

import com.networkbench.agent.impl.dispatch.EventHandlers;
import com.networkbench.agent.impl.dispatch.EventPayload;
import com.networkbench.agent.impl.event.http.HttpTransactionEvent;
import com.networkbench.agent.impl.event.http.TransactionEvent;

public class PluginEvent extends EventPayload {
    private final TransactionEvent transactionEvent;
    private final HttpTransactionEvent httpEvent;

    public PluginEvent(TransactionEvent transactionEvent, HttpTransactionEvent httpEvent) {
        // The category is always PLUGIN, whatever the two events contain.
        super(EventHandlers.PLUGIN);
        this.transactionEvent = transactionEvent;
        this.httpEvent = httpEvent;
    }

    public TransactionEvent getTransactionEvent() {
        return transactionEvent;
    }

    public HttpTransactionEvent getHttpEvent() {
        return httpEvent;
    }

    // 没有请求数据的插件事件不再分发
    public boolean isDropped() {
        return transactionEvent == null;
    }
}
