/*
 * Receives motion events from the gesture listener and handles each one in two steps inside
 * trackEvent. First, handleTouch either takes a screenshot or queues the event behind the active
 * one. Second, processTouch feeds CLICK events into a rolling record of the last two touches. When
 * three clicks in a row fall within TouchEvent's time and distance limits, a single event carrying
 * their three points is added to the harvest span data. Further clicks in that run are not
 * reported until a break resets eventSent. All fields are unsynchronized instance state.
 */
package com.networkbench.agent.impl.gesture.touch;

import android.content.res.Configuration;

import androidx.annotation.VisibleForTesting;

import com.networkbench.agent.impl.harvest.HarvestData;
import com.networkbench.agent.impl.session.Event;
import com.networkbench.agent.impl.session.screen.NBSScreenShotController;
import com.networkbench.agent.impl.util.AgentConfig2;
import com.networkbench.agent.impl.util.AgentLog;

import java.util.ArrayList;
import java.util.Stack;

import strings.StringTable;

public class GestureTracker {

    private final static String TAG = StringTable.lookupPair("", "");

    private final static int MAX_TRACE_MS = 10 * 1000;
    private final static int DOUBLE_TAP_MS = 300;

    public TouchEvent activeEvent;
    @VisibleForTesting
    public TouchEvent currentTouch;
    @VisibleForTesting
    public TouchEvent previousTouch;
    public boolean eventSent = false;
    @VisibleForTesting
    public Stack<TouchEvent> touchStack = new Stack<TouchEvent>();
    /**
     * Holds the time of the event that opened the current double-tap window. It starts at 0, so
     * the first event always falls outside a window, and activeEvent is set before anything is
     * queued on it.
     */
    private long lastTimestamp = 0;

    /**
     * collectPoints pops the two newest stack entries. The remaining ones are then cleared, so the
     * next sequence builds from an empty stack, to which recordTouch immediately adds the current
     * touch.
     */
    private void sendTouchEvent(TouchEvent touch) {
        Event event = new Event(StringTable.lookupPair("", ""), 3, null);
        ArrayList list = touch.collectPoints(touchStack, getOrientation());

        event.getAttributes().put(StringTable.lookupPair("", ""), list);
        HarvestData.getSpanDatas().addEvent(event);

        // 清空栈中所有事件
        touchStack.clear();
    }

    public void trackEvent(MotionTrackEvent track) {
        AgentLog.debug(TAG, StringTable.lookupPair("", "") + track.toString());

        handleTouch(track);
        processTouch(track);
    }

    @VisibleForTesting
    public void takeScreenshot(long t, MotionTrackEvent track) {
        NBSScreenShotController c = NBSScreenShotController.getShotController(NBSScreenShotController.ShotControllerType.SCREEN_SHOT_TYPE);
        c.doShot(t, track, null);
    }

    @VisibleForTesting
    public void handleTouch(MotionTrackEvent track) {
        // 如果在双击时间内，丢弃截图，存放手势列表
        if (isWithinDoubleTapWindow(track)) {
            AgentLog.debug(TAG, StringTable.lookupPair("", "") + track.getType().name());
            activeEvent.pendingMotions.add(track);
        } else {
            // 非双击事件，立即截图
            AgentLog.debug(TAG, StringTable.lookupPair("", "") + track.getType());
            activeEvent = track;
            takeScreenshot(System.currentTimeMillis(), track);
        }
    }

    @VisibleForTesting
    public void recordTouch(TouchEvent cur) {

        // A non-zero pause flag drops the click entirely: it is not pushed, and the current and
        // previous touches do not advance.
        if (AgentConfig2.gesturePausedFlag != 0) {
            AgentLog.debug(TAG, StringTable.lookupPair("", ""));
            return;
        }

        // A sequence check needs two earlier touches. For example, with clicks A, B and C at 0,
        // 100 and 200 ms within 100 px of each other, C is the first to trigger a send, carrying
        // A, B and C. A fourth close click is not sent because eventSent is already true. The
        // first click after a break only clears the flag and is not sent itself.
        if (currentTouch != null && previousTouch != null) {
            if (isSameSequence(cur)) { // 判断是否在同一个操作序列中
                if (!eventSent) { // 尚未发送，直接发送事件
                    sendTouchEvent(cur);
                    eventSent = true;
                }
            } else { // 不在同一序列中
                eventSent = false; // 重置标记位
            }
        }

        touchStack.add(cur);
        // 更新记录的点
        previousTouch = currentTouch;
        currentTouch = cur;
    }

    @VisibleForTesting
    public boolean isSameSequence(TouchEvent cur) {
        // Checks both links in the chain, previous to current and current to new. A single gap of
        // more than 300 ms or more than 100 px breaks the sequence. Both stored touches must be
        // non-null, which recordTouch checks before calling.
        boolean timedOut = cur.isTimeoutFrom(currentTouch) ||
                currentTouch.isTimeoutFrom(previousTouch);

        boolean farAway = previousTouch.isFarFrom(currentTouch) ||
                currentTouch.isFarFrom(cur);

        // 超时或者坐标点相隔太远，丢弃
        return !timedOut && !farAway;
    }

    public void processTouch(TouchEvent track) { // 点击事件
        // 关闭手势追踪功能
        if (!AgentConfig2.getInstance().isGestureTrackingEnabled()) {
            return;
        }
        // 如果返回的是重置事件，将丢弃
        if (track.getType() == GestureType.RESET) {
            AgentLog.debug(TAG, StringTable.lookupPair("", ""));
            // RESET clears only the two stored touches. touchStack and eventSent keep their
            // values.
            resetTracking();
            return;
        }

        if (!isClickType(track.getType())) {
            AgentLog.debug(TAG, StringTable.lookupPair("", "") + track.getType());
            return;
        }

        recordTouch(track); // 进行事件记录
    }

    private void resetTracking() {
        previousTouch = null;
        currentTouch = null;
    }

    @VisibleForTesting
    public boolean isWithinDoubleTapWindow(TouchEvent track) {
        AgentLog.debug(TAG, StringTable.lookupPair("", "") + track.getTimestamp());
        long currentTimestamp = track.getTimestamp();
        if ((currentTimestamp - lastTimestamp) < getDoubleTapWindow()) {
            AgentLog.debug(TAG, StringTable.lookupPair("", "") + lastTimestamp);
            return true;
        }
        lastTimestamp = currentTimestamp;
        AgentLog.debug(TAG, StringTable.lookupPair("", "") + lastTimestamp);
        return false;
    }

    @VisibleForTesting
    public int getOrientation() {
        // 竖屏为0，其他为1
        return AgentConfig2.getInstance().getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
    }

    private boolean isClickType(GestureType type) {
        return type == GestureType.CLICK;
    }

    public int getDoubleTapWindow() {
        return DOUBLE_TAP_MS;
    }

    @VisibleForTesting
    public int getMaxTraceWindow() {
        return MAX_TRACE_MS;
    }
}
