/*
 * Sends one payload, stored in an ActionCache under cacheKey, to a URL when run. A successful
 * response, or status -1, 460 or 462, removes the cache entry and, for USER_ACTION uploads with
 * forge data, passes the forge data and userData to the harvester; any other response or exception
 * leaves the entry in the cache. setUserData must be called before run for userData to be
 * included, otherwise null is passed.
 */
package com.networkbench.agent.impl.anr;

import android.text.TextUtils;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.crash.ActionCache;
import com.networkbench.agent.impl.socket.RequestMode;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConnectionInterface;
import com.networkbench.agent.impl.harvest.HarvestResponse;
import com.networkbench.agent.impl.harvest.HarvestURLConnection;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.harvest.request.HarvestRequestFactory;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentException;

public class UploadTask implements Runnable {
    private static final Logger2 log = LoggerFactory.getLogger();
    private HarvestConnectionInterface connection;

    private String url;
    private ActionCache cache;
    private String cacheKey;
    private String payload;
    private RequestMode sendType;
    private String userData;
    private String forgeData;

    public UploadTask(final String url, final ActionCache cache, final String cacheKey, final String payload,
                      final RequestMode sendType, final String forgeData) throws AgentException {

        // An empty URL string passes this check; only a null URL or a null or empty payload is
        // rejected.
        if ((url == null) || TextUtils.isEmpty(payload)) {
            throw new AgentException(wc.a_2.a("", ""));
        }

        this.url = url;

        this.cache = cache;
        this.cacheKey = cacheKey;
        this.payload = payload;
        this.sendType = sendType;
        this.forgeData = forgeData;
        // The connection is built here, so timeout, headers and settings are those current when
        // the task is created, not when it runs.
        connection = new HarvestURLConnection(AgentConfig.getConnectionTimeout(), NBSAgent.getDeviceInformation().initUserHeaderValue(), AgentConfig2.getInstance().getConnectionSettings());
    }


    public void setUserData(String userData) {
        this.userData = userData;
    }

    @Override
    public void run() {
        try {
            final RequestMode uploadRequestMode = sendType;
            HarvestMethod method = HarvestMethod.DEFAULT;
            // SECONDARY uses the ALTERNATE method; every other mode, including null, uses DEFAULT.
            if (RequestMode.SECONDARY == uploadRequestMode) {
                method = HarvestMethod.ALTERNATE;
            }
            HarvestResponse response = connection.sendDataStr(url, HarvestRequestFactory.create(method, payload,AgentConfig2.getInstance().getRequestOptions()));
            AgentLog.logValue(wc.a_2.a("", "") + response.toString());
            if (response.isOK()) {
                AgentLog.logValue(wc.a_2.a("", ""));
                finishUpload();
            } else if ((response.getErrorCode().statusCode == -1) || (response.getErrorCode().statusCode == 460) || (response.getErrorCode().statusCode == 462)) {
                AgentLog.logValue(wc.a_2.a("", "") + response.getErrorCode().statusCode);
                finishUpload();
            }
        } catch (Throwable e) {
            // Failures are swallowed without logging, and the cache entry stays.
            return;
        }

    }

    private void finishUpload() {
        try {
            cache.remove(cacheKey);

            if (sendType == RequestMode.USER_ACTION && !TextUtils.isEmpty(forgeData)) {
                Harvest.getInstance().getHarvester().sendForgeUserActionItemHttp(forgeData, userData);
            }
        } catch (Throwable e) {
            // If removal or the forge send throws, the whole cache is cleared, not just this
            // entry.
            cache.clear();
        }
    }
}
