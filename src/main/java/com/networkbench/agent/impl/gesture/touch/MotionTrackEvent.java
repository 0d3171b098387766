/*
 * A TouchEvent that also keeps the raw motion samples of one gesture, converted to NBSMotionEvent,
 * in arrival order. The first sample is taken in the constructor and stamped with the touch's own
 * timestamp. The gesture listener appends later samples until it marks the event consumed.
 */
package com.networkbench.agent.impl.gesture.touch;

import android.view.MotionEvent;

import com.networkbench.agent.impl.session.screen.NBSMotionEvent;

import java.util.LinkedList;

import strings.StringTable;

public class MotionTrackEvent extends TouchEvent {

    private final static String TAG = StringTable.lookupPair("", "");

    private long startTime;

    private LinkedList<NBSMotionEvent> motionEvents = new LinkedList<NBSMotionEvent>();

    public MotionTrackEvent(GestureType type, MotionEvent motionEvent, String fragmentName, long time) {
        super(type, motionEvent, fragmentName);
        motionEvents.add(new NBSMotionEvent().conversionMotionEvent(motionEvent, getTimestamp()));
        // startTime is the time the caller passes in, separate from the timestamp that TouchEvent
        // records itself.
        startTime = time;
    }

    public void addMotionEvent(MotionEvent motionEvent) {
        // Once the event is consumed, samples are dropped; null samples are also ignored. Accepted
        // samples are stamped with the time of appending, not the time of the MotionEvent.
        if (consumed) {
            return;
        }
        if (motionEvent != null) {
            NBSMotionEvent nbsMotionEvent = new NBSMotionEvent().conversionMotionEvent(motionEvent, System.currentTimeMillis());
            motionEvents.add(nbsMotionEvent);
        }
    }

    public LinkedList<NBSMotionEvent> getMotionEvents() {
        return motionEvents;
    }

    public long getStartTime() {
        return startTime;
    }
}
