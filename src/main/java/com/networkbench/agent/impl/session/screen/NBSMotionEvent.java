/*
 * Copies the masked action, the coordinates and a caller-supplied time out of a MotionEvent into
 * reusable fields; the event itself is not kept, and conversionMotionEvent returns this for
 * chaining.
 */
package com.networkbench.agent.impl.session.screen;

import android.view.MotionEvent;

/**
 * MotionEvent 的一份拷贝：动作、坐标和时间
 */
public class NBSMotionEvent {
    public int action;
    public float x;
    public float y;
    public long time;

    public NBSMotionEvent conversionMotionEvent(MotionEvent event, long time) {
        this.action = event.getActionMasked();
        this.x = event.getX();
        this.y = event.getY();
        this.time = time;
        return this;
    }
}
