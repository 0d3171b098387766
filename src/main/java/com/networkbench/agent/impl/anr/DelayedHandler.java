/*
 * Implements a one-shot watchdog on a background HandlerThread: schedule posts a CheckTask that
 * runs after timeout milliseconds unless cancel or a later schedule removes it first. When the
 * task does run, it wraps the start time in AnrHarvestData and queues a FloatButtonTask with
 * FloatButtonManager, unless data collection is disabled.
 */
package com.networkbench.agent.impl.anr;

import android.os.Handler;
import android.os.HandlerThread;

import com.networkbench.agent.impl.data.type.DataTypes;
import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentException;

public class DelayedHandler {
    private static Logger2 log = LoggerFactory.getLogger();

    private static final int SPLIT_COUNT = 5;

    private final Handler handler;
    private final long timeout;

    /**
     * The thread must already be started, because its looper is taken once here and every post
     * goes to it.
     */
    public DelayedHandler(HandlerThread thread, long timeout) {
        this.handler = new Handler(thread.getLooper());
        this.timeout = timeout;
    }

    public void schedule(final long startTime) {
        try {
            if (null != handler) {
                // Clearing first keeps at most one check pending; each call restarts the
                // countdown, so calls arriving more often than timeout keep the task from ever
                // firing.
                cancel();
                Thread looperThread = handler.getLooper().getThread();
                // No check is posted when the looper thread is missing or interrupted.
                if (looperThread == null || looperThread.isInterrupted()) {
                    return;
                }
                DelayedHandler.CheckTask command = new DelayedHandler.CheckTask(startTime);
                handler.postDelayed(command, timeout);

            }
        } catch (Throwable e) {
            AgentLog.error(wc.a_2.a("", "") + e.getMessage());
        }
    }

    public void cancel() {
        if (null != handler) {
            // A null token removes every callback and message posted through this handler, not
            // only CheckTask instances.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public class CheckTask implements Runnable {
        private long startTime;

        public CheckTask(long startTime) {
            super();
            this.startTime = startTime;
        }

        @Override
        public void run() {
            try {
                // Nothing is reported while the data state equals DISABLED; an AgentException from
                // building or adding the task is logged apart from other failures.
                if (DataTypes.currentState.getValue() != DataTypes.DataState.DISABLED.getValue()) {
                    FloatButtonTask floatButtonTask = new FloatButtonTask(new AnrHarvestData(startTime));
                    FloatButtonManager.getInstance().add(floatButtonTask);
                }
            } catch (AgentException e) {
                getLog().warn(wc.a_2.a("", "") + e.getMessage());
            } catch (Throwable e) {
                getLog().warn(wc.a_2.a("", ""), e);
            }
        }
    }

    public static Logger2 getLog() {
        return log;
    }

    private long getInterval() {
        return timeout / SPLIT_COUNT;
    }


}
