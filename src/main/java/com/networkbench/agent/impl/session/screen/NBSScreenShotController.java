/*
 * Keeps one shared queue of gesture tracks that each need a screenshot, capped at MAX_PENDING
 * entries. getShotController returns the same instance whatever type is passed. doShot drops a
 * request whose time is earlier than the last accepted one, evicts the oldest entry when full,
 * enqueues the track and then runs the optional onShot.
 */
package com.networkbench.agent.impl.session.screen;

import com.networkbench.agent.impl.gesture.touch.MotionTrackEvent;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 截图请求：每个手势记下一次截图（时间和手势），由会话上传时取走
 */
public class NBSScreenShotController {
    private static final int MAX_PENDING = 20;
    private static final NBSScreenShotController screenShot = new NBSScreenShotController();

    public final Queue<MotionTrackEvent> pendingShots = new ConcurrentLinkedQueue<MotionTrackEvent>();
    private long lastShotTime;

    public enum ShotControllerType {
        SCREEN_SHOT_TYPE
    }

    public static NBSScreenShotController getShotController(ShotControllerType type) {
        return screenShot;
    }

    public void doShot(long time, MotionTrackEvent track, Runnable onShot) {
        if (time < lastShotTime) {
            return;
        }
        lastShotTime = time;
        // Evicting before offering keeps at most 20 entries; e.g. the 21st request removes the
        // first.
        if (pendingShots.size() >= MAX_PENDING) {
            pendingShots.poll();
        }
        pendingShots.offer(track);
        if (onShot != null) {
            onShot.run();
        }
    }
}
