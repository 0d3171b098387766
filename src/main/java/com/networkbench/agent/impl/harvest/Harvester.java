/*
 * Drives uploads after a handshake. connect sends a CONFIG request with an empty payload and
 * caches whether it succeeded. sendPluginData and sendForgeUserActionItemHttp do not upload until
 * that flag is set. A send counts as successful only when a response comes back and isOK holds.
 */
package com.networkbench.agent.impl.harvest;

import com.networkbench.agent.impl.data.remote.CachedReport;
import com.networkbench.agent.impl.harvest.request.HarvestMethod;
import com.networkbench.agent.impl.util.AgentException;

/**
 * 采集周期的执行者：先向采集服务器做配置请求（校验 licence），连上后才上报数据
 */
public class Harvester {
    private final HarvestConnection connection;
    /**
     * Volatile, so threads that only read isConnect see the result of the latest connect.
     */
    private volatile boolean connected;

    public Harvester(HarvestConnection connection) {
        this.connection = connection;
    }

    public boolean connect() {
        HarvestResponse response = connection.getResponse("", HarvestMethod.CONFIG);
        connected = response != null && response.isOK();
        return connected;
    }

    public boolean isConnect() {
        return connected;
    }

    // 上报本周期插件的诊断结果
    public boolean sendPluginData() {
        if (!connected) {
            return false;
        }
        CachedReport pluginData = Harvest.getInstance().getHarvestData().getPluginData();
        if (pluginData.size() == 0) {
            return true;
        }
        if (!send(pluginData.asJsonObject().toString(), HarvestMethod.TASK_DATA)) {
            return false;
        }
        // Cleared only after a successful send, so a failed upload keeps the items for the next
        // cycle.
        pluginData.clearItems();
        return true;
    }

    // 上报此前存在本地、尚未发出的插件结果
    public void sendPluginInSP() {
        CachedReport pluginData = Harvest.getInstance().getHarvestData().getPluginData();
        try {
            if (send(pluginData.asJsonReport().toString(), HarvestMethod.TASK_DATA)) {
                pluginData.flushCache();
            }
        } catch (AgentException e) {
            // 本地没有缓存的结果
        }
    }

    public void sendForgeUserActionItemHttp(String forgeData, String userData) {
        // The user data goes out only after the forged data was sent successfully, and only when
        // it is non-empty.
        if (connected && send(forgeData, HarvestMethod.USER_ACTION) && userData != null && userData.length() > 0) {
            send(userData, HarvestMethod.USER_ACTION);
        }
    }

    private boolean send(String payload, HarvestMethod method) {
        HarvestResponse response = connection.getResponse(payload, method);
        return response != null && response.isOK();
    }
}
