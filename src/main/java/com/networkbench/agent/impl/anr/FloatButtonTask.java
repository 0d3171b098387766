/*
 * Runs after a main-thread stall times out. It fills an AnrHarvestData with the message records
 * from the stall's start time to now, every thread's stack and the current session id. It reports
 * the data only when collectFrames finds frames that are not ignored.
 */
package com.networkbench.agent.impl.anr;

import com.networkbench.agent.impl.util.AgentConfig2;

/**
 * 主线程卡顿超时后收集调用栈并上报
 */
public class FloatButtonTask implements Runnable {
    private final AnrHarvestData anrHarvestData;

    public FloatButtonTask(AnrHarvestData anrHarvestData) {
        this.anrHarvestData = anrHarvestData;
    }

    @Override
    public void run() {
        // The timestamp text must parse as a long, or a NumberFormatException ends the run before
        // anything is collected.
        long startTime = Long.parseLong(anrHarvestData.getTimestampText());
        anrHarvestData.stackTraces = IdleMessageMonitor.getRecords(startTime, System.currentTimeMillis());
        anrHarvestData.setThreadStackTraces(Thread.getAllStackTraces());
        anrHarvestData.sessionId = AgentConfig2.getInstance().getSessionId();
        anrHarvestData.collectFrames();
        // Frames must be collected before this check; if only ignored frames remain, no ANR time
        // is recorded and nothing is reported.
        if (!anrHarvestData.hasNonIgnoredFrames()) {
            return;
        }
        anrHarvestData.recordAnrTime();
        anrHarvestData.refreshInfo();
        AnrReporter.getInstance().reportAnr(anrHarvestData);
    }
}
