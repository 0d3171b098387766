/*
 * Abstract chart series that passes its entries and label to BaseDataSet and adds nothing else.
 */
package series;

import java.util.List;

import dataset.BaseDataSet;
import entry.ChartEntry;

/**
 * 一条数据序列。
 */
public abstract class BaseSeries<T extends ChartEntry> extends BaseDataSet<T> {

    public BaseSeries(List<T> values, String label) {
        super(values, label);
    }
}
