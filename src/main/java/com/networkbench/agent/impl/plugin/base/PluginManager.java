package com.networkbench.agent.impl.plugin.base;

import android.text.TextUtils;

import com.networkbench.agent.impl.data.remote.RemoteConfig;
import com.networkbench.agent.impl.data.remote.RemoteConfigItem;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.ArrayPlugin;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.NetworkTransaction;
import com.networkbench.agent.impl.plugin.SimpleStringPlugin;
import com.networkbench.agent.impl.plugin.StringPlugin;
import com.networkbench.agent.impl.plugin.cell.CellInfoPlugin;
import com.networkbench.agent.impl.plugin.ping.HostProbe;
import com.networkbench.agent.impl.plugin.ping2.PingPlugin;
import com.networkbench.agent.impl.plugin.log.LogTraceHarvestable;
import com.networkbench.agent.impl.plugin.probe.ProbeReport;
import com.networkbench.agent.impl.plugin.probe2.HostProbePlugin;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Turns remote configuration items into plugins and attaches them to a PluginRunner, using static
 * state to throttle reruns. loadTasks flags which item labels were seen and creates an unpinned
 * TaskRecord for each new item key. runTasks walks the sorted items whose label equals the
 * runner's config name and builds a plugin from each item's url. It adds the plugin when the
 * filter and the runner accept it and throttling allows. executedKeys keeps some plugin kinds from
 * being added twice until clearTasks empties it.
 */
public class PluginManager {

    /**
     * Each of these flags is set to true by markSeenType when an item with the matching label
     * arrives; nothing in this class resets them.
     */
    public static boolean networkSeen = false;
    public static boolean crashSeen = false;
    public static boolean errorSeen = false;
    public static boolean memorySeen = false;
    public static boolean webSeen = false;
    public static boolean sessionSeen = false;
    public static boolean actionSeen = false;

    /**
     * Keys are built as item url + item label + plugin label for plugins already added;
     * shouldProcess uses them to block repeats.
     */
    public static final Map<String, Boolean> executedKeys = new ConcurrentHashMap<String, Boolean>();

    /**
     * Per item key throttle state, read by runTasks for disabled items; loadTasks inserts new keys
     * with start time 0 and not pinned.
     */
    public static final Map<String, TaskRecord> taskRecords = new ConcurrentHashMap<String, TaskRecord>();

    /**
     * Only logs when tasks are disabled in AgentConfig2. An existing record for a key is kept, so
     * its start time and pin survive a reload of the same configuration.
     */
    public static void loadTasks(RemoteConfig harvestConfig) {

        if (AgentConfig2.getInstance().isTasksEnabled()) {

            List<RemoteConfigItem> items = harvestConfig.getSortedItems();
            for (RemoteConfigItem item : items) {

                markSeenType(item);

                AgentLog.error(wc.a_2.a("", "") + item.key);
                if (!taskRecords.containsKey(item.key)) {
                    taskRecords.put(item.key, new TaskRecord(0, false));
                    AgentLog.error(wc.a_2.a("", "") + item.key);
                }
            }
        } else {
            AgentLog.error(wc.a_2.a("", "") + AgentConfig2.getInstance().isTasksEnabled());
        }
    }

    /**
     * Resets the remote flags and forgets which plugins ran, so shouldProcess allows them again;
     * taskRecords are left untouched.
     */
    public static void clearTasks() {
        RemoteConfig.getInstance().clearFlags();
        executedKeys.clear();
    }

    /**
     * Maps an item's label to one of seven seen flags in two steps. The first switch narrows by
     * hash code and confirms with equals, giving a type index; the second sets the flag for that
     * index. A label matching none leaves type at -1 and changes nothing; a null label throws
     * NullPointerException.
     */
    synchronized public static void markSeenType(RemoteConfigItem item) {
        String label = item.label;
        int type = -1;
        switch (label.hashCode()) {
            case -1432646770:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 2;
                }
                break;
            case -1325812763:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 6;
                }
                break;
            case 554628996:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 5;
                }
                break;
            case 556492261:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 1;
                }
                break;
            case 1019568386:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 4;
                }
                break;
            case 1019580602:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 0;
                }
                break;
            case 1884004259:
                if (label.equals(wc.a_2.a("", ""))) {
                    type = 3;
                }
                break;
            default:
                break;
        }
        switch (type) {
            case 0:
                networkSeen = true;
                break;
            case 1:
                crashSeen = true;
                break;
            case 2:
                errorSeen = true;
                break;
            case 3:
                memorySeen = true;
                break;
            case 4:
                webSeen = true;
                break;
            case 5:
                sessionSeen = true;
                break;
            case 6:
                actionSeen = true;
                break;
            default:
                break;
        }
    }

    /**
     * Returns false only for NetworkTransaction, HostProbePlugin and ProbeReport, and only when
     * the item is enabled and its url + label + plugin label key is already recorded. Every other
     * plugin kind, and any disabled item, passes.
     */
    private static boolean shouldProcess(RemoteConfigItem item, HarvestablePlugin plugin) {

        if ((plugin instanceof NetworkTransaction || plugin instanceof HostProbePlugin || plugin instanceof ProbeReport)
                && item.isEnabled() && executedKeys.containsKey(item.url + item.label + plugin.label)) {
            AgentLog.error(wc.a_2.a("", ""));
            return false;
        }
        return true;
    }

    /**
     * Drops every record that is not pinned. Keys are gathered first and removed in a second loop.
     */
    public static void removeStaleRecords() {
        List<String> removeKeys = new ArrayList<String>();
        for (String key : taskRecords.keySet()) {
            TaskRecord record = taskRecords.get(key);
            if (!record.pinned) {
                removeKeys.add(key);
            }
        }
        for (String key : removeKeys) {
            taskRecords.remove(key);
        }
    }

    /**
     * Synchronized on the class, like markSeenType. Only items whose label equals the runner
     * config's name() are considered, and each matching item adds at most one plugin.
     */
    synchronized public static void runTasks(PluginRunner runner) {

        for (RemoteConfigItem item : RemoteConfig.getInstance().getSortedItems()) {
            if (item.label.equals(runner.config.name())) {

                AgentLog.error(wc.a_2.a("", "") + item.toString());

                HarvestablePlugin plugin = null;

                // pick the plugin type from the item's url
                String url = item.url;
                int type = -1;
                // The hash code narrows the url and equals confirms it. Types 8 and 9 share one
                // plugin class below, as do types 10 and 11. An unknown url leaves type at -1, so
                // plugin stays null and the item is skipped.
                switch (url.hashCode()) {
                    case -1546464044:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 2;
                        }
                        break;
                    case -1483547405:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 1;
                        }
                        break;
                    case -744059407:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 6;
                        }
                        break;
                    case -9845937:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 7;
                        }
                        break;
                    case 76580:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 11;
                        }
                        break;
                    case 76683:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 9;
                        }
                        break;
                    case 99625:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 0;
                        }
                        break;
                    case 107332:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 10;
                        }
                        break;
                    case 108459:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 8;
                        }
                        break;
                    case 1149719823:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 4;
                        }
                        break;
                    case 1427818632:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 3;
                        }
                        break;
                    case 1438862785:
                        if (url.equals(wc.a_2.a("", ""))) {
                            type = 5;
                        }
                        break;
                    default:
                        break;
                }

                switch (type) {
                    case 0:
                        plugin = new NetworkTransaction(runner, item);
                        break;
                    case 1:
                        plugin = new HostProbePlugin(runner, item);
                        break;
                    case 2:
                        plugin = new StringPlugin(runner, item);
                        break;
                    case 3:
                        plugin = new ProbeReport(runner, item);
                        break;
                    case 4:
                        plugin = new ArrayPlugin(runner, item);
                        break;
                    case 5:
                        plugin = new SimpleStringPlugin(runner, item);
                        break;
                    case 6:
                        plugin = new CellInfoPlugin(runner, item);
                        // Picking the cell info plugin also turns on cell collection globally in
                        // AgentConfig2.
                        AgentConfig2.getInstance().setCellEnabled(true);
                        break;
                    case 7:
                        plugin = new PingPlugin(runner, item);
                        break;
                    case 8:
                    case 9:
                        plugin = new HostProbe(runner, item);
                        break;
                    case 10:
                    case 11:
                        plugin = new LogTraceHarvestable(runner, item);
                        break;
                    default:
                        break;
                }

                if (plugin != null) {
                    AgentLog.error(wc.a_2.a("", "") + plugin.passesFilter() + wc.a_2.a("", "") + item.isActive());

                    // When the filter rejects the plugin, it is not added and the item is not
                    // marked active.
                    if (plugin.passesFilter()) {
                        // A runner that refuses the plugin ends the whole loop with break, so
                        // later matching items are not examined in this call.
                        if (!plugin.accepts(runner)) {
                            AgentLog.error(wc.a_2.a("", ""));
                            break;
                        } else if (!item.isEnabled()) {
                            if (AgentConfig2.disabledMode != 0) {
                                continue;
                            }
                            AgentLog.error(wc.a_2.a("", "") + taskRecords.size());
                            // An item key with no record is not throttled and goes straight to
                            // shouldProcess.
                            if (taskRecords.containsKey(item.key)) {

                                AgentLog.error(wc.a_2.a("", "") + taskRecords.size());
                                TaskRecord record = taskRecords.get(item.key);
                                AgentLog.error(wc.a_2.a("", ""));

                                // pinned records are skipped, others only rerun once the interval has passed
                                if (record.pinned) {
                                    AgentLog.error(wc.a_2.a("", ""));
                                    continue;
                                } else if (record.isExpired(plugin)) {
                                    AgentLog.error(wc.a_2.a("", ""));
                                    continue;
                                }

                                // Restarting the clock makes the next run wait a full interval.
                                // For a record fresh from loadTasks with startTime 0, the elapsed
                                // time is the whole current epoch, so the first run is never held
                                // back.
                                record.startTime = System.currentTimeMillis();

                            }
                        }

                        if (shouldProcess(item, plugin)) {
                            // Plugins with an empty label are added without being recorded, so the
                            // repeat check can never match them.
                            if (!TextUtils.isEmpty(plugin.label)) {
                                executedKeys.put(item.url + item.label + plugin.label, true);
                            }
                            AgentLog.error(wc.a_2.a("", "") + plugin.getClass().getName());
                            runner.addPlugin(plugin, item.isEnabled());
                        }
                        // The item is marked active whenever the filter passed, even if
                        // shouldProcess declined the plugin; the continue paths above skip this
                        // step.
                        item.setActive(true);
                    }

                }

            }
        }

    }

}
