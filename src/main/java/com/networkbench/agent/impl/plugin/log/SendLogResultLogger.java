/*
 * Callback that logs the response code and body text once a log upload completes.
 */
package com.networkbench.agent.impl.plugin.log;

import app.util4.TextHelper;
import com.networkbench.agent.impl.logtrack.SendLogCallback;
import com.networkbench.agent.impl.util.AgentLog;

public class SendLogResultLogger implements SendLogCallback {
    private static final String logTag = TextHelper.lookupPair("", "");

    @Override
    public void onLogSendCompleted(int responseCode, byte[] responseBody) {
        // A null body is logged as empty text, and the bytes are decoded with the platform default
        // charset.
        String responseStr = responseBody != null ? new String(responseBody) : "";
        AgentLog.log(logTag, TextHelper.lookupPair("", "") + responseCode + TextHelper.lookupPair("", "") + responseStr);
    }
}
