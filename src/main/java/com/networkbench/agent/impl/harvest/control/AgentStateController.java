/*
 * Single shared check for whether the agent should collect, combining the config switch with the
 * harvester's connect result.
 */
package com.networkbench.agent.impl.harvest.control;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.Harvester;
import com.networkbench.agent.impl.harvest.request.HarvestConfig;

/**
 * 探针是否在工作：采集服务器认可了授权码（已连上）且配置没有关闭探针
 */
public class AgentStateController {
    private static final AgentStateController instance = new AgentStateController();

    public static AgentStateController getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        Harvester harvester = Harvest.getInstance().getHarvester();
        // False before a harvester exists, and before connect succeeds.
        return HarvestConfig.getInstance().enabled && harvester != null && harvester.isConnect();
    }
}
