/*
 * Kinds of touch gesture, with a RESET value alongside the gestures.
 */
package com.networkbench.agent.impl.gesture.touch;

public enum GestureType {
    CLICK,
    DOUBLE_TAP,
    DOUBLE_TAP_EVENT,
    SCROLL,
    RESET
}
