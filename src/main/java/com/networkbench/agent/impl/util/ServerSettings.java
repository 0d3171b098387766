/*
 * Parses the settings text into a JSONObject at construction; text that is not a JSON object
 * throws JSONException, which AgentConfig2.setSettingsJson catches.
 */
package com.networkbench.agent.impl.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器下发配置里的 settings 部分
 */
public class ServerSettings {
    public final JSONObject json;

    public ServerSettings(String settingsJson) throws JSONException {
        this.json = new JSONObject(settingsJson);
    }
}
