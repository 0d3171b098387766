/*
 * Static hook that forwards an action start's type, name, text and index to
 * ViewActionTracker.logActionInfo.
 */
package com.networkbench.agent.impl.data.action;

public class RequestCallback {
    // 正在进行的动作名，结束时清空
    public static String currentActionName = "";

    public static void onActionStart(String type, String name, String text, int index) {
        ViewActionTracker.logActionInfo(type, name, text, index);
    }
}
