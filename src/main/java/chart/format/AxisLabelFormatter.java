/*
 * Each default calls the other, so an implementation that overrides neither method recurses until
 * a StackOverflowError.
 */
package chart.format;

import axis.AxisModel;

/**
 * Y 轴刻度值的显示文字。调用方实现 format 或 formatLabel 之一，另一个转给它。
 */
public interface AxisLabelFormatter {

    default String format(float value, AxisModel axis) {
        return formatLabel(value, axis);
    }

    default String formatLabel(float value, AxisModel axis) {
        return format(value, axis);
    }
}
