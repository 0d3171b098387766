/*
 * Singleton whose callback only writes a debug log line built from a prefix, the type, the last
 * stack and the message.
 */
package com.networkbench.agent.impl.crash.anomalous;

import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.google.gson.JsonArray;

import app.util4.TextHelper;

/**
 * 通知捕获到的异常（1 崩溃，2 卡顿）
 */
public class AnomalousCallBackControl {
    private static final AnomalousCallBackControl INSTANCE = new AnomalousCallBackControl();
    private static final Logger2 log = LoggerFactory.getLogger();

    public static AnomalousCallBackControl getInstance() {
        return INSTANCE;
    }

    public void answerAnomalousCallBack(int type, JsonArray lastStack, JsonArray allStacks, String message) {
        // The JsonArray is concatenated as its JSON text, directly after the type number.
        log.debug(TextHelper.lookupPair("", "") + type + lastStack + message);
    }
}
