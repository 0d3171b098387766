/*
 * Draws the horizontal axis of a chart onto a Canvas: it picks tick values from the visible range,
 * then draws labels, the axis line, vertical grid lines and vertical limit lines with their
 * labels. Chart values are turned into screen positions by the Transformer, which converts
 * interleaved x,y arrays in place, while the ZoomMatrix gives the content rectangle's edges. The
 * axis dependency decides whether labels and the axis line sit along the top or the bottom edge.
 * The paints inherited from YAxisRenderer are shared between calls, so each draw method sets the
 * paint state it needs before drawing.
 */
package chart2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.util4.TextHelper;
import axis.AxisModel;
import chart5.YAxisRenderer;
import limit.LimitLine;
import chartutil.ChartUtils;
import geometry.Point2;
import transform.Transformer;
import zoom.ZoomMatrix;

import java.util.List;

public class XAxisRenderer extends YAxisRenderer {

    public XAxisRenderer(ZoomMatrix matrix, AxisModel axisModel, Transformer trans) {
        super(matrix, axisModel, trans);
        // Only a starting value; drawLimitLines sets the alignment again for each label.
        highlightPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void adjustRange(float min, float max) {

        // use the currently visible value range when there is enough room
        if(matrix.getHeight() > 10 && !matrix.isXWithinLimits()){
            Point2 topLeft = transformer.pixelToValue(matrix.getLeft2(), matrix.getTop2());
            Point2 topMax = transformer.pixelToValue(matrix.getRight(), matrix.getTop2());
            if(!axisModel.isInverted()) {
                min = (float)topLeft.xValue;
                max = (float)topMax.xValue;
            }else{
                max = (float)topLeft.xValue;
                min = (float)topMax.xValue;
            }
        }

        computeTicks(min, max);
    }

    @Override
    public void drawLabels(Canvas c, float horizontalY, float[] ticks, float yOffset) {
        fillPaint.setTypeface(axisModel.getTypeface());
        fillPaint.setTextSize(axisModel.getTextSize());
        fillPaint.setColor(axisModel.getTextColor());

        // Entry i uses ticks[i * 2], the pixel x of the interleaved pair, so ticks must hold at
        // least 2 * entryCount values.
        for (int i = 0; i < axisModel.entryCount; i++) {
            String label = axisModel.getFormattedLabel(i);

            if (!axisModel.isLastLabelVisible()) {
                // With the last label hidden, 5 entries draw labels 0 to 3 only.
                if (i >= axisModel.entryCount - 1)
                    break;
            }

            // Labels are centered on their tick (alignment set by drawAxisLabels) and lifted by
            // yOffset from the given baseline.
            c.drawText(label, ticks[i * 2], horizontalY - yOffset, fillPaint);
        }
    }

    /**
     * draws the labels above or below the content, depending on the axis dependency
     */
    @Override
    public void drawAxisLabels(Canvas c) {
        if (!axisModel.isEnabled() ||  !axisModel.hasLabels())
            return;

        // Each entry becomes an (x, y) pair with y left at 0; only the converted x values are
        // used.
        float[] positions = new float[axisModel.entryCount * 2];
         for (int i = 0; i < positions.length; i += 2) {
            positions[i] = axisModel.entries[i / 2];
        }

        transformer.pointValuesToPixel(positions);
        fillPaint.setTypeface(axisModel.getTypeface());
        fillPaint.setTextSize(axisModel.getTextSize());
        fillPaint.setColor(axisModel.getTextColor());
        fillPaint.setTextAlign(Paint.Align.CENTER);

        float margin = ChartUtils.dp(2.5f);
        // The text extent for the current paint settings, used to push labels below the bottom
        // edge because text is drawn upward from its baseline.
        float height = ChartUtils.textWidth(fillPaint, TextHelper.lookupPair("",""));
        float paddingX = margin;

        AxisModel.AxisDependency dependency = axisModel.getAxisDependency();
        AxisModel.LabelAlignment labelAlignment = axisModel.getLabelAlignment();

        float yPos = 0f;

        // Axes with LEFT dependency place labels just above the content top, 2.5dp clear of it;
        // others place them below the bottom edge by text extent plus 2.5dp.
        if (dependency == AxisModel.AxisDependency.LEFT) {

            if (labelAlignment == AxisModel.LabelAlignment.LEFT)
                yPos = matrix.getTop2() - paddingX;
            else
                yPos = matrix.getTop2() - paddingX;
        } else {

            if (labelAlignment == AxisModel.LabelAlignment.LEFT)
                yPos = matrix.getBottom() + height+paddingX;
            else
                yPos = matrix.getBottom()+height+paddingX;
        }


        drawLabels(c, yPos, positions, axisModel.getLabelOffset());
    }

    @Override
    public void drawAxisLine(Canvas canvas) {
        if(!axisModel.isEnabled() || !axisModel.hasAxisLine() )
            return;

        axisPaint.setColor(axisModel.getAxisLineColor());
        axisPaint.setStrokeWidth(axisModel.getAxisLineWidth());

        // The axis line follows the same side rule as the labels: top edge for LEFT dependency,
        // bottom edge otherwise.
        if (axisModel.getAxisDependency() == AxisModel.AxisDependency.LEFT) {
            canvas.drawLine(matrix.getLeft2(), matrix.getTop2(), matrix.getRight(), matrix.getTop2(), axisPaint);
        } else {
            canvas.drawLine(matrix.getLeft2(), matrix.getBottom(), matrix.getRight(), matrix.getBottom(), axisPaint);
        }
    }

    @Override
    public void drawGridLines(Canvas c) {

        if (!axisModel.isEnabled())
            return;

        // One buffer is reused for every entry; only its x slot is rewritten before each
        // conversion.
        float[] position = new float[2];

        if (axisModel.hasGridLines()) {
            gridPaint.setColor(axisModel.getGridColor());
            gridPaint.setStrokeWidth(axisModel.getGridWidth());
            for (int i = 0; i < axisModel.entryCount; i++) {
                position[0] = axisModel.entries[i];
                transformer.pointValuesToPixel(position);
                // Each grid line spans the full content height at the entry's pixel x.
                c.drawLine(position[0], matrix.getTop2(), position[0], matrix.getBottom(), gridPaint);
            }
        }

        if (axisModel.hasZeroLine()) {
            position[0] = 0;
            transformer.pointValuesToPixel(position);
            // The zero line is drawn one pixel to the right of where value 0 maps.
            drawGridLine(c, position[0]+1, position[0]+1, matrix.getTop2(), matrix.getBottom());
        }
    }

    @Override
    public void drawLimitLines(Canvas c) {
        List<LimitLine> lLines = axisModel.getLimitLines();

        if (lLines  == null || lLines.size() <= 0)
            return;

        float[] pts = new float[4];

        Path limitLinePath = new Path();

        for(int i=0; i<lLines.size(); i++){

            LimitLine l = lLines.get(i);

            if (!l.isEnabled())
                continue;

            // Both endpoints get the limit as x; the y slots are overwritten after conversion so
            // the line always spans content top to bottom regardless of scale.
            pts[0] = l.getLimit();
            pts[2] = l.getLimit();

            transformer.pointValuesToPixel(pts);

            pts[1] = matrix.getTop2();
            pts[3] = matrix.getBottom();

            limitLinePath.moveTo(pts[0], pts[1]);
            limitLinePath.lineTo(pts[2], pts[3]);

            highlightPaint.setStyle(Paint.Style.STROKE);
            highlightPaint.setColor(l.getLineColor());
            highlightPaint.setPathEffect(l.getDashPathEffect());
            highlightPaint.setStrokeWidth(l.getLineWidth());

            c.drawPath(limitLinePath, highlightPaint);
            // Resetting clears the segment so the next limit line does not redraw this one.
            limitLinePath.reset();

            String label = l.getLabel();

            // draw the label if one is set
            if (label != null && !"".equals(label)) {

                highlightPaint.setStyle(l.getLabelStyle());
                // The dash effect set for the line is removed so it does not apply to the label
                // text.
                highlightPaint.setPathEffect(null);
                highlightPaint.setColor(l.getLabelColor());
                highlightPaint.setTypeface(l.getTypeface());
                highlightPaint.setStrokeWidth(0.5f);
                highlightPaint.setTextSize(l.getTextSize());

                final float labelLineHeight = (float) ChartUtils.dp(2f);
                // Example: line width 1 and x offset 4 put the label 5 pixels to the side of the
                // line.
                float xOffset = l.getLineWidth() + l.getXOffset();
                float yOffset = labelLineHeight + l.getYOffset();

                LimitLine.LimitLabelPosition position = l.getLabelPosition();

                // LEFT positions draw left-aligned text to the right of the line, RIGHT positions
                // draw right-aligned text to its left; TOP positions add the text height because
                // text hangs down from the top edge via its baseline.
                if(position == LimitLine.LimitLabelPosition.LEFT_TOP){
                    float labelTextHeight = (float) ChartUtils.calcTextHeight(highlightPaint, label);
                    highlightPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset,  matrix.getTop2() + yOffset + labelTextHeight, highlightPaint);
                }else if(position == LimitLine.LimitLabelPosition.LEFT_BOTTOM){
                    highlightPaint.setTextAlign(Paint.Align.LEFT);
                    c.drawText(label, pts[0] + xOffset, matrix.getBottom() - yOffset, highlightPaint);
                }else if(position == LimitLine.LimitLabelPosition.RIGHT_TOP){
                    highlightPaint.setTextAlign(Paint.Align.RIGHT);
                    float labelTextHeight = (float) ChartUtils.calcTextHeight(highlightPaint, label);
                    c.drawText(label, pts[0] - xOffset, matrix.getTop2() + yOffset + labelTextHeight, highlightPaint);
                }else{
                    highlightPaint.setTextAlign(Paint.Align.RIGHT);
                    c.drawText(label, pts[0] - xOffset, matrix.getBottom() - yOffset, highlightPaint);
                }
            }
        }


    }
}
