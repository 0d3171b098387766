/*
 * An ActionSummary built with an explicit time instead of the current clock.
 */
package com.networkbench.agent.impl.data;

import com.networkbench.agent.impl.util.AgentConfig2;

public class SessionInfo extends ActionSummary {

    public SessionInfo(AgentConfig2 config, String sessionId, long time) {
        super(config, sessionId, time);
    }
}
