/*
 * Uploads user actions from ActionCache together with timing summaries queued through addBatch.
 * Before each attempt, trySend and start load the cached actions and replay payloads left in the
 * user-action HarvestDataStore. They then hand over to the base class checks and upload.
 * asJsonObject builds one payload from both sources, and clearData empties both once the base
 * class reports the send done.
 */
package com.networkbench.agent.impl.useraction;

import android.content.Context;
import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.storage.HarvestDataStore;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.Base64Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

public final class UserActionHarvest extends AbstractActionHarvest {
    /**
     * Static, so every instance shares one queue. Copy-on-write lets addBatch add entries while
     * asJsonObject iterates.
     */
    private static final Collection<TimingSummary> pending = new CopyOnWriteArrayList<>();
    private boolean started = false;

    public static Collection<TimingSummary> getPending() {
        return pending;
    }

    public UserActionHarvest(Context context) {
        this.context = context;
        this.endpoint = StringTable.TextHelper.lookupPair("", "");
        // Passed to sendDataPb as its retry argument. storeType selects the user-action store in
        // sendOrStore.
        this.retryCount = 7;
        this.storeType = HarvestMethod.USER_ACTION;
    }

    @Override 
    public JsonObject asJsonObject() {
        JsonObject jsonObj = new JsonObject();
        jsonObj.add(StringTable.TextHelper.lookupPair("", ""), ActionCache.getInstance().asJsonArray());
        JsonArray respTimeJsonArr = new JsonArray();
        for (TimingSummary ts : pending) {
            if (ts != null) {
                respTimeJsonArr.add(ts.asJsonArray());
            }
        }
        jsonObj.add(StringTable.TextHelper.lookupPair("", ""), respTimeJsonArr);
        return jsonObj;
    }

    @Override
    public void prepare() {
        logger.info(StringTable.TextHelper.lookupPair("", ""));
        trySend();
    }

    @Override
    public void clearData() {
        ActionCache.getInstance().clearCached();
        pending.clear();
    }

    @Override
    public void trySend() {
        ActionCache.getInstance().loadCached();
        resendStored();
        super.trySend();
    }

    /**
     * Replays stored payloads in map order. An entry is removed when the server accepts it or
     * answers -1, 460 or 462, the codes sendOrStore declines to store. Any other failure stops the
     * loop and keeps that entry and the rest for the next call. Values that decode to empty text
     * or to fewer than 5 characters are left untouched.
     */
    public void resendStored() {
        HarvestDataStore store = new HarvestDataStore(AgentConfig2.getInstance().getContext(), ConfigurationName.USERACTION_DATA_STORE_PATH);
        Map<String, ?> map = store.getAll();
        if (map.size() <= 0) {
            return;
        }
        for (String key : map.keySet()) {
            String item = Base64Util.decode((String) map.get(key));
            if (!TextUtils.isEmpty(item)) {
                String temp = item;
                if (temp.length() >= 5) {
                    HarvestResponse response = Harvest.getInstance().getHarvestConnection().getResponse(item, storeType);
                    AgentLog.logValue(StringTable.TextHelper.lookupPair("", "") + response.toString());
                    if (response.isOK()) {
                        store.remove(Base64Util.decode(key));
                    } else if (response.getErrorCode().statusCode == -1 || response.getErrorCode().statusCode == 460 || response.getErrorCode().statusCode == 462) {
                        store.remove(Base64Util.decode(key));
                    } else {
                        return;
                    }
                }
            }
        }
    }

    public static void addBatch(TimingSummary summary) {
        if (summary != null) {
            // Queues a new TimingSummary built from the argument, not the caller's object itself.
            pending.add(new TimingSummary(summary));
        }
    }

    @Override 
    public void start(HarvestConnection conn) {
        logger.info(StringTable.TextHelper.lookupPair("", ""));
        this.connection = conn;
        executor.schedule(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    logger.info(StringTable.TextHelper.lookupPair("", ""));
                    ActionCache.getInstance().loadCached();
                    resendStored();
                    sendPendingOnStart();
                } catch (Throwable t) {
                    AgentLog.track(StringTable.TextHelper.lookupPair("", "") + t.getMessage());
                }
            }
        }, 0, TimeUnit.SECONDS);
    }

    @Override
    public boolean hasNoData() {
        return pending.isEmpty() && ActionCache.getInstance().isStoreEmpty();
    }
}
