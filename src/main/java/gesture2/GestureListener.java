/*
 * Callbacks for touch gestures, each given the triggering MotionEvent. Double tap and two-finger
 * down also get a TouchHelper.TouchPosition, while single tap and long press get x and y
 * coordinates.
 */
package gesture2;

import android.view.MotionEvent;

import touch.TouchHelper;

public interface GestureListener {
    public void onSingleTap(MotionEvent e, float x, float y);

    public void onDoubleTap(MotionEvent e, TouchHelper.TouchPosition chartPosition);

    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    public void onSingleFingerDown(MotionEvent e);

    public void onSingleFingerUp(MotionEvent e);

    public void onLongPress(MotionEvent e, float x, float y);

    public void onTwoFingerDown(MotionEvent e, TouchHelper.TouchPosition chartPosition);

}
