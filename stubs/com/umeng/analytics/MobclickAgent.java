/*
 * Stand-in for the Umeng analytics SDK (its served jar fails Robolectric's bytecode verification):
 * an analytics service, so no event is sent; only the members that the project calls.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }
}
