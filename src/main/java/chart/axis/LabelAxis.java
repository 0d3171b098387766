/*
 * X axis that holds an int-keyed SparseArray of label strings; it is null until setLabels stores a
 * reference, and the getter returns that reference.
 */
package chart.axis;

import android.util.SparseArray;

import app.chart3.AxisBase;

/**
 * 带标签数据的X轴。
 */
public class LabelAxis extends AxisBase {

    /**
     * X轴标签数据集
     */
    public SparseArray<String> labels = null;

    public SparseArray<String> getLabels() {
        return labels;
    }

    /**
     * X轴标签数据
     *
     * @param labels
     */
    public void setLabels(SparseArray<String> labels) {
        this.labels = labels;
    }
}
