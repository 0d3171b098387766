/*
 * Implementers turn a raw label, its index and the viewport into display text.
 */
package app.chart3;

import zoom.ZoomMatrix;

/**
 * X 轴标签的格式化
 */
public interface AxisValueFormatter {

    String getXValue(String original, int index, ZoomMatrix viewPortHandler);
}
