/*
 * Base for harvesters that upload collected action data. trySend and sendPendingOnStart check the
 * upload and agent state, ask the subclass through hasNoData whether anything is queued, and then
 * call uploadData. uploadData picks its transport from HarvestConnection.isSoDisable():
 * sendOrStore posts the JSON string and keeps it in a HarvestDataStore on most failures, while
 * sendPayload goes through sendDataPb. clearData lets the subclass drop its data once a send
 * counts as done. start runs the first upload on the instance's own single-thread executor.
 */
package com.networkbench.agent.impl.useraction;

import android.content.Context;

import com.networkbench.agent.impl.harvest.ConfigurationName;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnection;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.control.AgentStateController;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.storage.HarvestDataStore;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonObject;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

abstract class AbstractActionHarvest extends HarvestableObject {
    public static final Logger2 logger = LoggerFactory.getLogger();
    public int retryCount;
    public HarvestMethod storeType;
    public Context context;
    public String endpoint = "";
    public HarvestConnection connection;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Set while sendOrStore is posting, so a call made during that time returns false without
     * sending.
     */
    public AtomicBoolean sending = new AtomicBoolean(false);

    public AbstractActionHarvest() {
    }

    public abstract void clearData();

    public abstract boolean hasNoData();

    public abstract void prepare();

    /**
     * Uses the connection given to start, or on first use falls back to the one held by Harvest.
     * Only status code 0 counts as success. A null payload, no connection, a null response or any
     * other code gives false, and the caller keeps its data.
     */
    private boolean sendPayload(JsonObject payload) {
        if (payload == null) {
            return false;
        }
        if (this.connection == null) {
            this.connection = Harvest.getInstance().getHarvestConnection();
        }
        if (this.connection == null) {
            logger.info(StringTable.TextHelper.lookupPair("", ""));
            return false;
        }
        HarvestResponse response = this.connection.sendDataPb(payload.toString(), this.retryCount, this.connection.getApplicationToken(), StringTable.TextHelper.lookupPair("", ""));
        if (response == null) {
            return false;
        }

        int statusCode = response.getStatusCode();
        logger.info(StringTable.TextHelper.lookupPair("", "") + statusCode);
        if (statusCode != 0) {
            logger.info(StringTable.TextHelper.lookupPair("", ""));
            return false;
        }
        logger.info(StringTable.TextHelper.lookupPair("", ""));
        return true;
    }

    /**
     * Each gate returns silently: upload switched off, agent disabled, no harvester, or harvester
     * not connected. hasNoData is asked only after these checks, so subclass overrides can do
     * their loading work before calling this.
     */
    public void trySend() {
        if (!AgentConfig2.getInstance().isUploadEnabled()) {
            return;
        }
        if (!AgentStateController.getInstance().isEnabled()) {
            return;
        }
        if (Harvest.getInstance().getHarvester() == null) {
            return;
        }
        if (!Harvest.getInstance().getHarvester().isConnect()) {
            AgentLog.track(StringTable.TextHelper.lookupPair("",
                    ""));
            return;
        }
        AgentLog.track(StringTable.TextHelper.lookupPair("", ""));
        AgentLog.event(StringTable.TextHelper.lookupPair("", ""));
        if (hasNoData()) {
            logger.info(StringTable.TextHelper.lookupPair("", ""));
            return;
        }
        uploadData();
    }

    /**
     * Same gates as trySend, except that no connected harvester is needed, so data left from an
     * earlier run can go out as soon as start fires.
     */
    public void sendPendingOnStart() {
        AgentLog.track(StringTable.TextHelper.lookupPair("",
                ""));
        if (!AgentConfig2.getInstance().isUploadEnabled()) {
            return;
        }
        if (!AgentStateController.getInstance().isEnabled()) {
            AgentLog.track(StringTable.TextHelper.lookupPair("", ""));
            return;
        }
        AgentLog.track(StringTable.TextHelper.lookupPair("", ""));
        if (hasNoData()) {
            logger.info(StringTable.TextHelper.lookupPair("", ""));
        } else {
            uploadData();
        }
    }

    public void sendData() {
        trySend();
    }

    /**
     * Data is cleared only when the chosen path reports success, and otherwise stays for the next
     * trySend.
     */
    public void uploadData() {
        if (HarvestConnection.isSoDisable()) {
            if (sendOrStore(asJsonObject().toString())) {
                clearData();
                return;
            }
            logger.info(StringTable.TextHelper.lookupPair("", ""));
        } else if (sendPayload(asJsonObject())) {
            logger.info(StringTable.TextHelper.lookupPair("", ""));
            clearData();
        } else {
            logger.info(StringTable.TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Sets the connection before scheduling, so sendPayload uses it. A delay of 0 still runs the
     * work on the executor thread, and the catch keeps a failure from ending that task unlogged.
     */
    public void start(HarvestConnection conn) {
        logger.info(StringTable.TextHelper.lookupPair("", ""));
        this.connection = conn;
        this.executor.schedule(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    logger.info(StringTable.TextHelper.lookupPair("", ""));
                    sendPendingOnStart();
                } catch (Throwable t) {
                    AgentLog.track(StringTable.TextHelper.lookupPair("", "") + t.getMessage());
                }
            }
        }, 0, TimeUnit.SECONDS);
    }

    /**
     * Returns false only when another call is in progress or the payload is null, and returns true
     * after any attempt it makes. A failed response is stored under the time taken before the
     * request, except for status -1, 460 and 462. resendStored in UserActionHarvest treats those
     * same three codes as final.
     */
    public boolean sendOrStore(String payload) {
        if (!this.sending.get()) {
            try {
                this.sending.set(true);
                if (payload == null) {
                    this.sending.set(false);
                    return false;
                }
                long currentTimeMillis = System.currentTimeMillis();
                // A null connection or response throws here; the empty catch below absorbs it, and
                // the flag is reset afterwards.
                HarvestResponse response = Harvest.getInstance().getHarvestConnection().getResponse(payload, this.storeType);
                AgentLog.logValue(StringTable.TextHelper.lookupPair("", "") + response.toString());
                if (!response.isOK() && response.getErrorCode().statusCode != -1
                        && response.getErrorCode().statusCode != 460 && response.getErrorCode().statusCode != 462) {
                    // keep the payload so that it can be sent again later
                    (this.storeType == HarvestMethod.USER_ACTION
                            ? new HarvestDataStore(AgentConfig2.getInstance().getContext(),
                            ConfigurationName.USERACTION_DATA_STORE_PATH)
                            : new HarvestDataStore(AgentConfig2.getInstance().getContext(),
                            ConfigurationName.PROFILE_DATA_STORE_PATH)).put(payload, currentTimeMillis);
                }
            } catch (Throwable t) {
            }
            this.sending.set(false);
            return true;
        }
        return false;
    }

}
