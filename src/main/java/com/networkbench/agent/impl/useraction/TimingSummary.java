/*
 * Aggregates interval timings: a baseline, a delta derived from it, a running total and a list of
 * TimingEntry objects. asJsonArray emits them as [baseline, delta, total, [entries]]. updateDelta
 * measures from the baseline, so the baseline must be set first.
 */
package com.networkbench.agent.impl.useraction;

import strings.StringTable;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.Logger2;
import com.networkbench.agent.impl.logging.LoggerFactory;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimingSummary extends HarvestableArray {
	private static final Logger2 logger = LoggerFactory.getLogger();
	private int baseline = 0;
	private int delta = 0;
	private int total = 0;

	public TimingSummary() {
		baseline = 0;
		delta = 0;
		total = 0;
	}

    public TimingSummary(TimingSummary ts) {
        if(ts == null){
            return;
        }
        total = ts.getTotal();
        baseline = ts.getBaseline();
        delta = ts.getDelta();
        // Entries are shared, not copied, so both summaries hold the same TimingEntry objects.
        // timings is already initialized here because field initializers run before the
        // constructor body.
        Collection<TimingEntry> t= ts.timings;
        if (ts.timings != null) {
            this.timings.addAll(t);
        }
    }


	/**
	 * Copy-on-write, so that iteration in asJsonArray is not disturbed by concurrent addTiming
	 * calls.
	 */
	public final Collection<TimingEntry> timings = new CopyOnWriteArrayList<TimingEntry>();

	public void setBaseline(int baseline) {
		this.baseline = baseline;
	}

	@Override
	public JsonArray asJsonArray() {
		JsonArray array = new JsonArray();
		array.add(new JsonPrimitive(baseline));
		array.add(new JsonPrimitive(delta));
		array.add(new JsonPrimitive(total));
		JsonArray jsonTimings = new JsonArray();
		for (TimingEntry timing : timings) {
			if (timing != null)
				jsonTimings.add(timing.asJsonArray());
		}
		array.add(jsonTimings);
		return array;
	}

	public void updateDelta(int now) {
		// Takes the span from the baseline, treating out-of-range values as 0, then subtracts 30
		// once it reaches 30. For example, with baseline 100, now 145 gives 15 and now 120 gives
		// 20.
		int dur = now - baseline;
		if(dur >1000000||dur <0 ){
			dur = 0;
		}
		
		if(dur >= 30){
			delta = dur - 30;
		}else{
			delta = dur;
		}
	}

	public void addTotal(int duration) {
		total += duration;
	}

	public void reset() {
		baseline = 0;
		delta = 0;
		total = 0;
		timings.clear();
	}

	public int getBaseline() {
		return baseline;
	}

	public int getTotal() {
		return total;
	}

	public void addTiming(TimingEntry timeEntry) {
		// Null entries are ignored.
		if (timeEntry == null) {
			return;
		}
		try {
            timings.add(timeEntry);
		} catch (Exception e) {
			logger.debug(StringTable.lookupPair("", "") + e);
		}
	}

	public int getDelta(){
		return delta;
	}
}
