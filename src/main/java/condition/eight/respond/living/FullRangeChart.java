/*
 * Chart contract extending BubbleHost that also exposes its left axis model.
 */
package condition.eight.respond.living;

import axis.AxisModel;
import chartview.BubbleHost;

/**
 * 高亮可以落在全部数据上的图表。
 */
public interface FullRangeChart extends BubbleHost {

    AxisModel getAxisLeft();
}
