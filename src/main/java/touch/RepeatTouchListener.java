/*
 * Repeats a click while a view is held down. DOWN schedules the first click after 400 ms on the
 * main looper, each run reschedules itself 100 ms later, and UP or CANCEL removes the pending run
 * and forgets the view.
 */
package touch;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 按住按钮时反复触发点击：先等 400 毫秒，之后每 100 毫秒一次，松开即停
 */
public class RepeatTouchListener implements View.OnTouchListener {
    public final View.OnClickListener clickListener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public View touchedView;

    public final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            // A released or disabled view ends the chain, because nothing is rescheduled.
            if (touchedView != null && touchedView.isEnabled()) {
                clickListener.onClick(touchedView);
                handler.postDelayed(this, 100);
            }
        }
    };

    public RepeatTouchListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedView = view;
                // Removing first keeps a second DOWN from starting a parallel chain.
                handler.removeCallbacks(repeater);
                handler.postDelayed(repeater, 400);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeater);
                touchedView = null;
                break;
        }
        // Returning false leaves the event unconsumed, so the view still gets its normal touch
        // handling.
        return false;
    }
}
