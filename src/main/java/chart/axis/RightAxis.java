/*
 * Y axis built on AxisModel: most methods forward to the base class under other names, for example
 * setMinimum to setCustomAxisMin and addGuideLine to addLimitLine. Labels go through the optional
 * AxisLabelFormatter, and the text size is clamped before it becomes pixels. This class only reads
 * centerValue and minLabel, through their getters.
 */
package chart.axis;

import axis.AxisModel;
import chart.component.GuideLine;
import chart.format.AxisLabelFormatter;
import chartutil.ChartUtils;

/**
 * 纵轴：可设置刻度文字的格式、最大最小值、参考线，以及只显示最大最小值或围绕中心值对称的刻度。
 */
public class RightAxis extends AxisModel {

    public AxisLabelFormatter formatter;
    public float centerValue = Float.NaN;
    public String minLabel = "";

    public RightAxis() {
        super(AxisDependency.RIGHT);
    }

    public RightAxis(AxisDependency position) {
        super(position);
    }

    public void setFormatter(AxisLabelFormatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public String getFormattedLabel(int index) {
        // With no formatter, or with an index outside entries, the base label is used, so the
        // formatter only sees an existing entry value.
        if (formatter == null || index < 0 || index >= entries.length) {
            return super.getFormattedLabel(index);
        }
        return formatter.format(entries[index], this);
    }

    public void setLabelAlignment(LabelAlignment alignment) {
        setLabelPosition(alignment);
    }

    public void setMinimum(float min) {
        setCustomAxisMin(min);
    }

    public void setMaximum(float max) {
        setCustomAxisMax(max);
    }

    public void addGuideLine(GuideLine line) {
        addLimitLine(line);
    }

    /** 刻度文字大小（dp），限制在 6 到 24 之间 */
    public void setTextSize(float size) {
        // The size is clamped in dp before conversion: 30 becomes 24 dp and 4 becomes 6 dp, and
        // then the result is turned into pixels.
        this.textSize = ChartUtils.convertDpToPixel(Math.max(6f, Math.min(24f, size)));
    }

    public void setLabelTextColor(int color) {
        setTextColor(color);
    }

    public boolean isMinMaxOnly() {
        return isEndpointsOnly();
    }

    public boolean isLastLabelDrawn() {
        return showsLastLabel();
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** 对称刻度的中心值，NaN 表示不对称 */
    public float getCenterValue() {
        return centerValue;
    }

    /** 只显示最大最小值时，最小值处显示的文字 */
    public String getMinLabel() {
        return minLabel;
    }
}
