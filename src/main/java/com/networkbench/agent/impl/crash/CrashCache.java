/*
 * Holds a concurrent map from string keys to JSON objects; getStore returns the live map, not a
 * copy.
 */
package com.networkbench.agent.impl.crash;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 崩溃上报时附带的插件诊断结果，按插件名存放
 */
public class CrashCache {
    private final Map<String, JsonObject> store = new ConcurrentHashMap<String, JsonObject>();

    public Map<String, JsonObject> getStore() {
        return store;
    }
}
