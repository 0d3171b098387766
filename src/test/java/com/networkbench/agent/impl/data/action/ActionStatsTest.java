/*
 * Feeds two transaction events into one `ActionStats`, one with status 200 and one with 404. It
 * checks that `totalCount` counts only the error response while `requestCount` counts both.
 */
package com.networkbench.agent.impl.data.action;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.data.transaction.TransactionData;
import com.networkbench.agent.impl.event.http.TransactionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionStatsTest {

    // UserActionData and UserAction2 read totalCount as the failed requests: a 200 is none, a 404 is one.
    @Test
    public void onlyErrorResponsesCountAsFailures() {
        ActionStats stats = new ActionStats(0L, 10000L, "tap");

        stats.recordEvent(new TransactionEvent(transaction(200)));
        // A 200 response adds nothing to `totalCount`.
        assertEquals(0, stats.totalCount);

        stats.recordEvent(new TransactionEvent(transaction(404)));
        assertEquals(1, stats.totalCount);
        // `requestCount` counts every recorded request, whatever its status.
        assertEquals(2, stats.requestCount);
    }

    /**
     * Only the status code differs between the transactions this helper builds.
     */
    private static TransactionData transaction(int statusCode) {
        return new TransactionData("example.com", "http://example.com/", statusCode, 0, 0, 1000L, 1200L, null,
                "http://example.com/", "", null, null, 0, null, 0, 0, 0, null, "", 0, null, null, 0, null, null,
                "example.com", 0L, "", 200L);
    }
}
