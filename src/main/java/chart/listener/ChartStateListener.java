/*
 * Extends listener.ChartStateListener with seven abstract methods and seven defaults under other
 * names. Each default forwards its arguments unchanged, so onScrolledToEnd(index) calls
 * onLoadMore(index). Implementers write only the seven abstract methods, and callers may use
 * either name of a pair.
 */
package chart.listener;

import android.view.MotionEvent;

import chart.style.ChartStyle;

/**
 * K 线图的状态回调 {@link listener.ChartStateListener} 的另一组名字：点击、光标、触摸、可见范围与加载更早的数据
 */
public interface ChartStateListener extends listener.ChartStateListener {

    void onChartClick();

    void onDateRangeChanged(String startTime, String endTime);

    void onHighlightIndex(int index);

    void onCursorLocked(boolean locked);

    void onTouchEvent(MotionEvent event);

    void onLoadMore(int count);

    void onHighlightSync(ChartStyle[] styles);

    default void onViceChartClick() {
        onChartClick();
    }

    default void onRangeChanged(String begin, String end) {
        onDateRangeChanged(begin, end);
    }

    default void onIndexSelected(int index) {
        onHighlightIndex(index);
    }

    default void onTickLocked(boolean locked) {
        onCursorLocked(locked);
    }

    default void onTouch(MotionEvent event) {
        onTouchEvent(event);
    }

    default void onScrolledToEnd(int index) {
        onLoadMore(index);
    }

    default void onStylesChanged(ChartStyle[] styles) {
        onHighlightSync(styles);
    }
}
