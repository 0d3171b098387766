/*
 * Collects named user actions as JSON and keeps them in an ActionDataStore until they are
 * uploaded. recordAction checks the name and the extra data. It then writes the record straight to
 * the store if one exists, or holds it in the records map until persistRecords flushes it. Before
 * an upload, loadCached copies up to 100 stored entries into cachedData, asJsonArray turns them
 * into the payload, and clearCached removes exactly those entries afterwards. One shared instance
 * is built on the first getInstance call.
 */
package com.networkbench.agent.impl.useraction;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.control.AgentStateController;
import com.networkbench.agent.impl.harvest.control.ExceptionCollector;
import com.networkbench.agent.impl.harvest.type.BaseHarvestable;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.storage.ActionDataStore;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.Base64Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionCache extends HarvestableArray {
    private static ActionCache instance;
    private static final String tag = StringTable.TextHelper.lookupPair("", "");
    private ActionDataStore dataStore;
    /**
     * Actions recorded while no store could be built, keyed the same way as the store.
     * persistRecords empties this map.
     */
    private Map<Long, ActionRecord> records = new ConcurrentHashMap<>();
    /**
     * Decoded store key mapped to decoded JSON text, filled by loadCached. Only these entries are
     * sent and later removed.
     */
    private Map<String, String> cachedData = new ConcurrentHashMap<>();
    private Logger2 logger = LoggerFactory.getLogger();

    /**
     * The store needs the agent context. While that context is null the store stays null, and
     * actions go to records instead.
     */
    private void ensureDataStore() {
        if (this.dataStore == null && AgentConfig2.getInstance().getContext() != null) {
            this.dataStore = new ActionDataStore(AgentConfig2.getInstance().getContext(), tag);
        }
    }

    /**
     * Each cached value must parse as a JSON array, so the result is an array of arrays. The
     * result is empty when nothing was loaded.
     */
    @Override
    public JsonArray asJsonArray() {
        JsonArray actionArray = new JsonArray();
        Map<String, String> map = this.cachedData;
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> hashItem : this.cachedData.entrySet()) {
                String item = hashItem.getValue();
                actionArray.add(new JsonParser().parse(item).getAsJsonArray());
            }
        }
        return actionArray;
    }

    public static ActionCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Moves every pending record into the store under its key. ConcurrentHashMap allows removing
     * entries during this iteration. dataStore must already be set, and recordAction checks this
     * before calling.
     */
    public void persistRecords() {
        for (Map.Entry<Long, ActionRecord> hashItem : this.records.entrySet()) {
            ActionRecord record = hashItem.getValue();
            long key = hashItem.getKey().longValue();
            this.dataStore.put(record.asJson().toString(), key);
            this.records.remove(hashItem.getKey());
        }
    }

    /**
     * Stops once 100 entries are held, leaving the rest in the store for a later upload, and skips
     * empty values. Keys and values pass through Base64Util.decode, and clearCached later gives
     * the decoded key to remove.
     */
    public void loadCached() {
        if (this.dataStore != null) {
            Map<String, ?> map = this.dataStore.getAll();
            if (map == null || map.size() <= 0) {
                return;
            }
            for (Map.Entry<String, ?> hashItem : map.entrySet()) {
                String data = (String) hashItem.getValue();
                String time = hashItem.getKey();
                if (!TextUtils.isEmpty(data)) {
                    if (this.cachedData.size() < 100) {
                        this.cachedData.put(Base64Util.decode(time), Base64Util.decode(data));
                    } else {
                        return;
                    }
                }
            }
            return;
        }
        this.logger.d(StringTable.TextHelper.lookupPair("", ""));
    }

    /**
     * Deletes only the keys loaded into cachedData, so actions stored after loadCached stay for
     * the next upload.
     */
    public void clearCached() {
        if (this.dataStore == null || this.cachedData == null || this.cachedData.size() <= 0) {
            return;
        }
        for (Map.Entry<String, String> hashItem : this.cachedData.entrySet()) {
            this.dataStore.remove(hashItem.getKey());
        }
        this.cachedData.clear();
    }

    /**
     * A missing store counts as empty.
     */
    public boolean isStoreEmpty() {
        Map<String, ?> recordMap;
        return this.dataStore == null || (recordMap = this.dataStore.getAll()) == null || recordMap.size() <= 0;
    }

    private ActionCache() {
        ensureDataStore();
    }

    /**
     * Does nothing while the agent is disabled. An invalid action name, extra key or extra value
     * drops the whole action. Any Throwable goes to ExceptionCollector instead of the caller.
     */
    public void recordAction(String actionName, String actionData, Map<String, Object> additionalData) {
        try {
            if (AgentStateController.getInstance().isEnabled()) {
                AgentLog.track(StringTable.TextHelper.lookupPair("", "") + actionName);
                if (!AgentConfig.isValidName(actionName)) {
                    this.logger.e(StringTable.TextHelper.lookupPair("", "") + actionName);
                    if (AgentConfig2.getInstance().isDebugEnabled()) {
                        AgentLog.infoFormat(StringTable.TextHelper.lookupPair("", "") + actionName, new Object[0]);
                    }
                    return;
                }
                if (additionalData != null) {
                    for (String key : additionalData.keySet()) {
                        if (!AgentConfig.isValidName(key)) {
                            this.logger.e(StringTable.TextHelper.lookupPair("", "") + key + StringTable.TextHelper.lookupPair("", ""));
                            if (AgentConfig2.getInstance().isDebugEnabled()) {
                                AgentLog.infoFormat(StringTable.TextHelper.lookupPair("", "") + key + StringTable.TextHelper.lookupPair("", ""), new Object[0]);
                            }
                            return;
                        }
                    }
                    for (Object value : additionalData.values()) {
                        if (!AgentConfig.isValidValue(value)) {
                            if (AgentConfig2.getInstance().isDebugEnabled()) {
                                AgentLog.infoFormat(StringTable.TextHelper.lookupPair("", ""), new Object[0]);
                            }
                            this.logger.e(StringTable.TextHelper.lookupPair("", ""));
                            return;
                        }
                    }
                }
                BaseHarvestable ho = new ActionRecord(actionName, actionData, additionalData);
                if (dataStore != null) {
                    // The key is a random long plus the current time, which wraps on overflow.
                    // This makes it unlikely that two actions in the same millisecond share a key.
                    long time = new SecureRandom().nextLong() + System.currentTimeMillis();
                    this.dataStore.put(ho.asJson().toString(), time);
                    // Flushes records held from before the store existed.
                    persistRecords();
                    return;
                }
                // Tries again to build the store, so the next action can be written directly.
                ensureDataStore();
                long time = new SecureRandom().nextLong() + System.currentTimeMillis();
                ((Map) this.records).put(time, ho);
            }
        } catch (Throwable th) {
            ExceptionCollector.getInstance().report(ExceptionCollector.TYPE_ACTION, 0, true);
        }
    }

    /**
     * The holder delays building the shared instance until getInstance first touches it, and class
     * initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static ActionCache instance = new ActionCache();

        private InstanceHolder() {
        }
    }
}
