/*
 * Records one named interval by its start and end times. It reports the interval as a two-element
 * JSON array of name and whole-second duration. reset and the copy constructor let an entry be
 * reused or duplicated.
 */
package com.networkbench.agent.impl.useraction;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import strings.StringTable;

import java.util.concurrent.TimeUnit;

public class TimingEntry extends HarvestableArray {

	private long endTime = 0;
	private long startTime = 0;
	private String name = "";
	
	public TimingEntry() {
		super();
	}
	
	public TimingEntry(TimingEntry o) {
		// A null source leaves the defaults: both times 0 and an empty name.
		if(o == null){
			return;
		}
		this.startTime = o.getStartTime();
		this.endTime = o.getEndTime();
		this.name = o.getName();
	}

	@Override
	public JsonArray asJsonArray() {
		JsonArray array = new JsonArray();
		array.add(new JsonPrimitive(name));
		// Converts milliseconds to whole seconds by truncating. For example, start 1000 and end
		// 3500 give 2500 ms, emitted as 2.
		array.add(new JsonPrimitive((int)TimeUnit.SECONDS.convert(getDuration(), TimeUnit.MILLISECONDS)));
		return array;
	}
	private long getDuration(){
		long dur = endTime - startTime;
		// A negative span, or one over 1,000,000 ms, is reported as 0.
		if(dur<0||dur>1000000){
			dur = 0;
		}
		return dur;
	}
	
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void reset() {
		endTime = 0;
		startTime = 0;
		name = "";
	}

	public void setName(String mname) {
		this.name = mname;
	}
	
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	
	public String getName() {
		return name;
	}
	
	public long getStartTime() {
		return startTime;
	}

	@Override
	public String toString() {
		return StringTable.lookupPair("", "")+ name + StringTable.lookupPair("", "")+ startTime + StringTable.lookupPair("", "")+ endTime;
	}
}
