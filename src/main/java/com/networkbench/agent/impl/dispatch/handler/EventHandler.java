/*
 * Base listener that stores its category and provides empty defaults, so a subclass overrides only
 * handle or onHarvestFilter as it needs.
 */
package com.networkbench.agent.impl.dispatch.handler;

import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.dispatch.EventHandlers;

public abstract class EventHandler implements EventListener {
    private final EventHandlers source;

    public EventHandler(EventHandlers source) {
        this.source = source;
    }

    @Override
    public EventHandlers getSource() {
        return source;
    }

    @Override
    public void handle(Event2 event) {
    }

    // 上报前过滤本轮采集到的数据
    public void onHarvestFilter() {
    }
}
