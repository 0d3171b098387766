/*
 * Axis settings holder built on AxisBase, with public fields for label count, inversion, top
 * label, granularity, zero line and label alignment. Most of these are exposed through two or more
 * getters that read the same field. Several getters read inherited AxisBase fields directly, such
 * as enabled, drawLabels, marginX and marginY. Nothing in this class computes or writes entries or
 * decimalPlaces; getFormattedLabel only turns one stored entry into text.
 */
package axis;

import android.graphics.DashPathEffect;
import android.graphics.Color;

import java.text.DecimalFormat;

import app.chart3.AxisBase;

/**
 * 坐标轴：刻度的数量与取值、标签位置、网格线与零线。
 */
public class AxisModel extends AxisBase {

    /** 坐标轴在图表的哪一侧 */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** 数据集所依附的一侧 */
    public enum Side {
        LEFT, RIGHT
    }

    /** 标签画在图表内还是图表外 */
    public enum LabelAlignment {
        OUTSIDE_CHART, INSIDE_CHART;

        /**
         * These are aliases, not extra constants: LEFT and OUTSIDE are the same object as
         * OUTSIDE_CHART, so values() still has two members.
         */
        public static final LabelAlignment OUTSIDE = OUTSIDE_CHART;
        public static final LabelAlignment INSIDE = INSIDE_CHART;
        public static final LabelAlignment LEFT = OUTSIDE_CHART;
    }

    // 计算出的刻度
    public float[] entries = new float[]{};
    /**
     * Kept apart from entries.length; getFormattedLabel bounds-checks against the array, not this
     * count.
     */
    public int entryCount;
    // 标签的小数位数
    public int decimalPlaces;

    /**
     * Defaults to 6; setLabelCount clamps any new value into 2..25.
     */
    public int labelCount = 6;
    public boolean forceLabels = false;
    public boolean showOnlyMinMax = false;
    public boolean inverted = false;
    public boolean drawTopLabel = true;
    public float granularity = 1.0f;

    public boolean drawZeroLine = false;
    public int zeroLineColor = Color.GRAY;
    public float zeroLineWidth = 1f;

    public AxisDependency axisDependency;
    public LabelAlignment labelPosition = LabelAlignment.OUTSIDE_CHART;

    public AxisModel() {
        this(AxisDependency.LEFT);
    }

    public AxisModel(AxisDependency position) {
        this.axisDependency = position;
        // Resets the inherited marginY to 0, so getLabelShift and getLabelOffset return 0 until it
        // is changed.
        this.marginY = 0f;
    }

    public AxisDependency getDependency() {
        return axisDependency;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public LabelAlignment getLabelAlignment() {
        return labelPosition;
    }

    public void setLabelPosition(LabelAlignment position) {
        this.labelPosition = position;
    }

    /**
     * @param count 标签个数
     * @param force 为 true 时严格按个数在最小与最大值间均分
     */
    public void setLabelCount(int count, boolean force) {
        // Example: 1 becomes 2, 30 becomes 25, and 6 stays 6.
        this.labelCount = Math.max(2, Math.min(25, count));
        this.forceLabels = force;
    }

    public int getTickCount() {
        return labelCount;
    }

    public boolean isEvenlySpaced() {
        return forceLabels;
    }

    public boolean isEndpointsOnly() {
        return showOnlyMinMax;
    }

    /**
     * Reads the inherited granularityEnabled flag, which nothing in this class sets;
     * getMinInterval returns granularity regardless of it.
     */
    public boolean hasMinInterval() {
        return granularityEnabled;
    }

    public float getMinInterval() {
        return granularity;
    }

    public boolean isReversed() {
        return inverted;
    }

    public boolean isInverted() {
        return inverted;
    }

    public boolean showsLastLabel() {
        return drawTopLabel;
    }

    public boolean isLastLabelVisible() {
        return drawTopLabel;
    }

    public boolean isVisible() {
        return enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLabelVisible() {
        return drawLabels;
    }

    public boolean hasLabels() {
        return drawLabels;
    }

    public boolean isLineVisible() {
        return drawAxisLine;
    }

    public boolean hasAxisLine() {
        return drawAxisLine;
    }

    public int getLineColor() {
        return axisLineColor;
    }

    public float getLineWidth() {
        return axisLineWidth;
    }

    public boolean isGridVisible() {
        return drawGridLines;
    }

    public boolean hasGridLines() {
        return drawGridLines;
    }

    public float getGridWidth() {
        return gridLineWidth;
    }

    public DashPathEffect getGridEffect() {
        return gridDashPathEffect;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        setGridDashedLine(lineLength, spaceLength, phase);
    }

    public boolean hasZeroLine() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        this.drawZeroLine = enabled;
    }

    public int getZeroLineColor() {
        return zeroLineColor;
    }

    public float getZeroLineWidth() {
        return zeroLineWidth;
    }

    /** 标签与坐标轴的横向间距 */
    public float getLabelMargin() {
        return marginX;
    }

    /** 标签的纵向偏移 */
    public float getLabelShift() {
        return marginY;
    }

    public float getLabelOffset() {
        return marginY;
    }

    /** 第 index 个刻度的标签 */
    public String getLabel(int index) {
        return getFormattedLabel(index);
    }

    public String getFormattedLabel(int index) {
        // Any out-of-range index gives an empty string rather than an exception, including every
        // index while entries is still empty.
        if (index < 0 || index >= entries.length) {
            return "";
        }
        // The pattern uses digit grouping plus exactly decimalPlaces trailing zeros. In a locale
        // with comma grouping and dot decimals, 1234567 with 0 places gives "1,234,567" and 1234.5
        // with 2 places gives "1,234.50".
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        if (decimalPlaces > 0) {
            pattern.append('.');
            for (int i = 0; i < decimalPlaces; i++) {
                pattern.append('0');
            }
        }
        // DecimalFormat rounds half-even by default, so 0.125 with 2 places gives "0.12"; the
        // pattern is rebuilt on every call.
        return new DecimalFormat(pattern.toString()).format(entries[index]);
    }
}
