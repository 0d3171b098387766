/*
 * Plugin runner that adds no request parameters, and whose completion step only writes a log entry
 * and harvests nothing.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.PluginConfig;

public class DefaultPlugin extends PluginRunner {

    public DefaultPlugin(PluginConfig config) {
        super(config);
    }

    @Override
    public void onComplete() {
        AgentLog.error(wc.a_2.a("", ""));

    }
}
