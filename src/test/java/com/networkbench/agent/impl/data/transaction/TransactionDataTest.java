package com.networkbench.agent.impl.data.transaction;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionDataTest {

    // The network type and the carrier name are separate arguments; the network type is what getNetworkType gives.
    @Test
    public void networkTypeIsTheNetworkTypeArgument() {
        TransactionData data = new TransactionData("example.com", "http://example.com/", 200, 0, 0, 1000L, 1200L, null,
                "http://example.com/", "WIFI", null, null, 0, null, 0, 0, 0, null, "", 0, null, null, 0, null, null,
                "example.com", 0L, "carrier", 200L);

        assertEquals("WIFI", data.getNetworkType());
    }
}
