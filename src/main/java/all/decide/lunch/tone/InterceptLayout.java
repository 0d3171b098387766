/*
 * RelativeLayout whose intercept flag, when true, takes every touch from its children and consumes
 * it itself. When the flag is false, both methods fall back to RelativeLayout's handling.
 */
package all.decide.lunch.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 可拦截触摸的布局：拦截时子视图收不到触摸
 */
public class InterceptLayout extends RelativeLayout {

    public boolean intercept = false;

    public InterceptLayout(Context context) {
        super(context);
    }

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so RelativeLayout is not consulted while intercepting.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return intercept || super.onTouchEvent(event);
    }
}
