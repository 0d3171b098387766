/*
 * Starts the monitoring agent with an empty licence key and an empty redirect host. With no
 * collector to accept the key, the harvester can't connect, and the agent state and `Harvest` both
 * end up disabled.
 */
package com.networkbench.agent.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.control.AgentStateController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NBSAppAgentTest {

    // The collector checks the licence key: with no collector to accept it, the agent stays off.
    @Test
    public void agentStaysOffWhenTheCollectorRefusesTheLicence() {
        // The setters chain, so the key and host are in place before `start` runs.
        NBSAppAgent.setLicenseKey("").setRedirectHost("").start(RuntimeEnvironment.getApplication());

        // `connect` gives false because no collector answers.
        assertFalse(Harvest.getInstance().getHarvester().connect());
        assertFalse(AgentStateController.getInstance().isEnabled());
        assertTrue(Harvest.isDisabled());
    }
}
