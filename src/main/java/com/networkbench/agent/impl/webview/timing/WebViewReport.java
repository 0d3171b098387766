/*
 * Gathers page and resource timing entries in two lists and serializes them as one JSON object,
 * together with time values from AgentConfig2 and device data from NBSAgent. The getters hand out
 * the lists themselves, and clear() empties both while keeping the same list objects.
 */
package com.networkbench.agent.impl.webview.timing;

import com.networkbench.agent.impl.NBSAgent;
import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

public class WebViewReport extends HarvestableObject {

    private TimingEntryList pageRecords = new TimingEntryList();
    private TimingEntryList resourceRecords = new TimingEntryList();

    private String reportId;
    private int reportType;

    /**
     * Empties the lists in place rather than replacing them, so lists obtained earlier from the
     * getters are emptied too.
     */
    public void clear() {
        resourceRecords.clear();
        pageRecords.clear();
    }

    /**
     * Each entry is keyed by a TextHelper.lookupPair result. In order the entries hold another
     * lookupPair value, AgentConfig2's timestamp, the current time passed through adjustTime, the
     * device data JSON, and then the page and resource lists as arrays. The clock is read anew on
     * every call.
     */
    @Override
    public JsonObject asJsonObject() {
        JsonObject obj = new JsonObject();
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(TextHelper.lookupPair("", "")));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().getTimestamp()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().adjustTime(System.currentTimeMillis())));
        obj.add(TextHelper.lookupPair("", ""), NBSAgent.getDeviceData().asJson());
        obj.add(TextHelper.lookupPair("", ""), pageRecords.asJsonArray());
        obj.add(TextHelper.lookupPair("", ""), resourceRecords.asJsonArray());

        return obj;
    }

    @Override
    public String toString() {
        String sb = "" +
                TextHelper.lookupPair("", "") +
                TextHelper.lookupPair("", "") + pageRecords.toString() +
                TextHelper.lookupPair("", "") + resourceRecords.toString();
        return sb;
    }


    /**
     * Returns the live list, so what is added here is what asJsonObject emits and what clear()
     * removes.
     */
    public TimingEntryList getPageRecords() {
        return pageRecords;
    }

    public TimingEntryList getResourceRecords() {
        return resourceRecords;
    }

}
