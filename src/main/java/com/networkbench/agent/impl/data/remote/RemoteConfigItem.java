/*
 * Holds one remote configuration entry read from JSON. parseJson fills key, label, url, extra and
 * version, and copies label, url and the unsuffixed key into name, type and id. A missing version
 * disables the item and leaves key as read. Otherwise a suffix is appended to key. The active flag
 * is atomic so threads can toggle it; enabled only changes in parseJson.
 */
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
    // 插件数据里使用的名称：name 同 label，type 同 url，id 为加版本号前的 key
    public String name;
    public String type;
    public String id;
    /**
     * AtomicBoolean so a flag set on one thread is seen by isActive on another.
     */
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
            // optString yields an empty string when the field is missing, and RemoteConfig.putItem
            // then rejects the item.
            key = jsonObject.optString(TextHelper.lookupPair("", ""));
            label = jsonObject.optString(TextHelper.lookupPair("", ""));
            url = jsonObject.optString(TextHelper.lookupPair("", ""));
            extra = jsonObject.optJSONObject(TextHelper.lookupPair("", ""));
            name = label;
            type = url;
            id = key;
            try {
                // The null fallback makes an absent version distinguishable from a present one.
                version = jsonObject.optString(TextHelper.lookupPair("", ""), null);
            } catch (Throwable throwable) {
                //ignore
            }
            // Without a version the item is disabled, version becomes empty, and key gets no
            // suffix. With a version only key is suffixed, so id keeps the original key.
            if (version == null) {
                enabled = false;
                version = "";
            } else {
                key += TextHelper.lookupPair("", "");
            }
            // Returns true for disabled items too; false only when reading the JSON throws.
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Validity is exactly the enabled flag set by parseJson.
     */
    public boolean isValid() {
        return isEnabled();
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
