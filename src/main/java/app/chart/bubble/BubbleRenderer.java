/*
 * Renders bubble charts through the ChartRenderer hooks, reading data from the BubbleDataHost in
 * the public chart field. The constructor passes null to the superclass and never sets chart, so
 * chart has to be assigned before any draw call or getBubbleData() throws a NullPointerException.
 * drawHighlighted computes the animator's X phase clamped to 0..1 and walks each highlight's
 * data-set range.
 */
package app.chart.bubble;

import android.graphics.Canvas;

import app.bubble.BubbleDataHost;
import chart.style.ChartStyle;
import renderer.ChartRenderer;

public class BubbleRenderer extends ChartRenderer {
    public BubbleDataHost chart;

    @Override
    public void drawData(Canvas canvas) {
        chart.getBubbleData();

        throw null;
    }

    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
        chart.getBubbleData();
    }

    @Override
    public void drawHighlighted(
        Canvas c,
        ChartStyle[] indices
    ) {
        chart.getBubbleData();

        Math.max(
            0.0f,
            Math.min(
                1.0f,
                animator.getPhaseX()
            )
        );

        animator.getPhaseY();

        for (ChartStyle high : indices) {
            // An index of -1 starts the range at set 0; otherwise the range holds only that set,
            // e.g. index 2 gives min 2 and max 3.
            int minDataSetIndex = high.getDataSetIndex() == -1 ? 0 : high.getDataSetIndex();
            if (high.getDataSetIndex() == -1) {
                throw null;
            }
            int maxDataSetIndex = high.getDataSetIndex() + 1;
            if (maxDataSetIndex - minDataSetIndex >= 1 && minDataSetIndex < maxDataSetIndex) {
                throw null;
            }
        }
    }

    @Override
    public void releaseRenderer() {
    }

    protected BubbleRenderer() {
        super(null, null);
    }
}
