/*
 * Keeps a bounded, ordered deque of crash records split into two kinds: records whose build id
 * contains a marker string, and all others. add counts each kind against its own limit,
 * overflowAllowance for marked records and maxCount for the rest. Once a kind reaches its limit,
 * add removes that kind's oldest record through trimHead and then appends the new one. asJsonArray
 * writes the records oldest first, and discardAll empties the deque and resets both counters. A
 * negative configured maxCount leaves the deque null, so every method then does nothing or returns
 * an empty result.
 */
package com.networkbench.agent.impl.crash.queue;

import android.annotation.TargetApi;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

@TargetApi(9)
public class CrashReportQueue extends HarvestableArray {
    private static final Logger2 LOG = LoggerFactory.getLogger();
    /**
     * Limit for unmarked records; the constructor reads it from config and turns 0 into 999.
     */
    private int maxCount;
    /**
     * Marked records accepted while under the allowance; it stops growing at overflowAllowance,
     * and only discardAll resets it.
     */
    private int matchedCount;
    /**
     * Unmarked records accepted while under maxCount; it stops growing there, and only discardAll
     * resets it.
     */
    private int otherCount;
    private int overflowAllowance;
    private LinkedBlockingDeque<CrashRecord> queue;

    public CrashReportQueue() {
        maxCount = AgentConfig2.getInstance().getMaxCount();
        // A negative limit returns before the deque is created, so queue stays null.
        if (maxCount < 0)
            return;
        overflowAllowance = AgentConfig2.getInstance().overflowAllowance;

        if (0 == maxCount) {
            maxCount = 999;
        }

        // Capacity covers both kinds; for example, maxCount 3 and overflowAllowance 2 give room
        // for 5 records.
        queue = new LinkedBlockingDeque(maxCount + overflowAllowance);
    }

    public synchronized void add(CrashRecord newRecord) {
        if (newRecord == null)
            return;

        if (queue == null)
            return;

        String buildId = newRecord.getBuildId();
        if (containsMarker(buildId)) {

            if (matchedCount < overflowAllowance) {
                queue.offer(newRecord);
                matchedCount++;
            } else {
                LOG.log(new StringBuilder().append(wc.a_2.a("", "")).append(matchedCount).append(wc.a_2.a("", "")).toString());
                // At the allowance, the oldest marked record is removed first, so the new record
                // takes its place rather than adding to the count.
                trimHead(buildId);

                queue.offer(newRecord);
            }
        } else {
            if (otherCount < maxCount) {
                queue.offer(newRecord);
                otherCount++;
            } else {
                LOG.log(new StringBuilder().append(wc.a_2.a("", "")).append(otherCount).append(wc.a_2.a("", "")).toString());
                // For example, with maxCount 3, the fourth unmarked record removes the first
                // unmarked one and is appended at the tail.
                trimHead(buildId);

                queue.offer(newRecord);
            }
        }
    }

    @Override
    public synchronized JsonArray asJsonArray() {
        JsonArray sarray = new JsonArray();
        if (queue == null)
            return sarray;

        // Iteration runs from head to tail, so the array lists records oldest first.
        for (CrashRecord anr : queue) {
            sarray.add(anr.asJson());
        }

        return sarray;
    }

    // Removes the newest entry of the same kind as buildId; returns whether one was found.
    public synchronized boolean trimTail(String buildId) {
        if (queue == null)
            return false;

        List<CrashRecord> tmp = new ArrayList();
        boolean res = false;

        // The size is read once, so at most every present record is popped; records of the other
        // kind are buffered in tmp until a match is found.
        int j = queue.size();
        if (containsMarker(buildId)) {

            for (int i = 0; i < j; i++) {
                CrashRecord anr = (CrashRecord) queue.pollLast();
                String buildId2 = anr.getBuildId();

                if (containsMarker(buildId2)) {
                    res = true;
                    break;
                }
                tmp.add(anr);
            }

        } else {
            for (int i = 0; i < j; i++) {
                CrashRecord anr = (CrashRecord) queue.pollLast();
                String buildId2 = anr.getBuildId();

                if (!containsMarker(buildId2)) {
                    res = true;
                    break;
                }
                tmp.add(anr);
            }

        }

        // tmp holds the popped records newest first, so offering them back from its end restores
        // their original order at the tail; if no match was found, every record is restored and
        // false is returned.
        if (tmp.size() > 0) {
            for (int i = tmp.size() - 1; i >= 0; i--) {
                queue.offerLast((CrashRecord) tmp.get(i));
            }
        }

        return res;
    }

    /**
     * Resetting both counters lets add accept a full allowance and a full maxCount again before it
     * starts evicting.
     */
    public void discardAll() {
        if (queue != null)
            queue.clear();
        matchedCount = 0;
        otherCount = 0;
    }

    // Removes the oldest entry of the same kind as buildId; returns whether one was found.
    public synchronized boolean trimHead(String buildId) {
        if (queue == null) {
            return false;
        }

        List<CrashRecord> tmp = new ArrayList();
        boolean res = false;

        int j = queue.size();
        if (containsMarker(buildId)) {
            for (int i = 0; i < j; i++) {
                CrashRecord anr = (CrashRecord) queue.pollFirst();
                String buildId2 = anr.getBuildId();

                if (containsMarker(buildId2)) {
                    LOG.log(new StringBuilder().append(wc.a_2.a("", "")).append(buildId2).toString());
                    res = true;
                    break;
                }

                tmp.add(anr);
            }

        } else {
            for (int i = 0; i < j; i++) {
                CrashRecord anr = (CrashRecord) queue.pollFirst();
                String buildId2 = anr.getBuildId();

                if (!containsMarker(anr.getBuildId())) {
                    LOG.log(new StringBuilder().append(wc.a_2.a("", "")).append(buildId2).toString());
                    res = true;
                    break;
                }

                tmp.add(anr);
            }

        }

        // tmp holds the popped records oldest first, so pushing them back from its end onto the
        // head restores their original order.
        if (tmp.size() > 0) {
            for (int i = tmp.size() - 1; i >= 0; i--) {
                queue.offerFirst((CrashRecord) tmp.get(i));
            }
        }

        return res;
    }

    public synchronized CrashRecord getLast()
    {
        if (this.queue == null) {
            return null;
        }

        // Returns the newest record, or null when the deque is empty or was never created.
        return this.queue.peekLast();
    }

    private boolean containsMarker(String buildId)
    {
        // A null build id counts as unmarked.
        return (buildId != null) && (buildId.contains(wc.a_2.a("", "")));
    }
}
