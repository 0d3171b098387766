package com.networkbench.agent.impl.harvest.control;

import android.text.TextUtils;

import com.networkbench.agent.impl.harvest.request.HarvestConfig;

/**
 * 探针是否在工作：服务器下发过配置（有 appId）且没有关闭探针
 */
public class AgentStateController {
    private static final AgentStateController instance = new AgentStateController();

    public static AgentStateController getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        HarvestConfig config = HarvestConfig.getInstance();
        return config.enabled && !TextUtils.isEmpty(config.appId);
    }
}
