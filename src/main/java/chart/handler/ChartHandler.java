/*
 * Pure callback contract with no default methods. Implementers receive a chosen DepthItem together
 * with ChartSegment index ranges, plus separate calls for clearing the selection, for count and
 * range changes, and for new series data.
 */
package chart.handler;

import chart.data.ChartSegment;
import model.ChartSeries;
import model.DepthItem;

/**
 * 深度图控制器接收的事件：数据、精度与时间偏移的变化，以及选中、可见范围的变化。
 */
public interface ChartHandler {

    void onRangeChanged(int range);

    void setTimeOffset(int timeOffset);

    void onItemSelected(DepthItem item, ChartSegment segment, ChartSegment highlight);

    void onNothingSelected();

    void onAxisChanged(ChartSegment axisData, boolean showDollar);

    void onItemChanged(DepthItem item, ChartSegment lastVisible, ChartSegment highlight);

    void onCountChanged(int count);

    void onDataUpdated(ChartSeries series);
}
