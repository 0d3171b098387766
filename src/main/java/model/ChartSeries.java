/*
 * Plain holder for depth-chart data. points starts as an empty list, the left bounds are doubles
 * while the right bounds are floats, and every getter returns its field unchanged.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/**
 * 深度图的数据：各点（为 null 的点不画）、数值精度，以及左右两侧纵轴的范围。
 */
public class ChartSeries {
    /**
     * getPoints returns this same list, so edits made through it change the series.
     */
    public List<DepthItem> points = new ArrayList<>();
    public int precision;
    public double leftMin;
    public double leftMax;
    public float rightMin;
    public float rightMax;

    public List<DepthItem> getPoints() {
        return points;
    }

    public int getPrecision() {
        return precision;
    }

    public double getLeftMin() {
        return leftMin;
    }

    public double getLeftMax() {
        return leftMax;
    }

    public float getRightMin() {
        return rightMin;
    }

    public float getRightMax() {
        return rightMax;
    }
}
