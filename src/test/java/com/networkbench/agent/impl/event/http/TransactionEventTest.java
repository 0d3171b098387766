/*
 * Builds a transaction with an attribute value and sets an action name on it, then constructs a
 * `TransactionEvent` from it. It checks that both values end up in the transaction's extra data,
 * in that order.
 */
package com.networkbench.agent.impl.event.http;

import static org.junit.Assert.assertEquals;

import com.networkbench.agent.impl.data.transaction.TransactionData;
import com.networkbench.agent.impl.util.AgentConfig2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TransactionEventTest {

    // A transaction with both an attribute value and an extra one keeps both in its attributes.
    @Test
    public void attributeAndExtraValueAreBothKept() throws Exception {
        // The eighth argument, "app-data", is the transaction's attribute value.
        TransactionData data = new TransactionData("example.com", "http://example.com/", 200, 0, 0, 1000L, 1200L, "app-data",
                "http://example.com/", "WIFI", null, null, 0, null, 0, 0, 0, null, "", 0, null, null, 0, null, null,
                "example.com", 0L, "carrier", 200L);
        data.setActionName("checkout");

        // The event itself is not used; building it is what writes the values into the
        // transaction's extra data.
        new TransactionEvent(data);

        // The extra data is a JSON object, and both values sit in the array under `AgentConfig2`'s
        // attribute key.
        JSONArray values = new JSONObject(data.getExtraData()).getJSONArray(AgentConfig2.getInstance().attributeKey);
        assertEquals("app-data", values.getString(0));
        // The action name comes second, after the attribute value.
        assertEquals("checkout", values.getString(1));
    }
}
