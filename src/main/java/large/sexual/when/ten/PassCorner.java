/*
 * A text view that always claims to have focus. It forwards focus-gain and window-focus-gain
 * events to TextView but drops the loss events, so its focus-dependent state, such as a running
 * marquee, is not turned off when real focus moves elsewhere.
 */
package large.sexual.when.ten;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class PassCorner extends AppCompatTextView {
    public PassCorner(Context context) {
        super(context);
    }

    public PassCorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassCorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
