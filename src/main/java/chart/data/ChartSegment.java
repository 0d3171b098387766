package chart.data;

/**
 * 图表上选中或可见的一段数据：从 start 到 end 的下标。
 */
public class ChartSegment {
    public int start;
    public int end;
}
