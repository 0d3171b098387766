/*
 * Draws a vertical list of strings as a wheel whose position is the pixel offset totalScrollY from
 * initPosition, one item per itemHeight of scroll. Drags change totalScrollY directly, while
 * flings and releases start FlingScrollTask or SmoothScrollTask on a single-thread scheduler. Each
 * new task cancels the previous future first, so only one moves the wheel at a time. onDraw and
 * onItemSelected turn the offset into item indices through indexAt, which wraps when loop is set
 * and clamps otherwise. Detaching shuts the scheduler down, and reattaching rebuilds it.
 */
package contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.wheel.WheelFlingListener;
import wheel.FlingScrollTask;
import wheel.SmoothScrollTask;
import wheel.WheelHandler;

/**
 * 滚轮选择器：上下拖动或甩动列表，停下时对齐到最近的一项，该项即选中项。
 * 滚动由 FlingScrollTask、SmoothScrollTask 定时推进，WheelHandler 负责重绘与收尾。
 */
public class WheelView extends View {

    // 滚动的起因：点击、甩动、拖动
    public enum ACTION {
        CLICK, FLING, DAGGLE
    }

    public final Handler handler = new WheelHandler(this);
    public final GestureDetector gestureDetector;
    /**
     * Not final, because onAttachedToWindow replaces it after a detach has shut it down.
     */
    public ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public List<String> items = new ArrayList<>();
    public boolean loop = false;
    public int visibleCount = 7;
    public float itemHeight;
    /**
     * At 0, initPosition is centred; positive values move towards later items and negative values
     * towards earlier ones.
     */
    public float totalScrollY = 0;
    public int initPosition = 0;
    public int selectedItem = 0;
    public float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        // Rows are twice the text size; for example, 16sp at scaled density 3 gives 48px text and
        // 96px rows.
        itemHeight = paint.getTextSize() * 2;
    }

    // 停掉正在进行的滚动
    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) interrupts a task in mid-step, and the reference is dropped so the next
            // check sees no scroll running.
            future.cancel(true);
            future = null;
        }
    }

    // 是否循环滚动
    public boolean isLoop() {
        return loop;
    }

    // 滚动停下：记下选中项
    public void onItemSelected() {
        // Rounds to the nearest row: 70 / 32 = 2.19 gives step 2, so the index is initPosition +
        // 2, wrapped or clamped.
        selectedItem = indexAt(Math.round(totalScrollY / itemHeight));
        invalidate();
    }

    // 对齐到最近的一项
    public void smoothScroll(ACTION action) {
        cancelFuture();
        // Adding itemHeight before the second modulo keeps the offset in [0, itemHeight) for
        // negative scrolls; for example, -50 with 40px rows gives 30, not -10.
        float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        // Snaps to the nearer row boundary: offset 30 of 40 moves +10, offset 10 moves -10, and
        // the result is truncated to whole pixels.
        int distance = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    // 按甩动速度惯性滚动
    public void scrollBy(float velocityY) {
        cancelFuture();
        // Runs every 5 ms with no initial delay; the smooth snap runs every 10 ms.
        future = executor.scheduleWithFixedDelay(new FlingScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public final int indexAt(int step) {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        int index = initPosition + step;
        // With 5 items, index -1 becomes 4 when looping and 0 otherwise; an empty list gives 0, so
        // callers must still check the count.
        return loop ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The executor is shut down only by a detach, so the first attach skips this; after a
        // reattach, a wheel left between rows snaps again.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
            if (totalScrollY % itemHeight != 0) {
                smoothScroll(ACTION.DAGGLE);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // Dropping queued messages and shutting the scheduler down stops background work from
        // updating the detached view.
        handler.removeCallbacksAndMessages(null);
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    public float getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getItemsCount() {
        return items.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height ignores the parent's spec and is visibleCount rows, for example 7 × 96px =
        // 672px.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (itemHeight * visibleCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Using floor keeps the offset non-negative: -50 with 40px rows gives step -2 and offset
        // 30.
        int step = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - step * itemHeight;
        float centerY = getHeight() / 2f;
        // One extra row is drawn beyond each half, i from -4 to 4 for 7 rows, so rows sliding in
        // at the edges appear while scrolling.
        for (int i = -visibleCount / 2 - 1; i <= visibleCount / 2 + 1; i++) {
            int index = initPosition + step + i;
            // Without looping, rows outside the list are left blank instead of repeating the end
            // items.
            if (!loop && (index < 0 || index >= count)) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(items.get(indexAt(step + i)), getWidth() / 2f, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector consumes skip the drag handling below.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Raw screen coordinates keep the delta independent of the view's own position.
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!loop) {
                    // The clamp lets the first or last item reach the centre but not pass it; for
                    // example, 10 items, initPosition 3 and 40px rows give [-120, 240].
                    float min = -initPosition * itemHeight;
                    float max = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = Math.max(min, Math.min(totalScrollY, max));
                }
                invalidate();
                break;
            default:
                // Release, cancel and any other action snap the wheel to the nearest row.
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
