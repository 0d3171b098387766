/*
 * Turns a fling gesture into a WheelView scroll, passing only the vertical velocity.
 */
package app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    //constructor
    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.wheelView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
