/*
 * Profile store on the HarvestDataStore scheme: write and readAll just call put and getAll, so
 * entries are keyed by the Base64 time and read back still encoded.
 */
package com.networkbench.agent.impl.storage;

import android.content.Context;

import java.util.Map;

/**
 * 用户资料（profile）的本地存储
 */
public class ProfileStorage extends HarvestDataStore {

    public ProfileStorage(Context context, String name) {
        super(context, name);
    }

    public void write(String data, long time) {
        put(data, time);
    }

    public Map<String, ?> readAll() {
        return getAll();
    }
}
