/*
 * Holds the process-wide remote configuration: a polling interval and a map of RemoteConfigItem
 * keyed by item key. parseJson updates both from a server JSON object. It first drops disabled
 * items that are still active, then replaces the map with the newly parsed entries. Items carry an
 * active flag set through setActive, which clearFlags resets on enabled items. getSortedItems
 * returns a snapshot list ordered by numeric key.
 */
package com.networkbench.agent.impl.data.remote;

import android.text.TextUtils;

import app.util4.TextHelper;

import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Default interval, also used whenever the server value is missing, unparseable or not
     * positive.
     */
    public int intervalSeconds = 60;
    public Map<String, RemoteConfigItem> items = new ConcurrentHashMap<String, RemoteConfigItem>();

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialisation
     * makes that thread-safe.
     */
    public static class SingletonHolder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();

        private SingletonHolder() {
        }
    }

    public static RemoteConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private RemoteConfig() {
    }

    public RemoteConfig parseJson(JSONObject jsonObject) {
        try {
            // Items cleared below are replaced anyway. So this removal only lasts when the item
            // array is missing, because getJSONArray then throws and skips the clear.
            removeInvalid();//先移除非enabled且已active的远程配置
            try {
                // getInt throws for a missing or non-numeric value, which the catch turns into 60.
                // A value of -5 also becomes 60.
                intervalSeconds = jsonObject.getInt(TextHelper.lookupPair("", ""));
                AgentConfig2.LOGGER.debug(TextHelper.lookupPair("", "") + intervalSeconds);
                if (intervalSeconds <= 0) {
                    intervalSeconds = 60;
                }
            } catch (Throwable throwable) {
                intervalSeconds = 60;
            }

            try {
                JSONArray jsonArray = jsonObject.getJSONArray(TextHelper.lookupPair("", ""));
                if (jsonArray != null) {
                    // Full replacement: items from the previous parse that are absent from this
                    // array are dropped.
                    items.clear();
                    for (int idx = 0; idx < jsonArray.length(); idx++) {
                        // A non-object element throws ClassCastException, caught below. Items
                        // parsed before it are kept and the rest are skipped.
                        JSONObject json = (JSONObject) jsonArray.get(idx);
                        RemoteConfigItem item = new RemoteConfigItem();
                        // parseJson returns false only when parsing throws. Disabled items are
                        // still added.
                        if (item.parseJson(json)) {
                            putItem(item);
                        }
                    }
                }
            } catch (Throwable throwable) {
                AgentConfig2.LOGGER.debugThrowable(TextHelper.lookupPair("", ""), throwable);
            }

            return this;
        } catch (Throwable throwable) {//解析错误也返回this
            AgentConfig2.LOGGER.debugThrowable(TextHelper.lookupPair("", ""), throwable);
            return this;
        }
    }

    //把item放到map中
    private void putItem(RemoteConfigItem item) {
        // An empty key is rejected, and for a duplicate key the first item wins. The key already
        // carries the version suffix when a version was given.
        if (!TextUtils.isEmpty(item.key)
                && !items.containsKey(item.key)) {
            items.put(item.key, item);
        }
    }

    //按key排序后返回所有配置项
    public List<RemoteConfigItem> getSortedItems() {
        // Sorts a copy, so the map itself is not reordered.
        ArrayList<RemoteConfigItem> arrayList = new ArrayList<RemoteConfigItem>(items.values());
        Collections.sort(arrayList, new Comparator<RemoteConfigItem>() {
            @Override
            public int compare(RemoteConfigItem lhs, RemoteConfigItem rhs) {
                try {
                    if (lhs.key.contains(TextHelper.lookupPair("", "")) || rhs.key.contains(TextHelper.lookupPair("", ""))) {
                        return -1;
                    }
                    // Keys are compared as integers. "2" vs "10" gives 2 > 10 false, so -1 and "2"
                    // comes first, unlike string order. Equal numbers also give -1. A non-numeric
                    // key throws NumberFormatException, which is logged and yields 0.
                    return Integer.valueOf(lhs.key) > Integer.valueOf(rhs.key) ? 1 : -1;
                } catch (Throwable t) {
                    AgentConfig2.LOGGER.debugThrowable(TextHelper.lookupPair("", "") + lhs.key + TextHelper.lookupPair("", "") + rhs.key, t);
                }
                return 0;
            }
        });

        return arrayList;
    }

    //清除遍历标记位
    public void clearFlags() {
        // Only active and enabled items are reset. Disabled active ones keep their flag so the
        // next parseJson removes them in removeInvalid.
        for (Map.Entry<String, RemoteConfigItem> entrySet : items.entrySet()) {
            RemoteConfigItem item = entrySet.getValue();
            if (item != null
                    && item.isActive()
                    && item.isEnabled()) {
                item.setActive(false);
            }
        }
    }

    //移除非enabled且已active的远程配置
    private void removeInvalid() {
        // Matching keys are gathered first and removed in a second pass.
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, RemoteConfigItem> entrySet : items.entrySet()) {
            RemoteConfigItem item = entrySet.getValue();
            if (item == null) {
                list.add(entrySet.getKey());
                continue;
            }

            if (!item.isEnabled() && item.isActive()) {
                list.add(entrySet.getKey());
            }
        }

        for (String key : list) {
            items.remove(key);
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clearItems() {
        items.clear();
    }
}
