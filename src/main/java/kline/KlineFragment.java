package kline;

/**
 * 图表页的 K 线图 {@link app.chart7.ChartFragment} 的另一个名字（分时）
 */
public class KlineFragment extends app.chart7.ChartFragment {
}
