/*
 * RecyclerView that records scroll and touch state in public flags that other code can read.
 */
package camp.birth.motion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 记下滚动、拖动与触摸状态的列表：列表在动时行情不刷新
 */
public class NatureDeeply extends RecyclerView {
    public boolean scrolling = false;
    public boolean dragging = false;
    public boolean touching = false;
    public boolean isRefreshing = false;
    public boolean isLoadingMore = false;

    public NatureDeeply(Context context) {
        super(context);
    }

    public NatureDeeply(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // scrolling covers both dragging and settling, while dragging is true only while a finger
        // moves the list.
        scrolling = state != SCROLL_STATE_IDLE;
        dragging = state == SCROLL_STATE_DRAGGING;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Masked actions keep secondary-pointer events from changing touching; the flag is set
        // before super dispatch, so it holds even when a child consumes the event.
        if (action == MotionEvent.ACTION_DOWN) {
            touching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }
        return super.dispatchTouchEvent(ev);
    }
}
