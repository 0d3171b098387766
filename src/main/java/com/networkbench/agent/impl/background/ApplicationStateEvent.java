/*
 * Event passed to state listeners; its source is the monitor that fired it.
 */
package com.networkbench.agent.impl.background;

import java.util.EventObject;

public class ApplicationStateEvent extends EventObject {

    public ApplicationStateEvent(Object source) {
        super(source);
    }
}
