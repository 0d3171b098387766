/*
 * A HarvestDataStore over its own SharedPreferences file, with the same Base64 key and value
 * scheme.
 */
package com.networkbench.agent.impl.storage;

import android.content.Context;

/**
 * 用户自定义事件的本地存储
 */
public class ActionDataStore extends HarvestDataStore {

    public ActionDataStore(Context context, String name) {
        super(context, name);
    }
}
