package com.networkbench.agent.impl.anr;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AnrHarvestDataTest {

    // The ANR time and the timeout are both reported in seconds.
    @Test
    public void timeoutIsReportedInSeconds() throws Exception {
        AgentConfig2.getInstance().setContext(RuntimeEnvironment.getApplication()); // as the agent's start sets it
        AnrHarvestData data = new AnrHarvestData(1700000000000L);
        data.stackTraces = new ArrayList<>(); // as FloatButtonTask fills them
        data.sessionId = "s1";

        JsonArray anr = data.asJsonArray();
        long anrTime = anr.get(0).getAsLong();
        long timeout = anr.get(1).getAsLong();

        assertEquals(1700000000L, anrTime);
        assertEquals(5, timeout); // the 5000 ms timeout
        AgentConfig2.getInstance().setContext(null);
    }
}
