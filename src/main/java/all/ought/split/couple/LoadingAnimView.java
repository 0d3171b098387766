/*
 * An image view that pulses while visible: startBlink runs an endless alpha animation from full to
 * 40 percent opacity and back. The pulse starts when the view is attached while visible or is set
 * to VISIBLE. It is cleared on detach and on INVISIBLE or GONE.
 */
package all.ought.split.couple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 加载中的占位图：显示时图片明暗交替闪烁，隐藏时停止
 */
public class LoadingAnimView extends AppCompatImageView {

    public LoadingAnimView(Context context) {
        super(context);
    }

    public LoadingAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageSrc(int resId) {
        setImageResource(resId);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == View.VISIBLE) {
            startBlink();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // Each VISIBLE call starts a new animation in place of any running one, which restarts
            // the pulse from full opacity.
            startBlink();
        } else {
            clearAnimation();
        }
    }

    public void startBlink() {
        Animation blink = new AlphaAnimation(1f, 0.4f);
        // The fade takes 800 ms in each direction, so one full pulse takes 1.6 seconds.
        blink.setDuration(800);
        blink.setRepeatMode(Animation.REVERSE);
        blink.setRepeatCount(Animation.INFINITE);
        startAnimation(blink);
    }
}
