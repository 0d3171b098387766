/*
 * Chart contract that adds access to the left axis model on top of BubbleHost.
 */
package old.soul.brush;

import axis.AxisModel;
import chartview.BubbleHost;

/**
 * 高亮只落在可见范围内数据上的图表。
 */
public interface VisibleRangeChart extends BubbleHost {

    AxisModel getAxisLeft();
}
