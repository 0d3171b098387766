/*
 * Stores pending payloads in a private SharedPreferences file, one entry per time with key and
 * value both Base64-encoded, and writes with apply, so changes persist in the background.
 */
package com.networkbench.agent.impl.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.util.Base64Util;

import java.util.Map;

/**
 * 待重发数据的本地存储（SharedPreferences），键为时间，键和值都以 Base64 保存
 */
public class HarvestDataStore {
    private final SharedPreferences prefs;

    public HarvestDataStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String data, long time) {
        prefs.edit().putString(Base64Util.encode(String.valueOf(time)), Base64Util.encode(data)).apply();
    }

    public Map<String, ?> getAll() {
        // Returns entries as stored, so keys and values are still Base64 and callers must decode
        // them.
        return prefs.getAll();
    }

    // 键为原文（未编码）
    public void remove(String key) {
        prefs.edit().remove(Base64Util.encode(key)).apply();
    }
}
