/*
 * Two kinds of record, a page or an action, with nothing else attached.
 */
package com.networkbench.agent.impl.data.type;

public enum ActionType2 {
    PAGE,
    ACTION
}
