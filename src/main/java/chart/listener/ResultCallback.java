/*
 * Each pair forwards to its partner, so an implementation must override one of onSelected/onResult
 * and one of onCleared/onFinished; a pair left untouched recurses without end when called.
 */
package chart.listener;

import app.util2.Measure;
import chart.style.ChartStyle;

/**
 * 图表选中回调：选中某个数据点，或取消选中。
 * 同义的两个方法互相转发：实现其中任意一个即可收到两种调用。
 */
public interface ResultCallback {

    default void onSelected(Measure entry, int dataSetIndex, ChartStyle style) {
        onResult(entry, dataSetIndex, style);
    }

    default void onResult(Measure entry, int dataSetIndex, ChartStyle style) {
        onSelected(entry, dataSetIndex, style);
    }

    default void onCleared() {
        onFinished();
    }

    default void onFinished() {
        onCleared();
    }
}
