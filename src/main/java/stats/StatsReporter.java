/*
 * Sends one analytics event with its label to MobclickAgent, using the application object as
 * context.
 */
package stats;

import com.umeng.analytics.MobclickAgent;

import app.core.MainApplication;

/**
 * 统计事件：事件名与标签交给友盟统计
 */
public class StatsReporter {

    public static void report(String eventId, String label) {
        MobclickAgent.onEvent(MainApplication.getApp(), eventId, label);
    }
}
