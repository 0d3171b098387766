/*
 * Runs one repeating task at a time on a single background thread; schedule replaces any earlier
 * task, and execute queues one-off work on that same thread.
 */
package com.networkbench.agent.impl.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 单线程的周期任务：按秒为周期重复执行，可随时取消
 */
public class TaskScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    public synchronized void schedule(Runnable task, int periodSeconds, int delaySeconds) {
        cancel();
        // The argument order differs from the call: delaySeconds is the initial delay and
        // periodSeconds the rate; a period of 0 or less makes scheduleAtFixedRate throw.
        future = executor.scheduleAtFixedRate(task, delaySeconds, periodSeconds, TimeUnit.SECONDS);
    }

    public synchronized void cancel() {
        if (future != null) {
            // false lets a run that has already started finish.
            future.cancel(false);
            future = null;
        }
    }

    public synchronized boolean isRunning() {
        // Also false once a run throws, because fixed-rate scheduling then stops and the future
        // completes.
        return future != null && !future.isDone();
    }

    public void execute(Runnable task) {
        // One-off tasks share the single thread, so they wait behind any periodic run in progress.
        executor.execute(task);
    }
}
