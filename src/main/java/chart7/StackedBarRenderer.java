/*
 * Draws bars for the shapes held by an AppConfig, using layout fields that BaseRenderer supplies
 * (barWidth, barSpacing, groupOffset, scale, inverted, stacked, visibleCount). For each visible
 * entry it works out a horizontal position. It then draws either one rectangle per stacked segment
 * or a single rectangle from zero to the entry's ratio, passing each one to drawBar. endDraw is
 * called once, after every bar is drawn.
 */
package chart7;

import app.chart.base.BaseRenderer;
import app.config.AppConfig;
import graphics.shape.Shape;

public class StackedBarRenderer extends BaseRenderer {

    public StackedBarRenderer(int dataSetCount, float groupSpace, int dataCount, boolean stacked) {
        super(dataSetCount, groupSpace, dataCount, stacked);
    }

    @Override
    public void drawDataSet(AppConfig config) {
        // Since the loop compares an int index against this float, a fractional product includes
        // one more entry: 10 entries × 0.55 = 5.5 lets i run 0 to 5, six shapes.
        float visibleBars = config.getEntryCount() * visibleCount;
        int groupCount = dataSetCount - 1;

        float barWidthHalf = barWidth / 2f;
        float gap = barSpacing / 2f;
        for (int i = 0; i < visibleBars; i++) {
            Shape entry = config.getShapeAt(i);
            // Spreads entries so each group takes dataSetCount slots plus barSpacing, then adds
            // the offset and half a gap. With dataSetCount 3, x 1, barSpacing 0.2 and groupOffset
            // 0: 1 + 2 + 0.2 + 0 + 0.1 = 3.3.
            float x = entry.getX() + entry.getX() * groupCount + groupOffset + barSpacing * entry.getX() + gap;

            float val = entry.getRatio();

            float[] vals = entry.getPoints();

            if (stacked && vals != null) {
                // positive values stack up from zero, negative ones from the entry's negative base
                float posY = 0;
                float negY = -entry.getX();

                for (int k = 0; k < vals.length; k++) {
                    float value = vals[k];

                    float yStart;
                    float yEnd;
                    // Each positive segment starts where the last one ended and moves posY up.
                    // Values {2, 3} give 0–2, then 2–5. Negative segments advance negY by their
                    // magnitude instead.
                    if (value >= 0) {

                        yEnd = posY;
                        yStart = posY + value;
                        posY = yStart;
                    } else {

                        yStart = negY;
                        yEnd = negY + Math.abs(value);
                        negY += Math.abs(value);
                    }

                    // The bar is centred on x with a width of 1 − barWidth. A barWidth of 0.2
                    // gives a width of 0.8.
                    float left = x - 0.5f + barWidthHalf;
                    float right = x + 0.5f - barWidthHalf;
                    float top, bottom;
                    // Inversion only swaps which end of the segment is passed as top and which as
                    // bottom.
                    if (inverted) {
                        bottom = yStart >= yEnd ? yStart : yEnd;
                        top = yStart <= yEnd ? yStart : yEnd;
                    } else {
                        top = yStart >= yEnd ? yStart : yEnd;
                        bottom = yStart <= yEnd ? yStart : yEnd;
                    }

                    {
                        top *= scale;
                        bottom *= scale;
                    }

                    // drawBar takes its edges in the order bottom, right, top, left.
                    drawBar(bottom, right, top, left);
                }
            } else {

                float left = x - 0.5f + barWidthHalf;
                float right = x + 0.5f - barWidthHalf;
                float top, bottom;
                if (inverted) {
                    bottom = val >= 0 ? val : 0;
                    top = val <= 0 ? val : 0;
                } else {
                    top = val >= 0 ? val : 0;
                    bottom = val <= 0 ? val : 0;
                }

                {
                    // One of top and bottom is always zero here, so scaling only the non-zero side
                    // matches scaling both.
                    if (top > 0)
                        top *= scale;
                    else
                        bottom *= scale;
                }

                drawBar(bottom, right, top, left);
            }
        }
        endDraw();
    }
}
