package com.networkbench.agent.impl.dispatch;

public enum EventHandlers {
    TRANSACTION,
    HTTP_TRANSACTION,
    HTTP_ERROR,
    PLUGIN
}
