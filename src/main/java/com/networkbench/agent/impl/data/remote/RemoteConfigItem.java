package com.networkbench.agent.impl.data.remote;

import app.util4.TextHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class RemoteConfigItem {

    public String key;
    public String label;
    public String url;
    public JSONObject extra;
    public String version;
    private AtomicBoolean active = new AtomicBoolean(false);

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setActive(boolean flag) {
        active.set(flag);
    }

    public boolean parseJson(JSONObject jsonObject) {
        try {
            key = jsonObject.optString(TextHelper.lookupPair("", ""));
            label = jsonObject.optString(TextHelper.lookupPair("", ""));
            url = jsonObject.optString(TextHelper.lookupPair("", ""));
            extra = jsonObject.optJSONObject(TextHelper.lookupPair("", ""));
            try {
                version = jsonObject.optString(TextHelper.lookupPair("", ""), null);
            } catch (Throwable throwable) {
                //ignore
            }
            if (version == null) {
                enabled = false;
                version = "";
            } else {
                key += TextHelper.lookupPair("", "");
            }
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public boolean isActive() {
        return active.get();
    }

    @Override
    public String toString() {
        return TextHelper.lookupPair("", "") + key + '\'' + TextHelper.lookupPair("", "") + label
                + '\'' + TextHelper.lookupPair("", "") + url + '\'' + TextHelper.lookupPair("", "") + extra
                + TextHelper.lookupPair("", "") + version + "'}";
    }
}
