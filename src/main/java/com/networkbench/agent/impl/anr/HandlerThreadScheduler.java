/*
 * Scheduler backed by one lazily started HandlerThread and a DelayedHandler whose delay comes from
 * AgentConfig.getAnrTimeout. After quit, schedule becomes a no-op, while cancel still clears
 * pending checks.
 */
package com.networkbench.agent.impl.anr;

import android.os.HandlerThread;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;

public class HandlerThreadScheduler implements Scheduler {

    private static Logger2 log = LoggerFactory.getLogger();

    private HandlerThread thread;
    private DelayedHandler delayedHandler;
    private boolean stopped = false;

    public HandlerThread getThread() {
        // Locking on the class keeps concurrent callers from creating and starting two threads for
        // this instance.
        synchronized (HandlerThreadScheduler.class) {
            if (thread == null) {
                thread = new HandlerThread(wc.a_2.a("", ""));
                thread.start();
            }
            return thread;
        }
    }

    public HandlerThreadScheduler() {
        delayedHandler = new DelayedHandler(getThread(), AgentConfig.getAnrTimeout());
    }

    @Override
    public void quit() {
        if (thread != null && thread.isAlive()) {
            thread.quit();
        }
        // The thread is never recreated, and stopped stays true from here on.
        stopped = true;
    }

    @Override
    public void schedule(long startTime) {
        if (stopped) {
            return;
        }
        delayedHandler.cancel();
        delayedHandler.schedule(startTime);
    }

    @Override
    public void cancel() {
        delayedHandler.cancel();
    }
}
