package v7;

/**
 * 图表填充线位置计算时所在的图表
 */
public interface MeasureSpec {
}
