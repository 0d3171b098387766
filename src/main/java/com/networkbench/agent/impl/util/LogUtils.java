/*
 * Logs each error through a new AndroidLogger built for the given tag.
 */
package com.networkbench.agent.impl.util;

import com.networkbench.agent.impl.logging.AndroidLogger;

public class LogUtils {

    public static void error(String tag, String msg) {
        new AndroidLogger(tag).error(msg);
    }
}
