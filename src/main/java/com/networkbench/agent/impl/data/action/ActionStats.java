/*
 * Collects the network transactions attached to one action and turns those inside its time window
 * into JSON rows and counters. addEvent only stores events. buildArray filters them by start time,
 * optionally puts a nested action's row first, and calls buildEventJson. Its recordEvent step both
 * builds the request object and increments the counters and details list. Because counting happens
 * while the JSON is built, reset has to run before each rebuild or the counts accumulate.
 * computeMaxEnd and getElapsed use the same window to find the latest request end.
 */
package com.networkbench.agent.impl.data.action;

import com.networkbench.agent.impl.data.type.SlowStartState;
import com.networkbench.agent.impl.event.http.TransactionEvent;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.NetworkUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Vector;

import app.util4.TextHelper;

public class ActionStats {
    /**
     * Counts requests that take either counting branch in recordEvent. A request that passes the
     * first test but fails isHttpError adds nothing here, so this can be lower than requestCount.
     */
    public int totalCount;
    private long startTime;
    private long endTime;
    /**
     * The latest request end seen so far. reset leaves it alone, so it only grows across calls.
     */
    public long maxEnd = 0;
    public int successCount = 0;
    public int failedCount = 0;
    /**
     * Incremented for every recorded event, whichever branch it takes.
     */
    public int requestCount = 0;
    /**
     * One detail object per recorded event, appended by recordEvent and replaced with an empty
     * array by reset.
     */
    public JsonArray details = new JsonArray();
    /**
     * A Vector, whose add calls are synchronized. Events stay stored even outside the window and
     * are filtered only when read.
     */
    public List<TransactionEvent> events = new Vector<>();

    /**
     * The name is not stored. UserAction2 passes -1 as endTime, and while it stays -1 the window
     * filter matches no event with a non-negative start.
     */
    public ActionStats(long startTime, long endTime, String name) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private JsonArray buildEventJson(TransactionEvent transactionEvent) {
        JsonArray jsonArray = new JsonArray();
        // The start offset fills two slots; for example, a window start of 1000 and a request
        // start of 1250 give 250 in both.
        jsonArray.add(new JsonPrimitive(Long.valueOf(relativeStart(transactionEvent.getStartTime()))));
        jsonArray.add(new JsonPrimitive(Long.valueOf(relativeStart(transactionEvent.getStartTime()))));
        // The end offset uses resolveEndTime: a request starting at 1250 with duration 300 and no
        // recorded end ends at 1550, which becomes 550.
        jsonArray.add(new JsonPrimitive(Long.valueOf(relativeTime(resolveEndTime(transactionEvent)))));
        jsonArray.add(new JsonPrimitive(transactionEvent.label));
        jsonArray.add(new JsonPrimitive(Integer.valueOf(SlowStartState.SegmentType.NETWORK.getValue())));
        jsonArray.add(new JsonPrimitive(Integer.valueOf(SlowStartState.CallType.ASYNC.getValue())));
        // Pairs the timestamp and label stamped onto the event when it was attached.
        jsonArray.add(buildPair(transactionEvent.timestamp, transactionEvent.label));
        // Called once per built row, so every buildArray pass records each in-window event again.
        jsonArray.add(recordEvent(transactionEvent));
        jsonArray.add(new JsonArray());
        jsonArray.add(new JsonPrimitive((Number) 0));
        return jsonArray;
    }

    private long resolveEndTime(TransactionEvent transactionEvent) {
        // A zero end time is replaced by start plus duration.
        if (transactionEvent.getTransactionData().getEndTime() == 0) {
            return transactionEvent.getStartTime() + transactionEvent.getTransactionData().getDuration();
        }
        return transactionEvent.getTransactionData().getEndTime();
    }

    public void addEvent(TransactionEvent transactionEvent) {
        this.events.add(transactionEvent);
    }

    public JsonArray buildArray(UserAction2 userAction) {
        JsonArray jsonArray = new JsonArray();
        if (userAction != null) {
            // A nested action's row, when given, comes before this action's own requests.
            JsonArray buildChildArray = userAction.buildChildArray(userAction);
            if (buildChildArray != null) {
                jsonArray.add(buildChildArray);
            }
        }
        for (TransactionEvent transactionEvent : this.events) {
            // The check is inclusive at both ends and looks only at the request start. A request
            // that starts inside the window but ends after endTime is still included.
            if (transactionEvent.getStartTime() >= this.startTime && transactionEvent.getStartTime() <= this.endTime) {
                jsonArray.add(buildEventJson(transactionEvent));
            }
        }
        return jsonArray;
    }

    public long computeMaxEnd() {
        for (TransactionEvent transactionEvent : this.events) {
            if (transactionEvent.getStartTime() >= this.startTime && transactionEvent.getStartTime() <= this.endTime) {
                long resolveEndTime = resolveEndTime(transactionEvent);
                // For example, a window of 1000 to 2000 with requests ending at 1800 and 2600
                // leaves maxEnd at 2600.
                if (resolveEndTime > this.maxEnd) {
                    this.maxEnd = resolveEndTime;
                }
            }
        }
        AgentConfig2.log.verbose(TextHelper.lookupPair("", "") + this.maxEnd);
        return this.maxEnd;
    }

    public long getDuration() {
        return this.endTime - this.startTime;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getElapsed() {
        long computeMaxEnd = computeMaxEnd();
        long elapsed = computeMaxEnd - this.startTime;
        // Returns the longer of the span to the latest request end and the window length. With the
        // values above, 1600 beats 1000.
        return elapsed < getDuration() ? getDuration() : elapsed;
    }

    public void reset() {
        // Only the counters and details are cleared; events and maxEnd remain.
        this.requestCount = 0;
        this.totalCount = 0;
        this.successCount = 0;
        this.failedCount = 0;
        this.details = new JsonArray();
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    private long relativeTime(long time) {
        // A value of -1 is passed through unchanged; any other value becomes an offset from
        // startTime.
        return time == -1 ? time : time - this.startTime;
    }

    private long relativeStart(long time) {
        return time == -1 ? time : time - this.startTime;
    }

    public JsonArray buildPair(long value, String str) {
        JsonArray jsonArray = new JsonArray();
        jsonArray.add(new JsonPrimitive(Long.valueOf(value)));
        // A null label becomes an empty string.
        if (str == null) {
            str = "";
        }
        jsonArray.add(new JsonPrimitive(str));
        return jsonArray;
    }

    public JsonObject recordEvent(TransactionEvent transactionEvent) {
        JsonObject jsonObject = new JsonObject();
        if (transactionEvent == null) {
            return jsonObject;
        }
        // Ignored status and URL combinations are rewritten in place. The transaction data reports
        // 200 and the event's own status becomes 0, so the classification below sees 200.
        if (NetworkUtils.isIgnoredStatus(transactionEvent.getTransactionData().getStatusCode(), transactionEvent.getUrl())) {
            transactionEvent.getTransactionData().setStatusCode(200);
            transactionEvent.setStatusCode(0);
        }
        // The first branch needs a status of at most 600 with neither status nor error code equal
        // to -1. Inside it, isHttpError alone decides whether successCount and totalCount move.
        // Anything else, such as status -1 or 700, adds to failedCount.
        if (transactionEvent.getTransactionData().getStatusCode() <= 600 && transactionEvent.getTransactionData().getStatusCode() != -1 && transactionEvent.getTransactionData().getErrorCode() != -1) {
            if (NetworkUtils.isHttpError(transactionEvent.getTransactionData().getStatusCode())) {
                this.successCount++;
                this.totalCount++;
            }
        } else {
            this.failedCount++;
            this.totalCount++;
        }
        this.requestCount++;
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(transactionEvent.getTransactionData().getHost()));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(transactionEvent.getUrl()));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getStatusCode())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getErrorCode())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(transactionEvent.getTransactionData().getBytesSent())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(transactionEvent.getTransactionData().getBytesReceived())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getDnsTime())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getConnectTime())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getSslTime())));
        jsonObject.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getFirstPacketTime())));
        // Gson stores a null value as JSON null, so the key is present even without app data.
        jsonObject.add(TextHelper.lookupPair("", ""), transactionEvent.getTransactionData().getAppData() == null ? null : new JsonPrimitive(transactionEvent.getTransactionData().getAppData()));
        // If the detail object throws, the error is logged and that detail entry is left out. The
        // main object is still returned, with the counters already updated.
        try {
            JsonObject detail = new JsonObject();
            // Offsets are computed directly from the window start, without the -1 pass-through of
            // relativeStart.
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(transactionEvent.getTransactionData().getStartTime() - this.startTime)));
            detail.add(TextHelper.lookupPair("", ""), transactionEvent.getUrl() == null ? new JsonPrimitive("") : new JsonPrimitive(transactionEvent.getUrl()));
            detail.add(TextHelper.lookupPair("", ""), transactionEvent.getTransactionData().getContentType() == null ? new JsonPrimitive("") : new JsonPrimitive(transactionEvent.getTransactionData().getContentType()));
            // The request method is written as its enum ordinal, so reordering that enum changes
            // the emitted numbers.
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getRequestMethod().ordinal())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getStatusCode())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getErrorCode())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf((int) transactionEvent.getTransactionData().getDuration())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getDnsTime())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getConnectTime())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getFirstPacketTime())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getSslTime())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getQueueTime())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Integer.valueOf(transactionEvent.getTransactionData().getReceiveTime())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(transactionEvent.getTransactionData().getBytesSent())));
            detail.add(TextHelper.lookupPair("", ""), new JsonPrimitive(Long.valueOf(transactionEvent.getTransactionData().getBytesReceived())));
            detail.add(TextHelper.lookupPair("", ""), transactionEvent.getTransactionData().getAppData() == null ? null : new JsonPrimitive(transactionEvent.getTransactionData().getAppData()));
            // Trace data is added to both objects only when detail mode is on.
            if (AgentConfig2.getInstance().isDetailEnabled()) {
                jsonObject.add(TextHelper.lookupPair("", ""), transactionEvent.getTransactionData().getTraceData() == null ? null : new JsonPrimitive(transactionEvent.getTransactionData().getTraceData()));
                detail.add(TextHelper.lookupPair("", ""), transactionEvent.getTransactionData().getTraceData() == null ? null : new JsonPrimitive(transactionEvent.getTransactionData().getTraceData()));
            }
            this.details.add(detail);
        } catch (Throwable e) {
            AgentConfig2.log.error(TextHelper.lookupPair("", ""), e);
        }
        return jsonObject;
    }
}
