/*
 * Replaces tick computation and label drawing for a RightAxis. computeTicks writes entries and
 * entryCount into the axis, and drawLabels reads them back, so it must run after them. A min-max
 * axis gets two ticks; an axis with a center value gets 2h+1 evenly spaced ticks; any other axis
 * uses the superclass. Labels are colored by which side of the middle index they fall on.
 */
package chart.render;

import android.graphics.Canvas;
import android.text.TextUtils;

import app.util4.TextHelper;
import chart.axis.RightAxis;
import transform.Transformer;
import chartutil.ChartUtils;
import chart5.YAxisRenderer;
import zoom.ZoomMatrix;

public class LabelAxisRenderer extends YAxisRenderer {
    public RightAxis chartData;

    public LabelAxisRenderer(ZoomMatrix zoomMatrix, RightAxis chartData, Transformer trans) {
        super(zoomMatrix, chartData, trans);
        this.chartData = chartData;
    }

    @Override
    public void computeTicks(float realYMinY, float realYMaxY) {

        if (chartData.isMinMaxOnly()) {
            chartData.entryCount = 2;
            chartData.entries = new float[chartData.entryCount];
            chartData.entries[0] = realYMinY;
            chartData.entries[1] = realYMaxY;
        } else {
        if (!Float.isNaN(chartData.getCenterValue())) {
            // Ticks spread evenly on both sides of the center value
            float realYMaxYTemp = chartData.getCenterValue();
            int h = chartData.getLabelCount();
            // realYMaxY is ignored here. Example: min 90, center 100, h 2 gives step 5 and entries
            // 90, 95, 100, 105, 110, so the ticks reach as far above the center as below it.
            float step = (realYMaxYTemp - realYMinY) / h;

            chartData.entryCount = h * 2 + 1;
            chartData.entries = new float[chartData.entryCount];

            float yValue = realYMinY;
            for (int i = 0; i < chartData.entryCount; i++) {
                chartData.entries[i] = yValue;

                yValue += step;
            }

        } else {
            super.computeTicks(realYMinY, realYMaxY);
        }

        }
    }
    @Override
    public void drawLabels(Canvas canvas, float fixedPosition,
                           float[] positions, float offset) {
        // Only indexes 0 and 1 are drawn: index 0 shows the min label, just above the bottom edge,
        // and index 1 sits offset*2+5 below the top.
        if (!TextUtils.isEmpty(chartData.getMinLabel()) && chartData.isMinMaxOnly()) {
            for (int i = 0; i < chartData.entryCount; i++) {

                String text = chartData.getFormattedLabel(i);
                if (i == 0)
                    text = chartData.getMinLabel();
                if (i == 1) {
                    canvas.drawText(text, fixedPosition, offset * 2 + 5
                                    + viewPort.getTop(),
                            labelPaint);
                } else if (i == 0) {
                    canvas.drawText(text, fixedPosition, viewPort.getBottom() - 3,
                            labelPaint);
                }
            }

        } else {
            for (int i = 0; i < chartData.entryCount; i++) {

                String text = chartData.getFormattedLabel(i);
                // When the last label is disabled, the loop stops before drawing the final entry.
                if (!chartData.isLastLabelDrawn() && i >= chartData.entryCount - 1)
                    return;

                {
                    int height = ChartUtils.calcTextHeight(labelPaint, text);
                    float offsetY = offset + positions[i * 2 + 1];
                    // A label crossing the top moves to top + 2.5*offset + 3, one crossing the
                    // bottom is pinned 3 px above it, and any other label ends at
                    // positions[i*2+1], because offset is added and then subtracted.
                    if (offsetY - height < viewPort.getTop())
                        offsetY = viewPort
                                .getTop() + offset * 2.5f + 3;
                    else if ((offsetY + height / 2) > viewPort.getBottom())
                        offsetY = viewPort.getBottom() - 3;
                    else
                        offsetY -= offset;

                    // With 5 entries the middle index is 2: indexes 0 and 1 use the fall color, 3
                    // and 4 the rise color, and 2 the flat color.
                    if (i < (chartData.entryCount - 1) / 2) {
                        labelPaint.setColor(getFallColor());
                    } else if (i > (chartData.entryCount - 1) / 2) {
                        labelPaint.setColor(getRiseColor());
                    } else {
                        labelPaint.setColor(getFlatColor());
                    }

                    // At index 3 only, the first character is dropped when it equals the looked-up
                    // string.
                    if(i == 3){
                        String firstWord = text.substring(0,1);
                        if(firstWord.equals(TextHelper.lookupPair("", ""))) {
                            text = text.substring(1);
                        }
                    }

                    canvas.drawText(text, fixedPosition, offsetY, labelPaint);
                }

            }
        }
    }
}
