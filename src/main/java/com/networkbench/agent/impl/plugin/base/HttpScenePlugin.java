/*
 * Runs the plugins configured for an HTTP scene and stores their results on the transaction
 * record. The constructor seeds the request and response header parameters, plus the host and port
 * taken from the URL. onComplete puts the JSON of every ready plugin with valid data into the
 * record's map, keyed by the plugin data's name, and then passes the record to Harvest.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.PluginConfig;
import com.networkbench.agent.impl.util.AgentConfig;

public class HttpScenePlugin extends PluginRunner {

    private ActionData actionData;

    public HttpScenePlugin(ActionData actionData) {
        super(PluginConfig.a);
        this.actionData = actionData;
        putParam(wc.a_2.a("", ""), actionData.requestHeaderParam);
        putParam(wc.a_2.a("", ""), actionData.responseHeaderParam);
        putParam(wc.a_2.a("", ""), AgentConfig.getHost(actionData.getUrl()));
        putParam(wc.a_2.a("", ""), AgentConfig.getPort(actionData.getUrl()));
    }

    @Override
    public void onComplete() {
        AgentLog.error(wc.a_2.a("", ""));
        // Plugins that are not ready, or whose data is invalid, are dropped without a trace.
        for (HarvestablePlugin plugin : plugins) {
            if (plugin.ready) {
                if (plugin.data.isValid()) {
                    if (actionData != null && actionData.getUnknown() != null) {
                        actionData.getUnknown().put(plugin.data.name, TaskJsonBuilder.build(plugin));
                    }
                }
            }
        }
        Harvest.addHttpTransactionForScene(actionData);
    }
}
