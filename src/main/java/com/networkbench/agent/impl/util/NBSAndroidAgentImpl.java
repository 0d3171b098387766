/*
 * Small entry point that hands out the AgentConfig2 singleton, the Harvest configuration and the
 * app token, and offers a static permission check.
 */
package com.networkbench.agent.impl.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.HarvestConfiguration;

/**
 * 探针在 Android 上的实现：本地配置、服务器下发的采集配置和权限检查
 */
public class NBSAndroidAgentImpl {

    public static boolean hasPermission(Context context, String permission) {
        // A null context gives false; checkCallingOrSelfPermission also grants when this process
        // itself holds the permission.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public AgentConfig2 getConfig() {
        return AgentConfig2.getInstance();
    }

    public HarvestConfiguration getHarvestConfiguration() {
        return Harvest.getInstance().getConfiguration();
    }

    // 上报数据里标识本应用的令牌
    public String getReportProperty() {
        return AgentConfig2.getInstance().getAppToken();
    }
}
