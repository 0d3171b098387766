/*
 * Runnable that sends one JSON payload through the current HarvestConnection, with the given type,
 * the connection's application token and an upload config string. It deletes its cache entry only
 * after a status code of 0.
 */
package com.networkbench.agent.impl.crash;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.google.gson.JsonObject;

import app.util4.TextHelper;

/**
 * 通过长连接上报一条缓存的数据，成功后从缓存删除
 */
public class CrashUploadTask implements Runnable {
    private static final Logger2 log = LoggerFactory.getLogger();
    private final JsonObject data;
    private final ActionCache cache;
    private final String key;
    private final int type;
    private final String uploadConfig;

    public CrashUploadTask(JsonObject data, ActionCache cache, String key, int type, String uploadConfig) {
        this.data = data;
        this.cache = cache;
        this.key = key;
        this.type = type;
        this.uploadConfig = uploadConfig;
    }

    @Override
    public void run() {
        try {
            HarvestConnection connection = Harvest.getInstance().getHarvestConnection();
            // Without a connection, nothing is sent and the cache entry stays.
            if (connection == null) {
                return;
            }
            HarvestResponse response = connection.sendDataPb(data.toString(), type, connection.getApplicationToken(), uploadConfig);
            // A null response or any nonzero status code also leaves the entry in the cache.
            if (response != null && response.getStatusCode() == 0) {
                cache.remove(key);
            }
        } catch (Throwable e) {
            // Every throwable is caught and its message logged, so a failed send does not
            // propagate to the executing thread.
            log.error(TextHelper.lookupPair("", "") + e.getMessage());
        }
    }
}
