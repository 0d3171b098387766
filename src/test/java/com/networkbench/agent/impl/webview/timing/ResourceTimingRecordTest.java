package com.networkbench.agent.impl.webview.timing;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceTimingRecordTest {

    // The record reports the url and the initiator type that the builder was given, each in its own place.
    @Test
    public void recordKeepsUrlAndInitiatorType() {
        JsonArray arr = new ResourceTimingRecord.Builder()
                .setUrl("http://localhost/app.js").setInitiatorType("script").build().asJsonArray();
        assertEquals("http://localhost/app.js", arr.get(1).getAsString());
        assertEquals("script", arr.get(2).getAsString());
    }
}
