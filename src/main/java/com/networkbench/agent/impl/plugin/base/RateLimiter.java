/*
 * Tracks the last run time so that shouldRun is true on first use and afterwards only once
 * INTERVAL_MILLIS have passed since markRun. Every other method is an alias of one of these two.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.plugin.HarvestablePlugin;

// Lets a plugin run at most once per default plugin period.
public class RateLimiter {
    private static final long INTERVAL_MILLIS = HarvestablePlugin.DEFAULT_PERIOD * 1000L;
    private long lastRun;

    public synchronized boolean shouldRun(long now) {
        // A lastRun of 0 means never run. If the interval were 5 000 ms, markRun(1 000) would make
        // shouldRun(5 999) false and shouldRun(6 000) true.
        return lastRun == 0 || now - lastRun >= INTERVAL_MILLIS;
    }

    public boolean allow(long now) {
        return shouldRun(now);
    }

    public boolean canProceed(long now) {
        return shouldRun(now);
    }

    public boolean canRun(long now) {
        return shouldRun(now);
    }

    public boolean isAllowed(long now) {
        return shouldRun(now);
    }

    /**
     * shouldRun records nothing; a run counts only once markRun or an alias is called. Passing a
     * time of 0 reads later as never run.
     */
    public synchronized void markRun(long now) {
        lastRun = now;
    }

    public void record(long now) {
        markRun(now);
    }

    public void recordRun(long now) {
        markRun(now);
    }

    public void recordTime(long now) {
        markRun(now);
    }
}
