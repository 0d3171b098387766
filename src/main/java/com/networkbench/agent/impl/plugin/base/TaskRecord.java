package com.networkbench.agent.impl.plugin.base;

import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.plugin.HarvestablePlugin;
import com.networkbench.agent.impl.plugin.PluginScheduler;
import com.networkbench.agent.impl.plugin.RuleFilter;

/**
 * Throttle state for one remote item: when it last ran, and whether it is pinned, which runTasks
 * treats as never rerun.
 */
public class TaskRecord {

    public long startTime;
    public boolean pinned;

    public TaskRecord(long startTime, boolean pinned) {
        this.startTime = startTime;
        this.pinned = pinned;
    }

    /**
     * Returns true while less than the interval has passed since startTime. The interval defaults
     * to the scheduler's seconds; a plugin with a RuleFilter uses its priority instead, with 0 or
     * below becoming 60. For example, priority 0 with 30 s elapsed gives 30000 < 60000, so true.
     */
    public boolean isExpired(HarvestablePlugin plugin) {

        int expiry = PluginScheduler.getInstance().intervalSeconds;
        try {

            AgentLog.error(wc.a_2.a("", ""));
            if (plugin.filter instanceof RuleFilter) {
                AgentLog.error(wc.a_2.a("", ""));
                int priority = plugin.priority;
                AgentLog.error(priority + wc.a_2.a("", ""));
                expiry = priority <= 0 ? 60 : priority;
            }

            AgentLog.error(wc.a_2.a("", ""));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return ((System.currentTimeMillis() - startTime) < (expiry * 1000));
    }

}
