/*
 * Chart data point that passes its value and index straight to Measure.
 */
package entry;

import app.util2.Measure;

/**
 * 图表上的一个数据点：值和下标。
 */
public class ChartEntry extends Measure {

    public ChartEntry(float value, int index) {
        super(value, index);
    }
}
