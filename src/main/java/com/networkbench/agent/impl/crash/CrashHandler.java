/*
 * Default uncaught-exception handler. It records a crash event with a formatted time in
 * CrashReporter, builds an ErrorEvent from the throwable, and stores its JSON under the event's
 * unique key. It then passes the exception on to the handler that was installed before it.
 */
package com.networkbench.agent.impl.crash;

import android.content.Context;

import com.networkbench.agent.impl.crash.cache.ErrorEvent;
import com.networkbench.agent.impl.util.AgentConfig2;

import app.util4.TextHelper;

/**
 * 未捕获异常的处理：把崩溃存进本地缓存待上报，再交给原来的处理者
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;
    private final ActionCache store;

    public CrashHandler(Thread.UncaughtExceptionHandler previous, ActionCache store) {
        this.previous = previous;
        this.store = store;
    }

    public static void install(Context context) {
        // The current default handler is captured before being replaced, so it stays in the chain;
        // the store is a SharedPreferences-backed CrashStoreImpl.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler(),
                new CrashStoreImpl(context, TextHelper.lookupPair("", ""))));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while recording is swallowed, so the previous handler still runs.
        try {
            CrashReporter.getInstance().recordEvent(NBSErrorEventType.crash,
                    AgentConfig2.getInstance().formatTime(System.currentTimeMillis()));
            ErrorEvent event = new ErrorEvent.Builder().setMessage(throwable.toString()).addThrowable(throwable).build();
            store.put(event.getUniqueKey(), event.toJsonString());
        } catch (Throwable e) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
