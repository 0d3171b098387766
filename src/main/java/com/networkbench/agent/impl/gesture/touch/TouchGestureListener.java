/*
 * Adapts Android GestureDetector callbacks into MotionTrackEvent objects for a GestureTracker.
 * Each onDown ends the previous event and starts a CLICK event, which is dispatched at once. A
 * scroll arriving 300 ms or more after the current event was created replaces it with a new SCROLL
 * event, also dispatched at once. The other callbacks only retype, extend or consume the shared
 * currentEvent. Because events reach the tracker when they are created, later retyping changes an
 * object the tracker already holds.
 */
package com.networkbench.agent.impl.gesture.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.util.AgentLog;

import strings.StringTable;

public class TouchGestureListener implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {

    private final static String TAG = StringTable.lookupPair("", "");
    private GestureTracker tracker;
    public MotionTrackEvent currentEvent;
    private long lastEventTime;

    public TouchGestureListener(GestureTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        if (currentEvent == null) {
            return false;
        }
        // Only retypes the event already dispatched from onDown; nothing new is sent to the
        // tracker.
        currentEvent.setType(GestureType.DOUBLE_TAP);
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        if (currentEvent == null) {
            return false;
        }
        currentEvent.setType(GestureType.DOUBLE_TAP_EVENT);
        if (currentEvent.getMotionEvents().size() < 1) {
            currentEvent.addMotionEvent(e);
        }
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        // 中途马上按下，使前一个事件结束追踪
        if (currentEvent != null && !currentEvent.consumed) {
            currentEvent.consumed = true;
        }

        currentEvent = new MotionTrackEvent(GestureType.CLICK, e, Harvest.currentActivityOrFragmentName, System.currentTimeMillis());
        dispatchEvent(currentEvent);
        return true; // 已自行表明操作处理
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        if (currentEvent == null) {
            return false;
        }

        // velocityX速度为每秒移动的像素X,velocityY速度为每秒移动的像素Y
        currentEvent.addMotionEvent(e2); // 最终点点去计算滑动结果
        currentEvent.consumed = true; // 滑动会带多个distance参数，不处理会产生多个追踪事件
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        // 长按不记录，并结束追踪
        if (currentEvent == null) {
            return;
        }
        currentEvent.consumed = true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        if (currentEvent == null) {
            return false;
        }

        // 返回false，代表滑动事件未被完全消费，可能继续触发滑动事件输出
        // 滑动发生，创建新的滑动事件
        if (System.currentTimeMillis() - currentEvent.getTimestamp() >= 300L) {
            currentEvent.consumed = true; // 滑动会带多个distance参数，不处理会产生多个追踪事件
            currentEvent = new MotionTrackEvent(GestureType.SCROLL, e2, Harvest.currentActivityOrFragmentName, System.currentTimeMillis());
            dispatchEvent(currentEvent);
        } else {
            currentEvent.addMotionEvent(e2);
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
        // 这里仅用作收到单击反馈，而不进行父类record操作
        if (currentEvent == null) {
            return false;
        }
        // Consuming here freezes the event's samples; the event itself was already dispatched from
        // onDown.
        currentEvent.consumed = true;
        return false;
    }

    private void dispatchEvent(MotionTrackEvent track) {
        tracker.trackEvent(track);
    }

    @Override
    public void onShowPress(MotionEvent e) {
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Only logs, and returns false.
        AgentLog.debug(TAG, StringTable.lookupPair("", ""));

        // 这里仅用作收到单击反馈，而不进行父类record操作
        // 不能在这里做记录操作，需要进行双击检测
        return false;
    }
}
