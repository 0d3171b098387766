/*
 * A LimitLine with an empty label whose color and width can be set; the width is clamped in dp
 * before it becomes pixels.
 */
package chart.component;

import chartutil.ChartUtils;
import limit.LimitLine;

/**
 * 坐标轴上的一条参考线（无标签的 {@link LimitLine}）。
 */
public class GuideLine extends LimitLine {

    public GuideLine(float limit) {
        super(limit, "");
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /**
     * 线宽（dp），限制在 0.2 到 12 之间
     */
    public void setLineWidth(float width) {
        // For example, 0.1 becomes 0.2 dp and 20 becomes 12 dp before conversion.
        this.lineWidth = ChartUtils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width)));
    }
}
