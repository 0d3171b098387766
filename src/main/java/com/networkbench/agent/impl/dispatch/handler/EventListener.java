/*
 * Contract for receiving events: a category and a handle callback.
 */
package com.networkbench.agent.impl.dispatch.handler;

import com.networkbench.agent.impl.dispatch.Event2;
import com.networkbench.agent.impl.dispatch.EventHandlers;

public interface EventListener {

    EventHandlers getSource();

    void handle(Event2 event);
}
