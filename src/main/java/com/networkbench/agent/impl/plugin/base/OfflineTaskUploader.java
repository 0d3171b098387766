/*
 * Gathers the results of plugins run under config g, splitting them by validity. Ready plugins
 * with valid data go as JSON into the crash cache's store, keyed by data name. Ready plugins with
 * invalid data are written as a single JSON array through a CrashStoreImpl. Nothing happens on
 * completion, so callers must invoke sendPendingTasks to flush results.
 */
package com.networkbench.agent.impl.plugin.base;

import android.content.Context;

import com.networkbench.agent.impl.crash.CrashCache;
import com.networkbench.agent.impl.crash.CrashStoreImpl;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.PluginConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class OfflineTaskUploader extends PluginRunner {

    public static final String LOG_TAG = wc.a_2.a("", "");

    private CrashCache crashCache;

    private CrashStoreImpl uploader;


    public OfflineTaskUploader(CrashCache crashCache, Context ctx) {

        super(PluginConfig.g);

        this.crashCache = crashCache;

        this.uploader = new CrashStoreImpl(ctx, wc.a_2.a("", ""));
    }


    /**
     * Plugins that are not ready are ignored entirely: they are neither stored nor queued.
     */
    public void sendPendingTasks() {

        List<HarvestablePlugin> queued = new ArrayList<HarvestablePlugin>();

        for (HarvestablePlugin plugin : plugins) {
            if (plugin.ready) {
                if (plugin.data.isValid()) {

                    log.debug(wc.a_2.a("", "") + plugin.data.name + wc.a_2.a("", "") + plugin.getClass().getName());
                    JsonObject data = TaskJsonBuilder.build(plugin);
                    CrashCache store = this.crashCache;
                    store.getStore().put(plugin.data.name, data);
                } else {
                    queued.add(plugin);
                }
            }
        }

        // An empty queue writes nothing.
        if (queued.size() > 0) {

            JsonArray array = new JsonArray();

            for (HarvestablePlugin plugin : queued) {
                array.add(plugin.asJson());
            }
            log.debug(wc.a_2.a("", "") + array.toString());
            // The batch is saved under the current time in milliseconds, as a string, which acts
            // as its key.
            uploader.save(String.valueOf(System.currentTimeMillis()), array.toString());
        }

    }


    /**
     * Left empty on purpose, since results are pushed only by sendPendingTasks.
     */
    @Override
    public void onComplete() {
    }
}
