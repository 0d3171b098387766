/*
 * Stand-in for the JPush SDK's data-collection switch (cn.jiguang, not served by the registry here):
 * a push service that collects nothing; only the members that the project calls.
 */
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    public static void setAuth(Context context, boolean auth) {
    }

    public static void enableAutoWakeup(Context context, boolean enable) {
    }
}
