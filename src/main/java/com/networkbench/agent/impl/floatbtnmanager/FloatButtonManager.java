/*
 * Singleton that creates one single-thread executor on first use, so submitted tasks run one at a
 * time in submission order.
 */
package com.networkbench.agent.impl.floatbtnmanager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Runs the plugins' background tasks; hide() stops them, and the running ones check the stop flag.
public class FloatButtonManager {
    private static final FloatButtonManager INSTANCE = new FloatButtonManager();
    /**
     * Static and volatile, so tasks on the worker thread see hide() at once; it is cleared only
     * when a new executor is created.
     */
    private static volatile boolean stopped = false;
    private ExecutorService executor;

    public static FloatButtonManager getInstance() {
        return INSTANCE;
    }

    public synchronized void execute(Runnable task) {
        // After hide() the executor is null, so the next submission starts a fresh executor and
        // resets the stop flag.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
            stopped = false;
        }
        executor.execute(task);
    }

    /**
     * add, addTask and submit all delegate to execute and behave the same way.
     */
    public void add(Runnable task) {
        execute(task);
    }

    public void addTask(Runnable task) {
        execute(task);
    }

    public void submit(Runnable task) {
        execute(task);
    }

    public synchronized void hide() {
        stopped = true;
        if (executor != null) {
            // shutdownNow interrupts the running task and discards queued ones; a task that does
            // not react to interrupts keeps running until it reads the flag.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Reads the same flag as isStopped.
     */
    public static boolean isCancelled() {
        return stopped;
    }

    public static boolean isStopped() {
        return stopped;
    }
}
