/*
 * ActionCache backed by a private SharedPreferences file; both keys and values are stored
 * Base64-encoded through Base64Util.
 */
package com.networkbench.agent.impl.crash;

import android.content.Context;
import android.content.SharedPreferences;

import com.networkbench.agent.impl.util.Base64Util;

import java.util.HashMap;
import java.util.Map;

public class CrashStoreImpl implements ActionCache {
    private final SharedPreferences prefs;

    public CrashStoreImpl(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public void put(String key, String value) {
        // commit writes synchronously, so an entry put from the crash handler is persisted before
        // control returns to it.
        prefs.edit().putString(Base64Util.encode(key), Base64Util.encode(value)).commit();
    }

    public void save(String key, String value) {
        put(key, value);
    }

    // 键可以是原文，也可以是getAll()返回的Base64形式
    @Override
    public void remove(String key) {
        // Removing both the raw key and its encoding works whichever form the caller holds; apply
        // writes in the background.
        prefs.edit().remove(key).remove(Base64Util.encode(key)).apply();
    }

    @Override
    public void clear() {
        prefs.edit().clear().apply();
    }

    @Override
    public Map<String, String> getAll() {
        // Keys and values come back still encoded, and any non-string entries are skipped.
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return result;
    }
}
