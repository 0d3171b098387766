/*
 * Renders a vertical chart axis onto an Android Canvas. It first computes tick values into the
 * shared AxisModel, then draws the axis line, the tick labels, the horizontal grid lines, an
 * optional zero line and the limit lines. adjustRange (or computeTicks directly) must run before
 * the draw methods, because all of them read axisModel.entries and entryCount. Data values become
 * pixel y-positions through the Transformer's transformPoints, and horizontal extents come from
 * the ZoomMatrix viewport. The inherited paints (fillPaint, gridPaint, axisPaint, highlightPaint)
 * are reconfigured inside the draw methods, so their settings carry over from one call to the
 * next.
 */
package chart5;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import axis.AxisModel;
import chartutil.ChartUtils;
import geometry.Point2;
import java.util.List;
import limit.LimitLine;
import app.chart.base.PaintedChartElement;
import app.util4.TextHelper;
import transform.Transformer;
import zoom.ZoomMatrix;

public class YAxisRenderer extends PaintedChartElement {

    /**
     * Holds the tick settings that every method reads, and receives the results that computeTicks
     * writes: entries, entryCount and decimalPlaces.
     */
    public AxisModel axisModel;
    /**
     * Separate paint used only by drawGridLine for the zero line; its color and width are
     * overwritten from the axis model on each call. Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public Paint gridPaint2;
    // 子类对视口与刻度文字画笔用的名字
    public ZoomMatrix viewPort, matrix;
    public Paint labelPaint;


    public YAxisRenderer(ZoomMatrix zoomMatrix, AxisModel axis, Transformer trans) {
        super(zoomMatrix, trans);
        this.axisModel = axis;
        // viewPort and matrix are the same ZoomMatrix object, and labelPaint is the same Paint
        // object as fillPaint, so a change made through one name, such as those in drawAxisLabels,
        // shows up under the other.
        this.viewPort = this.matrix = zoomMatrix;
        this.labelPaint = fillPaint;
        fillPaint.setColor(Color.BLACK);
        // This default size only applies until drawAxisLabels replaces it with the axis model's
        // text size.
        fillPaint.setTextSize(ChartUtils.toDp(10f));
        gridPaint2 = new Paint(1);
        gridPaint2.setColor(Color.GRAY);
        gridPaint2.setStrokeWidth(1f);
        gridPaint2.setStyle(Paint.Style.STROKE);
    }

    /**
     * Chooses the value range for the ticks and hands it to computeTicks. When the viewport is
     * wider than 10 and isYWithinLimits is false, the caller's min and max are replaced by the
     * data values at the content's top-left and bottom-left corners, read back through the
     * Transformer.
     */
    public void adjustRange(float min, float max) {

        // take the visible range from the viewport when it is wide enough and zoomed in
        if (viewPort.getWidth() > 10f && !viewPort.isYWithinLimits()) {
            Point2 p = transformer.toPoint(viewPort.getLeft2(), viewPort.getTop2());
            Point2 p2 = transformer.toPoint(viewPort.getLeft2(), viewPort.getBottom());
            // On a normal axis the bottom corner supplies min; a reversed axis swaps which corner
            // gives min and which gives max.
            if (!axisModel.isReversed()) {
                min = (float) p2.yValue;
                max = (float) p.yValue;
            } else {
                min = (float) p.yValue;
                max = (float) p2.yValue;
            }
        }
        computeTicks(min, max);
    }

    /**
     * Sets up the axis values. Computes the desired number of labels between the two given extremes.
     *
     * @param min the minimum value in the data object for this axis
     * @param max the maximum value in the data object for this axis
     */
    public void computeTicks(float min, float max) {

        int labelCount = axisModel.getTickCount();
        double range = Math.abs(max - min);
        // A tick count of 0, or min equal to max, leaves an empty entries array and entryCount 0,
        // so every draw loop does nothing.
        if (labelCount == 0 || range <= 0) {
            axisModel.entries = new float[]{};
            axisModel.entryCount = 0;
            return;
        }

        // The min-interval check below runs after niceNumber rounding, so it can only raise the
        // step.
        double rawInterval = range / labelCount;
        double interval = ChartUtils.niceNumber(rawInterval);

        // Do not let the interval drop below the minimum interval.
        if (axisModel.hasMinInterval() && interval < axisModel.getMinInterval()) {
            interval = axisModel.getMinInterval();
        }

        // The exponent is the base-10 log truncated toward zero, so every interval below 1 gets
        // exponent 0 and a single digit of 0, which never triggers the bump.
        double intervalMagnitude = ChartUtils.niceNumber(Math.pow(10, (int) Math
                .log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        // Example: interval 90 gives log10 1.95 and exponent 1. If niceNumber returns 10 for 10,
        // the digit is 9, which is above 5, so the interval becomes 100.
        if (intervalSigDigit > 5) {
            // Use one order of magnitude higher, to avoid intervals like 0.9 or
            // 90
            interval = Math.floor(10 * intervalMagnitude);
        }

        // Spread the labels evenly over the whole range.
        if (axisModel.isEvenlySpaced()) {
            // Ticks start at min and advance in labelCount - 1 equal steps, so the last one lands
            // on max. Example: min 0, max 100, count 5 gives step 25 and ticks 0, 25, 50, 75, 100.
            // The interval still sets the decimals below.
            float step = (float) range / (labelCount - 1);
            axisModel.entryCount = labelCount;

            // The array is reallocated only when it is too small. A larger old array is reused, so
            // slots past entryCount can hold stale values, and readers must stop at entryCount.
            if (axisModel.entries.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                axisModel.entries = new float[labelCount];
            }

            for (int i = 0; i < labelCount; i++) {
                axisModel.entries[i] = min;
                min += step;
            }
        } else if (axisModel.isEndpointsOnly()) {

            // Always allocates a fresh two-slot array holding exactly min and max.
            axisModel.entryCount = 2;
            axisModel.entries = new float[2];
            axisModel.entries[0] = min;
            axisModel.entries[1] = max;

        } else {
            // Snaps ticks to multiples of the interval inside the range: min is rounded up and max
            // rounded down. Example: min 3, max 97, interval 20 gives first 20 and last 80, so n
            // counts 20, 40, 60, 80 and becomes 4.
            double first = interval == 0.0 ? 0.0 : Math.ceil((min) / interval) * interval;
            double last =
                    interval == 0.0 ? 0.0 : ChartUtils.roundToPrecision(Math.floor((max) / interval) * interval);

            // The first pass only counts ticks to size the array; the second pass fills them by
            // repeating the same additions from first.
            int n = 0;
            if (interval != 0.0) {
                for (double f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            axisModel.entryCount = n;

            if (axisModel.entries.length < n) {
                // Ensure stops contains at least numStops elements.
                axisModel.entries = new float[n];
            }

            for (int i = 0; i < n; i++, first += interval) {

                if (first == 0.0) {
                    first = 0.0; // Fix for negative zero case (Where value == -0.0, and 0.0 == -0.0)
                }

                axisModel.entries[i] = (float) first;
            }

        }


        // set decimals
        if (interval < 1) {
            // Example: an interval of 0.05 gives -log10 of 1.30, rounded up to 2 decimal places.
            // Intervals of 1 or more show no decimals.
            axisModel.decimalPlaces = (int) Math.ceil(-Math.log10(interval));
        } else {
            axisModel.decimalPlaces = 0;
        }
    }

    /**
     * Each label is drawn at a fixed x, with its y read from the odd slots of the interleaved x,y
     * array and shifted by offset. Alignment, size and color come from whatever fillPaint holds,
     * which drawAxisLabels sets beforehand. When the last label is hidden, the loop stops before
     * index entryCount - 1.
     */
    public void drawLabels(Canvas c, float fixedPosition, float[] positions, float offset) {

        for (int i = 0; i < axisModel.entryCount; i++) {

            String label = axisModel.getLabel(i);

            if (axisModel.showsLastLabel() || i < axisModel.entryCount - 1) {
                c.drawText(label, fixedPosition, positions[i * 2 + 1] + offset, fillPaint);
            } else {
                break;
            }
        }
    }


    /**
     * Loads the model's zero-line color and width into gridPaint2, then draws one straight segment
     * with a new Path.
     */
    public void drawGridLine(Canvas c, float x1, float x2, float y1, float y2) {

        gridPaint2.setColor(axisModel.getZeroLineColor());
        gridPaint2.setStrokeWidth(axisModel.getZeroLineWidth());

        Path p = new Path();
        p.moveTo(x1, y1);
        p.lineTo(x2, y2);
        c.drawPath(p, gridPaint2);
    }


    public void drawAxisLabels(Canvas c) {

        if (!axisModel.isVisible() || !axisModel.isLabelVisible()) {
            return;
        }

        // Every x is left at 0 and only the y slots are filled; transformPoints then turns these
        // data values into pixels in place.
        float[] positions = new float[axisModel.entryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {
            // only fill y values
            positions[i + 1] = axisModel.entries[i / 2];
        }

        transformer.transformPoints(positions);

        fillPaint.setTypeface(axisModel.getTypeface());
        fillPaint.setTextSize(axisModel.getTextSize());
        fillPaint.setColor(axisModel.getTextColor());
        float labelMargin = axisModel.getLabelMargin();
        // A looked-up sample string's measured size, divided by 2.5 and plus the label shift, is
        // added to every label's y in drawLabels.
        float labelWidth = ChartUtils.measureText(fillPaint, TextHelper.lookupPair("", "")) / 2.5f;
        labelWidth += axisModel.getLabelShift();
        AxisModel.AxisDependency dependency = axisModel.getDependency();
        AxisModel.LabelAlignment labelAlignment = axisModel.getLabelAlignment();
        float positionX;

        // For a left axis, outside labels are right-aligned so they end labelMargin left of the
        // content's left edge, and inside labels start labelMargin inside it. A right axis mirrors
        // this around the right edge.
        if (dependency == AxisModel.AxisDependency.LEFT) {

            if (labelAlignment == AxisModel.LabelAlignment.OUTSIDE) {
                fillPaint.setTextAlign(Paint.Align.RIGHT);
                positionX = viewPort.getLeft() - labelMargin;
            } else {
                fillPaint.setTextAlign(Paint.Align.LEFT);
                positionX = viewPort.getLeft() + labelMargin;
            }

        } else {

            if (labelAlignment == AxisModel.LabelAlignment.OUTSIDE) {
                fillPaint.setTextAlign(Paint.Align.LEFT);
                positionX = viewPort.getRight() + labelMargin;
            } else {
                fillPaint.setTextAlign(Paint.Align.RIGHT);
                positionX = viewPort.getRight() - labelMargin;
            }
        }

        drawLabels(c, positionX, positions, labelWidth);

    }

    public void drawAxisLine(Canvas c) {
        if (!axisModel.isVisible() || !axisModel.isLineVisible()) {
            return;
        }

        axisPaint.setColor(axisModel.getLineColor());
        axisPaint.setStrokeWidth(axisModel.getLineWidth());

        // A left axis uses getLeft2 for its x, while a right axis uses getRight; both span getTop2
        // to getBottom.
        if (axisModel.getDependency() == AxisModel.AxisDependency.LEFT) {
            c.drawLine(viewPort.getLeft2(), viewPort.getTop2(), viewPort.getLeft2(), viewPort.getBottom(), axisPaint);
        } else {
            c.drawLine(viewPort.getRight(), viewPort.getTop2(), viewPort.getRight(), viewPort.getBottom(), axisPaint);
        }
    }

    public void drawGridLines(Canvas c) {
        if (!axisModel.isVisible()) {
            return;
        }

        // One two-slot buffer serves every tick. Only the y slot is reset before each transform,
        // and the x slot is never read.
        float[] positions = new float[2];

        if (axisModel.isGridVisible()) {
            // draw the horizontal grid
            gridPaint.setColor(axisModel.getGridColor());
            gridPaint.setStrokeWidth(axisModel.getGridWidth());
            gridPaint.setPathEffect(axisModel.getGridEffect());

            // The path is drawn and then reset for each tick, so each drawPath call contains
            // exactly one horizontal line.
            Path gridLinePath = new Path();

            for (int i = 0; i < axisModel.entryCount; i++) {

                positions[1] = axisModel.entries[i];

                transformer.transformPoints(positions);

                gridLinePath.moveTo(viewPort.getLeft(), positions[1]);
                gridLinePath.lineTo(viewPort.getRight(), positions[1]);

                c.drawPath(gridLinePath, gridPaint);
                gridLinePath.reset();
            }
        }

        if (axisModel.hasZeroLine()) {
            positions[1] = 0f;
            transformer.transformPoints(positions);
            // The zero line is placed 1 pixel above the transformed pixel position of value 0.
            drawGridLine(c, viewPort.getLeft(), viewPort.getRight(), positions[1] - 1f, positions[1] - 1f);
        }


    }


    /**
     * Each enabled limit line is drawn as a horizontal line at its value, followed by its label
     * when the label is non-null and non-empty.
     */
    public void drawLimitLines(Canvas c) {
        List<LimitLine> limitLines = axisModel.getLimitLines();

        if (limitLines == null || limitLines.size() <= 0) {
            return;
        }

        float[] position = new float[2];
        Path limitLinePath = new Path();

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled()) {
                continue;
            }
            // highlightPaint is shared, and the label step changes its style, path effect and
            // width, so the line settings are reloaded for every limit line.
            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setColor(l.getLineColor());
            highlightPaint.setStrokeWidth(l.getLineWidth());
            highlightPaint.setPathEffect(l.getPathEffect());

            position[1] = l.getLimit();

            transformer.transformPoints(position);

            limitLinePath.moveTo(viewPort.getLeft2(), position[1]);
            limitLinePath.lineTo(viewPort.getRight(), position[1]);

            c.drawPath(limitLinePath, highlightPaint);
            limitLinePath.reset();

            String label = l.getLabel();

            // draw the label if one is set
            if (label != null && !"".equals(label)) {

                highlightPaint.setStyle(l.getLabelStyle());
                highlightPaint.setPathEffect(null);
                highlightPaint.setColor(l.getLabelColor());
                highlightPaint.setTypeface(l.getLabelTypeface());
                highlightPaint.setStrokeWidth(0.5f);
                highlightPaint.setTextSize(l.getLabelTextSize());

                final float labelLineHeight = ChartUtils.measureText(highlightPaint, label);
                float xOffset = ChartUtils.toDp(4f) + l.getLabelXOffset();
                // Top positions put the baseline at y - yOffset + measured, that is, above the
                // line by the line width plus the y offset; bottom positions put it at y +
                // yOffset. Example: width 2, measured 30 and offset 0 give y - 2 above and y + 32
                // below.
                float yOffset = l.getLineWidth() + labelLineHeight + l.getLabelYOffset();

                final LimitLine.LimitLabelPosition position2 = l.getLabelPosition();

                if (position2 == LimitLine.LimitLabelPosition.RIGHT_TOP) {

                    highlightPaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPort.getRight() - xOffset, position[1] - yOffset + labelLineHeight, highlightPaint);
                } else if (position2 == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {
                    highlightPaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, viewPort.getRight() - xOffset, position[1] + yOffset, highlightPaint);

                } else if (position2 == LimitLine.LimitLabelPosition.LEFT_TOP) {

                    highlightPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPort.getLeft2() + xOffset, position[1] - yOffset + labelLineHeight, highlightPaint);
                } else {

                    highlightPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, viewPort.getLeft() + xOffset, position[1] + yOffset, highlightPaint);
                }
            }
        }
    }
}
