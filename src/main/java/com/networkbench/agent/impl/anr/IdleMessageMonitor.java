/*
 * Watches the main thread by installing a Printer as the main Looper's message logger and turning
 * each dispatch start and end line into a busy or idle call to updateListeners. The singleton,
 * built at class load, installs that Printer and registers itself as an idle handler so queueIdle
 * reinstalls it whenever another logger has replaced it. register and unregister maintain the
 * shared listener set and a StackSampler on the main thread, whose samples getRecords returns for
 * a time window.
 */
package com.networkbench.agent.impl.anr;

import android.os.Build;
import android.os.Looper;
import android.os.MessageQueue;
import android.util.Printer;

import com.networkbench.agent.impl.sampling.ActionRecord;
import com.networkbench.agent.impl.sampling.StackSampler;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.ReflectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class IdleMessageMonitor implements MessageQueue.IdleHandler {
    private static final IdleMessageMonitor INSTANCE = new IdleMessageMonitor();
    private static final com.networkbench.agent.impl.logging.Logger2 log = LoggerFactory.getLogger();
    /**
     * The Printer currently owned by this class, compared against the Looper's logger to detect
     * replacement.
     */
    private static Printer messageLogger;
    /**
     * Shared sampler, replaced on each register call; null when construction failed, in which case
     * getRecords returns an empty list.
     */
    private static StackSampler monitor = null;

    private static final Set<Listener> listeners = Collections.newSetFromMap(new ConcurrentHashMap<>());

    private IdleMessageMonitor() {
        installMessageLogger();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Looper.getMainLooper().getQueue().addIdleHandler(this);
        } else {
            try {
                // Before API 23 Looper has no public queue getter, so the queue is read through
                // reflection; a failure only logs, leaving the logger installed but without
                // idle-time reinstallation.
                MessageQueue mainQueue = (MessageQueue) ReflectionUtils.getFieldValue(Looper.getMainLooper(), wc.a_2.a("", ""));
                mainQueue.addIdleHandler(this);
            } catch (Exception e) {
                log.error(wc.a_2.a("", "") + e.getMessage());
            }
        }

    }

    public static Logger2 getLog() {
        return log;
    }

    private static void installMessageLogger() {
        try {
            Printer current = (Printer) ReflectionUtils.getFieldValue(Looper.getMainLooper(), wc.a_2.a("", ""));
            // Nothing to do while our Printer is still installed; otherwise the current logger,
            // possibly null, is wrapped and keeps receiving lines through the new Printer.
            if (current == messageLogger && current != null) {
                return;
            }

            if (messageLogger != null) {
                log.error(wc.a_2.a("", ""));
            }

            messageLogger = new Printer() {
                public boolean initialized = false;

                public boolean tracking = false;

                @Override
                public void println(String s) {
                    try {
                        // Frame 0 is isCalledFrom and frame 1 is println, so depth 3 is the caller
                        // of println's caller; on a match the line is neither forwarded nor
                        // tracked.
                        if (current != null && isCalledFrom(3)) {
                            getLog().warn(wc.a_2.a("", ""));
                            return;
                        }
                        if (current != null) {
                            current.println(s);
                        }
                        // Looper logs '>' when a message dispatch starts and '<' when it ends
                        if (!initialized) {
                            tracking = (s.charAt(0) == '>' || s.charAt(0) == '<');
                            initialized = true;
                            if (!tracking) {
                                getLog().error(wc.a_2.a("", "") + s);
                            }
                        }
                        if (tracking) {
                            updateListeners(s.charAt(0) == '>');
                        }
                    } catch (Throwable e) {
                    }
                }
            };
            Looper.getMainLooper().setMessageLogging(messageLogger);
        } catch (Throwable e) {
        }

    }

    // checks whether the stack frame at the given depth belongs to a specific class and method
    public static boolean isCalledFrom(int depth) {
        try {
            String className = wc.a_2.a("", "");
            String methodName = wc.a_2.a("", "");
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace != null && stackTrace.length > depth && stackTrace[depth].getClassName().contains(className)
                    && stackTrace[depth].getMethodName().equals(methodName)) {
                log.warn(wc.a_2.a("", "") + stackTrace[depth]);
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public static void unregister(Listener listener) {

        // Clearing the sampler here discards its samples even when other listeners remain
        // registered.
        synchronized (listeners) {
            listeners.remove(listener);

            if (monitor != null) {
                monitor.clear();
            }
        }
    }

    /**
     * Only active listeners are moved to foreground on a busy line, while any foreground listener
     * is moved back on an idle line; e.g. an inactive listener ignores '>' but is still
     * deactivated on '<' if foreground. Calls happen only on a change, so repeated lines of one
     * kind trigger nothing.
     */
    public static void updateListeners(boolean mainThreadIsBusy) {
        for (Listener listener : listeners) {
            if (listener.isActive()) {
                if (mainThreadIsBusy) {
                    if (!listener.foreground) {
                        listener.activate();
                    }
                } else {
                    if (listener.foreground) {
                        listener.deactivate();
                    }
                }
            } else {
                // we're not active, so we _shouldn't_ be foreground.
                if (!mainThreadIsBusy && listener.foreground) {
                    listener.deactivate();
                }
            }
        }
    }

    public static void register(Listener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
            try {
                // Each call builds and starts a new sampler for the main thread with the
                // configured interval and stores it in the shared field, so getRecords reads only
                // the latest one.
                monitor = new StackSampler(AgentConfig2.getInstance().getSampleInterval(), Looper.getMainLooper().getThread());
            } catch (Exception e) {
                monitor = null;
            }
            if (monitor != null) {
                monitor.start();
            }

        }
    }

    public  static List<ActionRecord> getRecords(long start, long end){
        return monitor != null ? monitor.getSamples(start, end) : new ArrayList<>();
    }


    @Override
    public boolean queueIdle() {
        installMessageLogger();

        // Returning true keeps this handler registered, so the check runs every time the main
        // queue goes idle.
        return true;
    }

    public static abstract class Listener {
        /**
         * True between an activate and the next deactivate; updateListeners reads it to skip
         * redundant calls.
         */
        public boolean foreground = false;

        /**
         * The base version returns false, so a subclass must override it for activate ever to be
         * called.
         */
        public boolean isActive() {
            return false;
        }

        public void activate() {
            foreground = true;
        }

        public void deactivate() {
            foreground = false;
        }
    }

}
