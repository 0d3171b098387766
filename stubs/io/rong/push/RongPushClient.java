package io.rong.push;

import android.content.Context;

/**
 * Stand-in for the RongCloud push client (io.rong.push, not served here): there is no push service, so there is nothing to stop.
 */
public class RongPushClient {

    public static void cancelPushHeartBeat(Context context) {
    }

    public static void stopService(Context context) {
    }

    public static void stopRongPush(Context context) {
    }
}
