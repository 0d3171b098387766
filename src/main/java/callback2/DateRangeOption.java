package callback2;

/**
 * 日期选择框的自定义布局选项。
 */
public interface DateRangeOption {
}
