/*
 * On each touch-down, replaces the tracker's shared current page with a new DefaultPageData, so
 * action and page records created afterwards capture this fresh context. Every callback returns
 * false or does nothing, so gestures are reported as unconsumed and touch-down is the only
 * callback with an effect.
 */
package com.networkbench.agent.impl.data.pagedata;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.data.action.ViewActionTracker;
import com.networkbench.agent.impl.util.AgentLog;

import app.util4.TextHelper;

public class TouchGestureListener implements GestureDetector.OnGestureListener {

    private static final String TAG = TextHelper.lookupPair("", "");

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        AgentLog.log(TAG, TextHelper.lookupPair("", ""));
        // A new object, with a new UUID, is made on every press. Records created earlier keep
        // their old page, and the name and source are then overwritten on the new one.
        ViewActionTracker.actionInfo = new DefaultPageData();
        ViewActionTracker.actionInfo.setName(TextHelper.lookupPair("", ""));
        ViewActionTracker.actionInfo.setSource("");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(MotionEvent motionEvent1, MotionEvent motionEvent2, float v, float v1) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {


        return false;
    }
}
