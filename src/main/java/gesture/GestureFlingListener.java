/*
 * Callback for a fling: start and end events plus X and Y velocities.
 */
package gesture;

import android.view.MotionEvent;

public interface GestureFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                     float velocityY);
}
