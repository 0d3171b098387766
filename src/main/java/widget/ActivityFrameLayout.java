/*
 * Implements swipe-to-close for an activity. attach moves the window's content into this layout,
 * and a ViewDragHelper lets the user drag it right from the enabled edges. The drag callback
 * stores the content's left offset and the fraction dragged, onLayout places the content at that
 * offset, and computeScroll keeps settling animations running. A release with rightward speed or
 * past 30% slides the content off, and once it is fully off the activity finishes with no
 * transition. Listener receives progress, release and edge-touch events.
 */
package widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import understanding.cloud.accept.variable.ManufacturerCommand;

/**
 * 滑动返回：包住 Activity 的整个内容，从打开的边缘向右拖过三成或快速划动即关闭页面
 */
public class ActivityFrameLayout extends FrameLayout implements ManufacturerCommand {

    public interface Listener {
        void onProgress(int state, float percent);

        void onRelease();

        void onEdgeTouch(int edge);
    }

    public Activity activity;
    public View contentView;
    public Listener listener;
    public int edgeFlags;
    public int contentLeft;
    public float scrollPercent;
    public final ViewDragHelper dragHelper;

    public ActivityFrameLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // The helper treats speeds below 400 dp per second as zero; at density 3 that is 1200 px
        // per second.
        dragHelper.setMinVelocity(getResources().getDisplayMetrics().density * 400);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setEdgeTrackingEnabled(int edgeFlags) {
        // Zero disables dragging, because touch interception and onTouchEvent both check this
        // field.
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    @Override
    public void close() {
        if (contentView != null) {
            // Slides the content by its own width, fully off to the right; onViewPositionChanged
            // then finishes the activity when the fraction reaches 1.
            dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
            // invalidate leads to computeScroll, which drives the slide frame by frame.
            invalidate();
        }
    }

    /** 把 Activity 的内容移进本布局，本布局放到窗口里 */
    public void attach(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the decor view's first child as the whole content; it moves under this layout, and
        // this layout takes its place in the decor.
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        // Removal has to come first, because a view can have only one parent.
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return edgeFlags != 0 && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (edgeFlags == 0) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            // Only the content child is placed, shifted right by contentLeft and keeping its
            // measured size.
            contentView.layout(contentLeft, 0, contentLeft + contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        // Keeps posting frames while a settle is in progress, so close and release animations run
        // to the end.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be captured, and only when the touch began on an enabled
            // edge.
            return child == contentView && dragHelper.isEdgeTouched(edgeFlags, pointerId);
        }

        @Override
        public void onEdgeTouched(int edges, int pointerId) {
            if (listener != null) {
                listener.onEdgeTouch(edges);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper start horizontal drags; the real limits come from
            // clampViewPositionHorizontal.
            return edgeFlags != 0 ? 1 : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the content between 0 and its width, e.g. left -20 becomes 0, and 1200 on a
            // 1080-wide view becomes 1080.
            return Math.min(child.getWidth(), Math.max(left, 0));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // contentLeft is read by onLayout, so requestLayout moves the content to the new
            // offset.
            contentLeft = left;
            // E.g. left 540 on a 1080-wide view gives 0.5.
            scrollPercent = (float) left / changedView.getWidth();
            requestLayout();
            if (listener != null) {
                listener.onProgress(dragHelper.getViewDragState(), scrollPercent);
            }
            // Finishes only at a full slide and only once, since isFinishing is then true; no
            // window animation follows the slide.
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward velocity or more than 30% dragged completes the close, otherwise the
            // content springs back to 0; e.g. 0.25 dragged with xvel 0 returns, and with xvel 50
            // it closes.
            int left = xvel > 0 || scrollPercent > 0.3f ? releasedChild.getWidth() : 0;
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
            if (listener != null) {
                listener.onRelease();
            }
        }
    }
}
