/*
 * Forwards app and activity lifecycle events to a single Listener held by a process-wide instance.
 * Each dispatch method passes the event straight through, so events raised before a listener is
 * set are dropped. Assigning listener replaces the previous receiver rather than adding a second
 * one.
 */
package app.quote;

import android.app.Activity;

import app.util4.TextHelper;

public class AppLifecycleDispatcher {

    public static final String defaultTag = TextHelper.lookupPair("", "");
    public static final String keyTag = TextHelper.lookupPair("", "");
    public interface Listener {
        void onFirstStart();
        void onResume();
        void onPause();
        void onStop();
        void onActivityCreated(Activity activity);
        void onActivityStarted(Activity activity);
        void onActivityDestroyed(Activity activity);
        void onActivityResumed(Activity activity);
        void onActivityPaused(Activity activity);
    }

    /**
     * Holds one receiver only; nothing is queued or replayed for a listener set later.
     */
    public Listener listener;

    /**
     * Created eagerly. getInstance makes a new one only if this public field has been set to null.
     */
    public static AppLifecycleDispatcher instance = new AppLifecycleDispatcher();

    /**
     * A new instance made here has no listener, so events go nowhere until one is assigned.
     */
    public static AppLifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new AppLifecycleDispatcher();
        }
        return instance;
    }

    public void dispatchFirstStart() {
        if (listener != null) {
            listener.onFirstStart();
        }
    }

    public void dispatchResume() {
        if (listener != null) {
            listener.onResume();
        }
    }

    public void dispatchPause() {
        if (listener != null) {
            listener.onPause();
        }
    }

    public void dispatchStop() {
        if (listener != null) {
            listener.onStop();
        }
    }

    public void dispatchActivityCreated(Activity activity) {
        if (listener != null) {
            listener.onActivityCreated(activity);
        }
    }

    public void dispatchActivityStarted(Activity activity) {
        if (listener != null) {
            listener.onActivityStarted(activity);
        }
    }

    public void dispatchActivityDestroyed(Activity activity) {
        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
    }

    public void dispatchActivityResumed(Activity activity) {
        if (listener != null) {
            listener.onActivityResumed(activity);
        }
    }

    public void dispatchActivityPaused(Activity activity) {
        if (listener != null) {
            listener.onActivityPaused(activity);
        }
    }
}
