/*
 * A LoadingLayout subclass that copies the inherited scrolling and touching fields into public
 * isScrolling and isTouching. Each copy is taken after the superclass has handled the scroll-state
 * change or touch event, so it holds the updated value.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import widget.loading.LoadingLayout;

/**
 * 行情列表 {@link LoadingLayout}；isScrolling、isTouching 同 scrolling、touching
 */
public class QuoteRecyclerView extends LoadingLayout {
    public boolean isScrolling = false;
    public boolean isTouching = false;

    public QuoteRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        isScrolling = scrolling;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        isTouching = touching;
        return handled;
    }
}
