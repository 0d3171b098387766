/*
 * Coordinates a batch of HarvestablePlugin instances. Plugins are registered with addPlugin, and
 * start() calls markCompleted on each one, or calls onComplete at once when none are registered.
 * Each plugin reports back through onPluginFinished, which counts completions in finishedCount and
 * fires the subclass's onComplete when the count reaches the list size. It then sends plugins that
 * have become ready through sendPending. The params map is shared with the plugins, which read
 * fallback values from it while parsing their config.
 */
package com.networkbench.agent.impl.plugin.base;

import android.text.TextUtils;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.PluginConfig;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.IpCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import app.util4.TextHelper;

public abstract class PluginRunner {

    /**
     * Copy-on-write so start() and sendPending() can iterate while plugins finish on other
     * threads; each loop works on a snapshot, so a plugin added mid-loop is not seen until the
     * next pass.
     */
    public List<HarvestablePlugin> plugins = new CopyOnWriteArrayList<HarvestablePlugin>();
    public static Logger2 log = LoggerFactory.getLogger();
    public PluginConfig config;
    /**
     * Compared against plugins.size() at each finish, so adding or removing plugins after start()
     * moves the point at which onComplete fires.
     */
    public AtomicInteger finishedCount;

    public Map<String, Object> params = new HashMap<String, Object>();

    public PluginRunner(PluginConfig config) {
        this.config = config;
        finishedCount = new AtomicInteger(0);
    }

    public List<HarvestablePlugin> getPlugins() {
        return plugins;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /**
     * Alias of getParams: both return the same mutable map, so a write through either is seen by
     * every plugin that reads it.
     */
    public Map<String, Object> getSettings() {
        return params;
    }

    /**
     * dupCheck is unboxed, so it must not be null when plugin is non-null; the lock makes the
     * duplicate check and the add one step against concurrent addPlugin calls.
     */
    public void addPlugin(HarvestablePlugin plugin, Boolean dupCheck) {
        if (null != plugin) {
            synchronized (plugins) {
                if (dupCheck && containsDuplicate(plugin)) {
                    return;
                }
                plugins.add(plugin);
            }
        }
    }

    /**
     * Plugins count as duplicates when their getDigest values are equal; each stored plugin's
     * digest must be non-null or equals throws.
     */
    private boolean containsDuplicate(HarvestablePlugin that) {
        for (HarvestablePlugin plugin : plugins) {
            if (plugin.getDigest().equals(that.getDigest())) {
                AgentLog.error(TextHelper.lookupPair("", "") + that.toString());
                return true;
            }
        }

        return false;
    }

    public abstract void onComplete();

    public void onPluginFinished(String key) {

        int fc = finishedCount.incrementAndGet();

        // Equality rather than >= means onComplete runs once, on the call that brings the count to
        // the current size, e.g. the third finish of three plugins; later calls skip it.
        if (fc == plugins.size()) {
            onComplete();
        }

        // Runs on every finish, not only the last, so a plugin that has turned ready is sent
        // before the whole batch is done.
        sendPending();

        AgentLog.error(TextHelper.lookupPair("", "") + key);

        // An empty key has no task record to release, so only counting and sending happen.
        if (TextUtils.isEmpty(key)) return;
        TaskRecord taskRecord = PluginManager.taskRecords.get(key);
        if (null != taskRecord) {
            taskRecord.pinned = false;
            AgentLog.error(TextHelper.lookupPair("", ""));
        }

    }

    public void markFinished(String key) {
        onPluginFinished(key);
    }

    public void finishTask(String key) {
        onPluginFinished(key);
    }

    public void start() {
        AgentLog.error(TextHelper.lookupPair("", "") + plugins.size());
        if (plugins.size() <= 0)
            onComplete();
        else {
            for (HarvestablePlugin plugin : plugins) {
                AgentLog.error(TextHelper.lookupPair("", "") + plugin.getClass().getSimpleName());
                plugin.markCompleted();
            }
        }
    }

    /**
     * Synchronized and guarded by the started flag, so a plugin reaches IpCache.send at most once
     * even when several plugins finish at the same moment. Plugins whose data reports enabled are
     * left out, and with skipSend set, plugins are marked started without being sent.
     */
    public synchronized void sendPending() {
        for (HarvestablePlugin plugin : plugins) {
            if (plugin.ready && !plugin.started && !plugin.data.isEnabled()) {
                if (!AgentConfig2.skipSend)
                    IpCache.send(plugin);
                plugin.started = true;
            }
        }
    }

    public void removePlugin(HarvestablePlugin plugin) {
        if (plugin != null) {
            plugins.remove(plugin);
        }
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

}
