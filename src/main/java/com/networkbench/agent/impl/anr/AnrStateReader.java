/*
 * Polls the system's list of processes in error state for about 20 seconds until one reports
 * NOT_RESPONDING, and keeps that entry's short and long messages when its pid is this process.
 * captureAnrState drives the polling and must run before the message getters return captured text.
 * getStackTrace builds a fresh stack with a limit of 50 on every call.
 */
package com.networkbench.agent.impl.anr;

import android.app.ActivityManager;
import android.content.Context;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentException;
import com.networkbench.agent.impl.util.StackTraceBuilder;

import java.util.List;

public class AnrStateReader {
    private static final Logger2 logger = LoggerFactory.getLogger();
    private String shortMsg = wc.a_2.a("", "");
    private String longMsg = "";
    private static final int maxStackLines = 50;

    private String buildStack() {
        StackTraceBuilder builder = new StackTraceBuilder(50);
        return builder.build();
    }

    public String getLongMsg() {
        return longMsg;
    }

    private ActivityManager.ProcessErrorStateInfo waitForAnrState(Context context, long elapsedMs) {
        ActivityManager mgr = (ActivityManager) context.getSystemService(wc.a_2.a("", ""));

        // 每500ms轮询一次进程错误状态，直到发现ANR或超时
        long totalSec = elapsedMs / 500L;
        int tries;
        // With 20000 ms, totalSec is 40, so the loop runs 41 times and sleeps 500 ms after each
        // miss, about 20.5 s before it returns null.
        for (tries = 0; tries <= totalSec; tries++) {
            List<ActivityManager.ProcessErrorStateInfo> l = mgr.getProcessesInErrorState();
            if (l != null) {
                for (ActivityManager.ProcessErrorStateInfo errInfo : l) {
                    // The first not-responding process in the list wins, even one from another
                    // app; captureAnrState checks the pid.
                    if (errInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return errInfo;
                    }
                }
            }
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                logger.debug(wc.a_2.a("", "") + e);
            }
        }
        return null;
    }

    public void captureAnrState(Context context) throws AgentException {
        if (context == null) {
            return;
        }
        ActivityManager.ProcessErrorStateInfo anrProcess = null;
        try {
            anrProcess = waitForAnrState(context, 20000);
            // A not-responding entry for another pid leaves the messages unchanged but still
            // counts as found, so no exception follows.
            if (anrProcess != null && anrProcess.pid == android.os.Process.myPid()) {
                shortMsg = anrProcess.shortMsg;
                longMsg = anrProcess.longMsg;
            }
        } catch (Throwable e) {
            logger.debug(e.getMessage());
        }
        // Only a timeout, or a failure before any result arrives, raises AgentException.
        if (anrProcess == null) {
            throw new AgentException(wc.a_2.a("", ""));
        }
    }

    public String getShortMsg() {
        return shortMsg;
    }

    public String getStackTrace() {
        return buildStack();
    }
}
