/*
 * Collects the results of plugins run for a failed HTTP request and attaches them to both the
 * transaction record and its error scene. It then hands both to Harvest. The constructor seeds the
 * runner's parameters from the request and response headers and from the URL's host and port.
 * onComplete later copies the JSON of each ready, valid plugin into both maps, keyed by the plugin
 * data's name, before submitting.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.data.HttpErrorData;
import com.networkbench.agent.impl.harvest.ActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.PluginConfig;
import com.networkbench.agent.impl.util.AgentConfig;
import com.google.gson.JsonObject;

public class HttpErrorPlugin extends PluginRunner {

    private ActionData actionData;
    private HttpErrorData scene;

    public HttpErrorPlugin(ActionData actionData, HttpErrorData scene) {
        super(PluginConfig.b);
        this.actionData = actionData;
        this.scene = scene;
        // actionData must be non-null here, because its fields are read before any null check;
        // only onComplete guards against null.
        putParam(wc.a_2.a("", ""), actionData.requestHeaderParam);
        putParam(wc.a_2.a("", ""), actionData.responseHeaderParam);
        putParam(wc.a_2.a("", ""), AgentConfig.getHost(actionData.getUrl()));
        putParam(wc.a_2.a("", ""), AgentConfig.getPort(actionData.getUrl()));
    }

    @Override
    public void onComplete() {
        AgentLog.error(wc.a_2.a("", ""));
        for (HarvestablePlugin plugin : plugins) {
            if (plugin.ready) {
                if (plugin.data.isValid()) {
                    // One JsonObject instance is built per plugin and stored in both maps, so the
                    // two maps share it.
                    JsonObject data = TaskJsonBuilder.build(plugin);
                    if (actionData != null && actionData.getUnknown() != null) {
                        actionData.getUnknown().put(plugin.data.name, data);
                    }
                    if (scene != null && scene.getPluginData() != null) {
                        scene.getPluginData().put(plugin.data.name, data);
                    }
                }
            }
        }
        // Both records are submitted even when no plugin produced valid data.
        Harvest.addHttpErrorForScene(scene);
        Harvest.addHttpTransaction(actionData);
    }

    public HttpErrorData getScene() {
        return scene;
    }
}
