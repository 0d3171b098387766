/*
 * A FrameLayout that stores the screen coordinates of the latest ACTION_DOWN in rawX and rawY,
 * truncated to int, without changing how touches are dispatched.
 */
package channel.recognize.hunter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 记住最近一次按下位置（屏幕坐标）的布局，供悬浮窗拖动时使用
 */
public class PersonalityOpposition extends FrameLayout {

    public int rawX;
    public int rawY;

    public PersonalityOpposition(Context context) {
        super(context);
    }

    public PersonalityOpposition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recording the position here catches every down, even one that a child goes on to
        // consume, because a ViewGroup is asked to intercept before its children receive the down.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }
}
