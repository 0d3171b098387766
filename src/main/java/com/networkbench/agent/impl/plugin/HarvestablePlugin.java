/*
 * Base for harvestable plugins built from a remote config item and a runner. The constructor sets
 * defaults, installs a default filter that subclasses may replace, and computes a digest of the
 * item's extra data and URL. Subclasses decide when they are due and how to read parameters.
 * Completion pins the item's task record, stamps the time and then calls markReady, which notifies
 * the runner; because that call is dynamic, a subclass's override of markReady is what runs on
 * that path.
 */
package com.networkbench.agent.impl.plugin;

import android.content.Context;

import strings.StringTable;

import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.harvest.type.BaseHarvestable;
import com.networkbench.agent.impl.harvest.type.HarvestableType;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.plugin.base.PluginManager;
import com.networkbench.agent.impl.plugin.base.PluginRunner;
import com.networkbench.agent.impl.plugin.base.TaskRecord;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

abstract public class HarvestablePlugin extends BaseHarvestable {

    public static Logger2 LOG = LoggerFactory.getLogger();

    public PluginRunner pluginState;
    /**
     * Holds the same runner as pluginState, since both are set from one constructor argument.
     */
    public PluginRunner runner;
    public RemoteConfigItem data;
    public boolean ready;
    public boolean started;
    public static final int DEFAULT_PERIOD = 60;
    public long lastHarvestTime;
    public PluginFilter filter;
    public String digest;

    public boolean enabled;
    public int priority;
    public int intervalSeconds;
    public String label = "";

    public HarvestablePlugin(HarvestableType type, PluginRunner pluginState, RemoteConfigItem data) {
        super(type);
        enabled = true;
        priority = -1;
        intervalSeconds = DEFAULT_PERIOD;

        this.pluginState = pluginState;
        this.runner = pluginState;
        this.data = data;

        ready = false;
        started = false;

        filter = new DefaultFilter();

        // This runs after data is assigned because computeDigest reads it. It also runs before any
        // subclass constructor body, so the digest reflects only the config item passed in here.
        this.digest = computeDigest();

        // A disabled config item leaves enabled false; all other defaults above still apply.
        if (!data.isEnabled()) {
            enabled = false;
        }
    }

    abstract public boolean isDue();

    public boolean passesFilter() {
        return filter.matchesKeyword();
    }

    public void markReady() {
        ready = true;
        pluginState.onPluginFinished(data.key);
    }

    public void markCompleted() {
        // A missing record is skipped, but the time stamp and markReady still happen.
        TaskRecord record = PluginManager.taskRecords.get(data.key);
        if (record != null) {
            record.pinned = true;
        }

        lastHarvestTime = System.currentTimeMillis();

        markReady();
    }

    public String getDigest() {
        return this.digest;
    }

    abstract public void parseParams(Map<String, Object> params);

    /**
     * Feeds the extra data's text first and then the URL into the digest, so the order and the
     * presence of each part both change the result. Returns null when the algorithm is
     * unavailable.
     */
    public String computeDigest() {
        MessageDigest digest = null;

        try {
            digest = MessageDigest.getInstance(StringTable.lookupPair("", ""));
        } catch (NoSuchAlgorithmException e) {
            LOG.d(StringTable.lookupPair("", ""));
            return null;
        }

        if (this.data.extra != null) {
            digest.update(this.data.extra.toString().getBytes());
        }

        if (this.data.url != null) {
            digest.update(this.data.url.getBytes());
        }

        return new String(digest.digest());
    }

    @Override
    public String toString() {
        return StringTable.lookupPair("", "") + this.data.toString() + StringTable.lookupPair("", "");
    }

    public boolean accepts(PluginRunner pluginState) {
        return this.filter.matchesStatus(pluginState);
    }

    public String resolveLocalAddress(Context context) {
        return getPrimaryProcessName(context);
    }

    public String fetchIpAddress(Context context) {
        return getPrimaryProcessName(context);
    }

    /**
     * Returns the first entry from DnsResolver.getDnsServers. It returns an empty string when that
     * array is null or empty, or when the lookup throws, in which case the message is logged as a
     * warning.
     */
    public String getPrimaryProcessName(Context context) {
        try {
            DnsResolver resolver = new DnsResolver(context);
            String[] servers = resolver.getDnsServers();
            if (servers != null && servers.length > 0) {
                return servers[0];
            }
        } catch (Exception e) {
            LOG.warn(StringTable.lookupPair("", "") + e.getMessage());
        }
        return "";
    }
}
