/*
 * Sends payloads to the collector in one of two ways. Over HTTP it builds a fresh connection for
 * each call from the current agent settings. Over a socket it sends a packet and reduces the reply
 * to a status code. The log-track helper only builds a request object for the collector host.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.request.FormattedPayloadRequest;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.harvest.request.HarvestRequestFactory;
import com.networkbench.agent.impl.socket.SocketClient;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.AgentConfig2;

/**
 * 与采集服务器的连接：HTTP 上报，以及（有原生库时）socket 上报
 */
public class HarvestConnection {
    // socket 上报靠原生库加解密，本构建没有该库，一律走 HTTP
    private static final boolean soDisable = true;

    public static boolean isSoDisable() {
        return soDisable;
    }

    public String getApplicationToken() {
        return AgentConfig2.getInstance().getAppToken();
    }

    public HarvestResponse getResponse(String payload, HarvestMethod method) {
        // A new connection per call picks up the latest timeout, user header and connection
        // settings; nothing is reused between payloads.
        HarvestURLConnection connection = new HarvestURLConnection(AgentConfig.getConnectionTimeout(),
                NBSAgent.getDeviceInformation().initUserHeaderValue(), AgentConfig2.getInstance().getConnectionSettings());
        // The request is built from the harvest method and the collector host read at the moment
        // of the call.
        return connection.sendDataStr(payload, HarvestRequestFactory.create(method, AgentConfig.getCollectorHost(),
                AgentConfig2.getInstance().getRequestOptions()));
    }

    public HarvestResponse sendDataPb(String payload, int token, String deviceId, String projectId) {
        // getBytes is called without a charset, so the payload is encoded with the platform
        // default.
        byte[] data = SocketClient.sendPacket(payload.getBytes(), token, deviceId, projectId);
        HarvestResponse response = new HarvestResponse();
        int status = SocketClient.parseStatus(data);
        // A reply parsed as STATUS_OK becomes 0 and any other status passes through unchanged, so
        // 0 is the success value callers see.
        response.setStatusCode(status == SocketClient.STATUS_OK ? 0 : status);
        return response;
    }

    public FormattedPayloadRequest getLogTrackDataProcess() {
        // Only builds the request object; nothing is sent here.
        return new FormattedPayloadRequest(AgentConfig.getCollectorHost(), AgentConfig2.getInstance().getRequestOptions());
    }
}
