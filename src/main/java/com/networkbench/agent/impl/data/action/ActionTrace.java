/*
 * Records the transaction events seen while an action runs and turns them into JSON.
 * ActionRegistry appends events with addEvent and sets the end time; toJsonObject then keeps only
 * events whose timestamps fall inside the start/end window and serializes each one through
 * toEventJson. Serialization also tallies the public counters that ActionEvent copies into its
 * output, so those counters mean something only after toJsonObject has run.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.util4.TextHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ActionTrace {

    /**
     * Vector makes each add and each iterator creation synchronized.
     */
    public List<TransactionEvent> events = new Vector<TransactionEvent>();
    /**
     * These counters are filled only by toEventJson and are never reset in this class, so each
     * serialization adds to them again.
     */
    public  int eventCount;
    public  int okCount;
    public int slowCount;
    public  int errorCount;
    private long startTime;
    /**
     * Stays 0 until setEndTime is called, and with an end of 0 the window in collectEvents admits
     * no event stamped after the epoch.
     */
    private long endTime;

    public ActionTrace(long startTime) {
        this.startTime = startTime;
    }

    private JsonArray buildEventsArray() {
        return collectEvents();
    }

    private JsonArray collectEvents() {
        JsonArray eventsJson = new JsonArray();
        Iterator<TransactionEvent> localIterator = events.iterator();
        while (localIterator.hasNext()) {
            TransactionEvent event = localIterator.next();
            //是否在当前动作的时间范围内
            if (event.getTimestamp() >= startTime && event.getTimestamp() <= endTime) {
                // Both bounds are inclusive: with a start of 1000 and an end of 5000, events
                // stamped 1000 and 5000 are kept, but an event stamped 5001 is not.
                eventsJson.add(toEventJsonItem(event));
            }
        }
        return eventsJson;
    }

    public void addEvent(TransactionEvent event) {
        events.add(event);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    // 将事件组装成JsonObject
    public JsonObject toJsonObject() {
        JsonObject res = new JsonObject();
        // The filtered events array is stored under a single looked-up key.
        res.add(TextHelper.lookupPair("", ""), buildEventsArray());
        return res;
    }

    private long getEventEndTime(TransactionEvent event) {
        return event.getTimestamp() + event.getTransactionData().getDuration();
    }

    public long getStartTime() {
        return startTime;
    }

    public JsonObject toEventJson(TransactionEvent event) {
        JsonObject obj = new JsonObject();
        // A null event yields an empty object and changes no counter.
        if (event == null) {
            return obj;
        }
        // A status above 600, a status of -1 or an error code of -1 counts as an error; otherwise
        // only codes for which NetworkUtils.isErrorStatus holds raise okCount. Both paths also
        // raise eventCount, and slowCount rises for every non-null event, so an event matching
        // neither test raises only slowCount.
        if (event.getTransactionData().getStatusCode() > 600 || event.getTransactionData().getStatusCode() == -1
                || event.getTransactionData().getErrorCode() == -1) {
            errorCount++;
            eventCount++;
        } else {
            if (NetworkUtils.isErrorStatus(event.getTransactionData().getStatusCode())) {
                okCount++;
                eventCount++;
            }
        }
        slowCount++;

        // The start offset is relative to the action start: a transaction starting at 1250 in an
        // action started at 1000 gives 250.
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getStartTime() - startTime));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getUrl()));
        // A missing HTTP method is written as an empty string.
        obj.add(TextHelper.lookupPair("", ""), event.getTransactionData().getHttpMethod() == null ? new JsonPrimitive("") : new JsonPrimitive(event.getTransactionData().getHttpMethod()));
        // The library type is written as its enum ordinal, so reordering that enum changes the
        // output.
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getLibraryType().ordinal()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getStatusCode()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getErrorCode()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getDuration()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getFirstPacketTime()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getRemainingPacketTime()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getBytesSent()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getBytesReceived()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getRequestHeaderSize()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getResponseHeaderSize()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getWaitTime()));
        obj.add(TextHelper.lookupPair("", ""), new JsonPrimitive(event.getTransactionData().getHandshakeTime()));
        // Gson stores a null value as JSON null, so a missing server address still produces the
        // key.
        obj.add(TextHelper.lookupPair("", ""), event.getTransactionData().getServerAddress() == null ? null : new JsonPrimitive(event.getTransactionData().getServerAddress()));
        // Extra data is included only when extended data is enabled, and is again written as JSON
        // null when absent.
        if (AgentConfig2.getInstance().isExtendedDataEnabled()) {
            obj.add(TextHelper.lookupPair("", ""), event.getTransactionData().getExtraData() != null ? new JsonPrimitive(event.getTransactionData().getExtraData()) : null);
        }
        return obj;
    }

    private JsonObject toEventJsonItem(TransactionEvent event) {
        JsonObject obj = toEventJson(event);
        return obj;
    }

    /**
     * Builds a two-element array of the key and the value, with a null value written as "".
     */
    public JsonArray toJsonPair(long key, String value) {
        JsonArray json = new JsonArray();
        json.add(new JsonPrimitive(key));
        json.add(new JsonPrimitive(value == null ? "" : value));
        return json;
    }

    private long relativeTime(long aTime) {
        // -1 marks an unknown time and passes through unchanged; any other time becomes an offset
        // from the action start, so 1400 with a start of 1000 gives 400.
        if (aTime == -1) {
            return -1;
        } else {
            return (aTime - startTime);
        }
    }

    /**
     * Applies the same mapping as relativeTime.
     */
    private long relativeTimeOf(long aTime) {
        if (aTime == -1) {
            return aTime;
        } else {
            return (aTime - startTime);
        }
    }

}
