/*
 * Categories that both events and listeners report through their getSource methods.
 */
package com.networkbench.agent.impl.dispatch;

public enum EventHandlers {
    HTTP_TRANSACTION,
    HTTP_ERROR,
    PLUGIN
}
