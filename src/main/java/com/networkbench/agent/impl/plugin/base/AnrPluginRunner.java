/*
 * Plugin runner created with PluginConfig.c. onComplete copies the results of its plugins into the
 * ANR harvest data, then hands that data and the isNewMainThread flag from construction to the
 * AnrReporter singleton.
 */
package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.anr.AnrHarvestData;
import com.networkbench.agent.impl.anr.AnrReporter;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.PluginConfig;

/**
 * 卡顿发生后运行插件，结果随卡顿数据一起上报
 */
public class AnrPluginRunner extends PluginRunner {
    private final AnrHarvestData anrHarvestData;
    private final boolean isNewMainThread;

    public AnrPluginRunner(AnrHarvestData anrHarvestData, boolean isNewMainThread) {
        super(PluginConfig.c);
        this.anrHarvestData = anrHarvestData;
        this.isNewMainThread = isNewMainThread;
    }

    @Override
    public void onComplete() {
        for (HarvestablePlugin plugin : plugins) {
            // Plugins that are not ready or lack valid data are left out; the others are keyed by
            // their data name.
            if (plugin.ready && plugin.data.isValid()) {
                anrHarvestData.getJsonObjects().put(plugin.data.name, TaskJsonBuilder.build(plugin));
            }
        }
        // The report is sent even when no plugin result was added.
        AnrReporter.getInstance().sendBlockInfo(anrHarvestData, isNewMainThread);
    }
}
