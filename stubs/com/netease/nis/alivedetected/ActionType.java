/*
 * Stand-in for the Netease face-check SDK (com.netease.nis.alivedetected, not served here), used by
 * its AliveDetectUtils: the head actions that the check asks for.
 */
package com.netease.nis.alivedetected;

public enum ActionType {
    ACTION_STRAIGHT_AHEAD, ACTION_TURN_HEAD_TO_RIGHT, ACTION_TURN_HEAD_TO_LEFT, ACTION_OPEN_MOUTH,
    ACTION_BLINK_EYES, ACTION_ERROR, ACTION_PASSED
}
