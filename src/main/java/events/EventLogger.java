/*
 * Sends analytics events to Umeng through one shared instance, copying the Bundle parameters into
 * a map first.
 */
package events;

import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.core.MainApplication;

/**
 * 统计事件：事件名与 Bundle 中的参数交给友盟统计
 */
public class EventLogger {

    public static final EventLogger instance = new EventLogger();

    public static EventLogger getInstance() {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new HashMap<>();
        // Every Bundle entry is copied as-is into the map; a null params Bundle throws here.
        for (String key : params.keySet()) {
            values.put(key, params.get(key));
        }
        MobclickAgent.onEventObject(MainApplication.getApp(), name, values);
    }
}
