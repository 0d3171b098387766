package periodchart;

/**
 * 图表页的 K 线图 {@link app.chart7.ChartFragment} 的另一个名字（按周期）
 */
public class PeriodChartFragment extends app.chart7.ChartFragment {
}
