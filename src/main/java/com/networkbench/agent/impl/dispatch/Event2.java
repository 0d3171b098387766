/*
 * An event exposes the handler category it belongs to and a time.
 */
package com.networkbench.agent.impl.dispatch;

public interface Event2 {

    EventHandlers getSource();

    long getTime();
}
