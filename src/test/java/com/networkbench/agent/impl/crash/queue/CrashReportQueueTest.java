/*
 * Checks that `CrashReportQueue` starts accepting records again after `discardAll` empties it. The
 * queue's limit comes from the shared `AgentConfig2` singleton's `overflowAllowance`, which the
 * test raises and `tearDown` puts back.
 */
package com.networkbench.agent.impl.crash.queue;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;
import com.networkbench.agent.impl.util.AgentConfig2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashReportQueueTest {

    @After
    public void tearDown() {
        // `AgentConfig2` is a singleton that outlives this test, so the raised limit is reset
        // after each test.
        AgentConfig2.getInstance().overflowAllowance = 0;
    }

    // After a harvest empties the full queue, new records fill it again up to its limit.
    @Test
    public void discardAllLetsTheQueueFillAgain() {
        // This sets the queue's limit to two records.
        AgentConfig2.getInstance().overflowAllowance = 2;
        CrashReportQueue queue = new CrashReportQueue();
        queue.add(new CrashRecord("a1", new JsonArray()));
        queue.add(new CrashRecord("a2", new JsonArray()));
        // Two records fill the queue to its limit before it is emptied.
        queue.discardAll();

        queue.add(new CrashRecord("a3", new JsonArray()));
        queue.add(new CrashRecord("a4", new JsonArray()));

        // Both later records are kept, which shows the emptied queue takes records up to its limit
        // again.
        assertEquals(2, queue.asJsonArray().size());
    }
}
