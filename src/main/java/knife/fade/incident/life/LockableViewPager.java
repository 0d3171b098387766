/*
 * Lets paging gestures be switched off. While locked is true, the pager neither intercepts nor
 * handles swipes, so touch events reach the child views instead. setLock or the public field
 * toggles the lock.
 */
package knife.fade.incident.life;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @description 可设置手势锁定的ViewPager
 */
public class LockableViewPager extends ViewPager {
    /**
     * Read on every touch event, so a change takes effect from the next event.
     */
    public boolean locked = false;//滑动锁定 false 表示可滑动
    public LockableViewPager(Context context) {
        super(context);
    }
    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * 是否拦截点击事件
     * @param ev
     * @return return true不允许传递给子View，return false允许传递给子View
     * false 表示可滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev); // 未锁定时调用父类
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from the pager's own intercept logic is swallowed
                // and treated as not intercepting.
                return false;
            }
        }
        return false; // 锁定不拦截
    }
    //触发这个函数的前提是你在onInterceptTouchEvent()中允许传递下去
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked &&super.onTouchEvent(ev); // 锁定不拦截,否则调用父类
    }
    /**
     * 设置是锁
     *
     * @param isLock
     */
    public void setLock(boolean isLock) {
        locked = isLock;
    }
}
