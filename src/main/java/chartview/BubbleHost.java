/*
 * Contract a chart offers its renderers: its data, a Transformer per axis side, the visible
 * x-index range and the maximum x.
 */
package chartview;

import axis.AxisModel;
import chart4.ChartData;
import transform.Transformer;

/**
 * 图表对渲染器、高亮与范围计算提供的数据与坐标转换。
 */
public interface BubbleHost {

    ChartData<?> getData();

    Transformer getTransformer(AxisModel.AxisDependency axis);

    int getLowestVisibleXIndex();

    int getHighestVisibleXIndex();

    float getXChartMax();
}
