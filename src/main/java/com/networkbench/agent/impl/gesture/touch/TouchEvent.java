/*
 * Records one touch point: its coordinates and type from a MotionEvent, the wall-clock time of
 * creation and a screen name. It also carries a queue for motion events that arrive within its
 * double-tap window. GestureTracker compares consecutive touches with isTimeoutFrom and isFarFrom
 * to decide whether they form one sequence. collectPoints then turns a sequence of three into JSON
 * points for reporting.
 */
package com.networkbench.agent.impl.gesture.touch;

import android.view.MotionEvent;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.util.AgentConfig2;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

import strings.StringTable;

public class TouchEvent {

    private static final int TIMEOUT_MS = 300; // 超时时间
    private static final int DISTANCE_THRESHOLD = 100;

    public float x;
    public float y;
    private long timestamp;
    private GestureType type;
    public boolean consumed = false;
    /**
     * A concurrent queue, filled by GestureTracker with events that arrive inside this event's
     * double-tap window.
     */
    public Queue<MotionTrackEvent> pendingMotions = new ConcurrentLinkedQueue<>();
    private String activityName;

    public TouchEvent(GestureType type, MotionEvent event, String fragmentName) {
        this.type = type;
        this.x = event.getX();
        this.y = event.getY();
        this.timestamp = System.currentTimeMillis();
        this.activityName = fragmentName;
    }

    public void setType(GestureType t) {
        type = t;
    }

    // 获取view所属的fragment和activity名称
    public String getActivityName() {
        return this.activityName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 计算两个坐标点的距离，并与自定义的threshold进行比较
     */
    public boolean isFarFrom(TouchEvent prev) {
        float px = prev.x;
        float py = prev.y;

        float diffX = Math.abs(x - px);
        float diffY = Math.abs(y - py);
        double distance = Math.sqrt((diffX * diffX) + (diffY * diffY));

        return distance > DISTANCE_THRESHOLD;
    }

    @VisibleForTesting // 测试用例需要
    public int getTimeout() {
        return TIMEOUT_MS;
    }

    public boolean isTimeoutFrom(TouchEvent prev) {
        // The gap must be strictly over 300 ms: 1000 to 1300 is not a timeout, but 1000 to 1301
        // is. If prev is newer than this touch, the difference is negative and never times out.
        return timestamp - prev.timestamp > getTimeout();
    }

    /**
     * 构造单击操作的三个点：上上次抬手点，上次抬手点，抬手点
     */
    public ArrayList collectPoints(Stack<TouchEvent> recordTouch, int orientation) {
        ArrayList touchPoint = new ArrayList();
        TouchEvent current = recordTouch.pop();
        addPoint(touchPoint, recordTouch.pop(), orientation);
        addPoint(touchPoint, current, orientation);
        addPoint(touchPoint, this, orientation);
        return touchPoint;
    }

    private void addPoint(ArrayList list, TouchEvent e, int orientation) {
        JsonObject point = new JsonObject();

        // Every point gets the config's current timestamp at collection time, not its own touch
        // timestamp.
        point.add(StringTable.lookupPair("", ""), new JsonPrimitive(AgentConfig2.getInstance().getCurrentTimestamp()));
        point.add(StringTable.lookupPair("", ""), new JsonPrimitive(e.x));
        point.add(StringTable.lookupPair("", ""), new JsonPrimitive(e.y));
        point.add(StringTable.lookupPair("", ""), new JsonPrimitive(orientation));
        point.add(StringTable.lookupPair("", ""), new JsonPrimitive(e.getActivityName()));
        list.add(point);
    }

    public GestureType getType() {
        return this.type;
    }

    @Override
    public String toString() {
        return StringTable.lookupPair("", "") + type
                + StringTable.lookupPair("", "") + timestamp
                + StringTable.lookupPair("", "") + x + StringTable.lookupPair("", "") + y
                + StringTable.lookupPair("", "") + "}";
    }
}
