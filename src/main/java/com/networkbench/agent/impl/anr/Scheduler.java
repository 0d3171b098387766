/*
 * Contract for scheduling work from a start time, cancelling it and quitting.
 */
package com.networkbench.agent.impl.anr;

public interface Scheduler {

    void schedule(long startTime);

    void cancel();

    void quit();
}
