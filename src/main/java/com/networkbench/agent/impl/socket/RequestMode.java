/*
 * Request modes, each with a fixed integer code from getValue that does not depend on declaration
 * order.
 */
package com.networkbench.agent.impl.socket;

public enum RequestMode {
    DEFAULT(0),
    SECONDARY(1),
    ANR(2),
    USER_ACTION(3);

    private final int value;

    RequestMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
