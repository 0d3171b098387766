/*
 * Typed view of chart data: items is an alias of the inherited dataSets list, and the two methods
 * forward to the base class's initialize and highlight lookup.
 */
package base;

import java.util.List;

import app.util2.Measure;
import chart.style.ChartStyle;
import chart4.ChartData;

/**
 * 图表数据：横轴标签与若干数据集。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BaseList<T> extends ChartData {

    /** 数据集（与 dataSets 为同一列表） */
    public List<T> items;

    public BaseList() {
        super();
        items = dataSets;
    }

    public BaseList(List<String> labels) {
        super(labels);
        items = dataSets;
    }

    public BaseList(List<String> labels, List<T> dataSets) {
        super(labels, (List) dataSets);
        // The dataSets parameter shadows the field, so this.dataSets is needed to make items point
        // at the base class's own list.
        items = this.dataSets;
    }

    /** 数据集改动后重新计算范围 */
    public void notifyDataChanged() {
        initialize();
    }

    /** 高亮位置对应的数据项 */
    public Measure resolve(ChartStyle style) {
        return getEntryForHighlight(style);
    }
}
