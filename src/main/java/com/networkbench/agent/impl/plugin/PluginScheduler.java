/*
 * Singleton that periodically pushes collected plugin data through a Harvester on a TaskScheduler,
 * and can also push once on demand. setHarvester must be called before any send, since both send
 * paths dereference the harvester; a null harvester fails inside the try and is only logged.
 * Starting clears the plugin data, and stopping cancels the scheduler and hides the floating
 * button.
 */
package com.networkbench.agent.impl.plugin;

import com.networkbench.agent.impl.floatbtnmanager.FloatButtonManager;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.Harvester;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.util.TaskScheduler;

import strings.StringTable;

public class PluginScheduler implements Runnable {
    public int intervalSeconds = HarvestablePlugin.DEFAULT_PERIOD;
    public static PluginScheduler INSTANCE = new PluginScheduler();
    private TaskScheduler scheduler = new TaskScheduler();
    public Harvester harvester;

    private PluginScheduler() {

    }

    public void setInterval(int interval) {
        AgentLog.error(StringTable.lookupPair("", "") + interval);
        // Zero or negative values fall back to the 60-second default, so setInterval(-5) gives 60.
        if (interval <= 0) {
            this.intervalSeconds = HarvestablePlugin.DEFAULT_PERIOD;
            return;
        }
        this.intervalSeconds = interval;
    }

    public void schedule() {
        // A second schedule call while running is refused, so the plugin data reset below happens
        // only on a fresh start.
        if (isRunning()) {
            AgentLog.error(StringTable.lookupPair("", ""));
            return;
        }

        Harvest.getInstance().getHarvestData().getPluginData().reset();

        AgentLog.error(StringTable.lookupPair("", "") + intervalSeconds);

        scheduler.schedule(this, intervalSeconds, 0);
    }

    public void stop() {
        scheduler.cancel();
        FloatButtonManager.getInstance().hide();
    }

    @Override
    public void run() {

        // Periodic runs are serialised on this object's lock. The stored-data send runs only when
        // sendPluginData returns true, and any Throwable is logged rather than rethrown, so one
        // failure does not escape into the scheduler.
        synchronized (this) {
            AgentLog.error(StringTable.lookupPair("", ""));
            try {
                if (harvester.sendPluginData()) {
                    harvester.sendPluginInSP();
                } else {
                    AgentLog.error(StringTable.lookupPair("", ""));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                AgentLog.track(StringTable.lookupPair("", "") + e.getMessage());
            }
        }
    }

    public void setHarvester(Harvester harvester) {
        this.harvester = harvester;
    }

    public static PluginScheduler getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return scheduler.isRunning();
    }

    /**
     * Runs the same two-step send as run, as a one-off task on the scheduler, without taking this
     * object's lock.
     */
    public void sendAsync() {
        // send plugin data in SP
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AgentLog.error(StringTable.lookupPair("", ""));
                    if (harvester.sendPluginData()) {
                        harvester.sendPluginInSP();
                    } else {
                        AgentLog.error(StringTable.lookupPair("", ""));
                    }
                } catch (Throwable e) {
                    AgentLog.track(StringTable.lookupPair("", "") + e.getMessage());
                }
            }
        });
    }
}
