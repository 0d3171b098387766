/*
 * Builds an action record around a user action stamped with the current time. It checks that such
 * a record is not yet expired.
 */
package com.networkbench.agent.impl.data.pagedata;

import static org.junit.Assert.assertFalse;

import com.networkbench.agent.impl.data.action.UserAction2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ActionRecordTest {

    // An action that started just now is well inside the ten-second limit.
    @Test
    public void actionStartedNowIsNotExpired() {
        // The action's start time is taken right now, so almost no time has passed when
        // `isExpired` runs.
        ActionRecord record = new ActionRecord(0, "tap", new UserAction2(System.currentTimeMillis(), -1, "tap"));

        assertFalse(record.isExpired());
    }
}
