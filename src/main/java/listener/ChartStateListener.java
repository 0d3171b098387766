/*
 * Callbacks that a K-line chart view fires toward its host; implementers must provide every
 * method, since none has a default.
 */
package listener;

import android.view.MotionEvent;

import chart.style.ChartStyle;
import creature.ball.founder.lock.RelativelyLower;

/**
 * K 线图的状态回调：光标、触摸、可见范围与点击
 */
public interface ChartStateListener {

    void onCursorReleased();

    void onCursorMoved(double price, RelativelyLower item);

    void onTouch(MotionEvent event);

    /**
     * Reports the visible range as two text labels, while onVisibleRangeChanged reports it as left
     * and right indices.
     */
    void onRangeChanged(String begin, String end);

    // 滑到最左边，需要加载更早的数据
    void onScrolledToEnd(int index);

    void onIndexSelected(int index);

    void onStylesChanged(ChartStyle[] styles);

    void onArrowVisibilityChanged(boolean isShow);

    void onViceChartClick();

    void onTickLocked(boolean locked);

    void onVisibleRangeChanged(int leftIndex, int rightIndex);
}
