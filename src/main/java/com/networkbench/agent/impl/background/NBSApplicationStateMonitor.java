/*
 * Lazily created singleton that registers itself for activity lifecycle callbacks and counts
 * started activities. When the count goes from zero to one, it calls onApplicationForeground on
 * every listener. When the count falls back to zero, it calls onApplicationBackground. The other
 * lifecycle callbacks do nothing. Listeners are kept in a copy-on-write list, so a listener added
 * during a notification loop is not seen by that loop.
 */
package com.networkbench.agent.impl.background;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 根据已启动的Activity数判断应用进入前台或后台，并通知监听者
 */
public class NBSApplicationStateMonitor implements Application.ActivityLifecycleCallbacks {
    private static NBSApplicationStateMonitor instance;
    private final List<ApplicationStateListener> listeners = new CopyOnWriteArrayList<ApplicationStateListener>();
    private int startedCount = 0;

    private NBSApplicationStateMonitor() {
        Context context = AgentConfig2.getInstance().getContext();
        // Callbacks are registered only when the config has a context whose application context is
        // an Application; otherwise the count never changes and no listener is ever notified.
        if (context != null && context.getApplicationContext() instanceof Application) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
        }
    }

    public static synchronized NBSApplicationStateMonitor getInstance() {
        if (instance == null) {
            instance = new NBSApplicationStateMonitor();
        }
        return instance;
    }

    public void addApplicationStateListener(ApplicationStateListener listener) {
        // A listener already in the list, by equals, is not added again, so it hears each state
        // change once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count: with two activities started, only the first
        // start (0 to 1) fires the foreground event.
        if (startedCount++ == 0) {
            ApplicationStateEvent event = new ApplicationStateEvent(this);
            for (ApplicationStateListener listener : listeners) {
                listener.onApplicationForeground(event);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive-count guard keeps the count from going negative when a stop arrives without
        // a matching start; counts stepping 2, 1, 0 fire the background event only at 0.
        if (startedCount > 0 && --startedCount == 0) {
            ApplicationStateEvent event = new ApplicationStateEvent(this);
            for (ApplicationStateListener listener : listeners) {
                listener.onApplicationBackground(event);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
