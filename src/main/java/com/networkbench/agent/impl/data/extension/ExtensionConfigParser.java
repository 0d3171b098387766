/*
 * Singleton that copies only the top level of a JSONObject into a new HashMap, one entry per key.
 */
package com.networkbench.agent.impl.data.extension;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 解析服务器下发的扩展任务配置，得到 键 → 值 的表
 */
public class ExtensionConfigParser {
    private static final ExtensionConfigParser instance = new ExtensionConfigParser();

    public static ExtensionConfigParser getInstance() {
        return instance;
    }

    public Map<String, Object> parseJson(JSONObject json) {
        Map<String, Object> config = new HashMap<String, Object>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt keeps each value as org.json returns it, so nested objects stay JSONObject or
            // JSONArray; an empty object gives an empty map.
            config.put(key, json.opt(key));
        }
        return config;
    }
}
