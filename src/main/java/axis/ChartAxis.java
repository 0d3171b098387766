package axis;

import app.chart3.AxisBase;

/**
 * K 线图的左轴与时间轴
 */
public class ChartAxis extends AxisBase {
}
