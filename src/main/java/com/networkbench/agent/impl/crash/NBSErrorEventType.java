/*
 * Error event kinds; CrashReporter stores each kind's name() string in its events.
 */
package com.networkbench.agent.impl.crash;

public enum NBSErrorEventType {
    crash,
    anr,
    customError
}
