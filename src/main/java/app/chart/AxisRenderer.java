/*
 * Draws a horizontal category axis onto an Android Canvas: its labels, its axis line, vertical
 * grid lines, and limit lines with their text. computeLabelSize measures label sizes from a
 * character count, stores them and the label strings on the axis, and must run before drawing,
 * because drawLabels reads those strings by index and the inside positions use labelRotatedHeight.
 * Each render method turns data indices or values into pixels through the inherited config
 * transformer and checks them against viewPortHandler bounds. The paints are shared across calls:
 * fillPaint for labels, axisPaint, gridPaint, and highlightPaint for both a limit line and its
 * text, so each method sets up its paint before it draws.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

import app.chart.base.PaintedChartElement;
import limit.LimitLine;
import chartutil.ChartUtils;
import transform.Transformer;
import app.chart3.AxisBase;
import app.geometry.FloatPoint;
import app.util4.TextHelper;
import zoom.ZoomMatrix;

public class AxisRenderer extends PaintedChartElement {

    /**
     * 常轴坐标对象。
     */
    public AxisBase axis;

	/**
     * LimitLine线段的起止点坐标
     */
	public float[] linePoints = new float[2 * 2];
    /**
     * Reused for every limit line; drawLimitLineLine resets it before building each new path.
     */
    public Path linePath = new Path();

    public AxisRenderer(ZoomMatrix viewPortHandler, AxisBase xAxis, Transformer trans) {
        super(viewPortHandler, trans);
        this.axis = xAxis;

        // These are only defaults; computeLabelSize and renderAxisLabels overwrite the typeface,
        // size and color from the axis.
        fillPaint.setColor(Color.BLACK); //字体颜色
        fillPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setTextSize(ChartUtils.convertDpToPixel(10f));//字体大小
    }

    /**
     * 计算宽度和高度
     *
     * @param longest 最长标签的字符数
     * @param xLabels 横坐标显示的字符传
     */
    public void computeLabelSize(float longest, List<String> xLabels) {
        // Measurement uses fillPaint, so the axis typeface and size must be applied before any
        // text is measured.
        fillPaint.setTypeface(axis.getTypeface());
        fillPaint.setTextSize(axis.getTextSize());

        // Builds a width probe of 'h' repeated round(longest) times, e.g. longest 4.6 gives
        // "hhhhh"; zero or a negative count gives an empty probe.
        StringBuilder longestSb = new StringBuilder();
        int longestInt = Math.round(longest);
        for (int i = 0; i < longestInt; i++) {
            longestSb.append('h');
        }
        String longestStr = longestSb.toString();
        FloatPoint maxSize = ChartUtils.calcTextSize(fillPaint, longestStr);
        float widthMax = maxSize.xCoord;
        float heightMax = ChartUtils.calcTextHeight(fillPaint, TextHelper.lookupPair("", "")); //高
        // Bounding box of the probe after rotating it by the label angle; it feeds the rotated
        // width and height below.
        FloatPoint maxlabelSize = ChartUtils.getSizeOfRotatedRectangleByDegrees(widthMax, heightMax, axis.getLabelRotationAngle()); //旋转后的大小

        //标签之间的间距
        longestSb = new StringBuilder();
        // A second probe, getSpaceBetweenLabels() characters long, measures label spacing; its
        // width is added to both the plain and rotated widths, e.g. a probe of 30 plus a spacing
        // of 12 gives labelWidth 42.
        for (int i = 0, count = axis.getSpaceBetweenLabels(); i < count; i++) {
            longestSb.append('h');
        }
        FloatPoint labelSize = ChartUtils.calcTextSize(fillPaint, longestSb.toString());
        axis.labelWidth = Math.round(widthMax + labelSize.xCoord);
        axis.labelHeight = Math.round(heightMax);
        axis.labelRotatedWidth = Math.round(maxlabelSize.xCoord + labelSize.xCoord);
        axis.labelRotatedHeight = Math.round(maxlabelSize.yCoord);
        // drawLabels reads these strings by index, so every index from startIndex to endIndex must
        // be valid in this list.
        axis.setValues(xLabels);
    }

    /**
     * 绘制单个标签
     *
     * @param c         绘制类
     * @param label     显示的文字内容
     * @param index     序号
     * @param xIndex    x轴上绘制标签的位置
     * @param yIndex    在y轴上绘制标签的位置
     * @param anchor    锚点
     * @param angleDegs 旋转角度
     */
    public void drawLabel(Canvas c, String label, int index, float xIndex, float yIndex, PointF anchor, float angleDegs) {
        float x = xIndex;
        float y = yIndex;

        // The raw label passes through the axis value formatter, with its index and the viewport,
        // before it is drawn.
        label = axis.getValueFormatter().getXValue(label, index, viewPortHandler);
        ChartUtils.drawXAxisValue(c, label, x, y, fillPaint, anchor, angleDegs);
    }

    /**
     * 绘制标签
     *
     * @param c
     * @param fixedPosition //底部x轴上一点或者顶部x轴上一点
     * @param anchor
     */
    public void drawLabels(Canvas c, float fixedPosition, PointF anchor) {

        final float labelRotationAngleDegrees = axis.getLabelRotationAngle();

        // Only the x element carries a value (the label index); the y element stays 0 because only
        // the x pixel is used.
        float[] position = new float[]{0f, 0f};
        // labelModulus is the step between drawn labels and must be positive for the loop to
        // advance.
        for (int i = startIndex; i <= endIndex; i += axis.labelModulus) {
            position[0] = i;
            config.pointValuesToPixel(position);

            // Labels whose x pixel falls outside the viewport's horizontal bounds are skipped.
            if (viewPortHandler.isInBoundsX(position[0])) { //判断是否在屏幕可视范围内
                String label = axis.getValues().get(i);

                // The last label, when there is more than one, moves left by half its width only
                // if it is wider than twice the right offset and would pass the chart width; e.g.
                // width 40, offsetRight 15, x 390, chart width 400 gives 40 > 30 and 430 > 400, so
                // x becomes 370. The first label always moves right by half its width.
                if (axis.isAvoidFirstLastClippingEnabled()) {
                    if (i == axis.getValues().size() - 1 && axis.getValues().size() > 1) {
                        float width = ChartUtils.calcTextWidth(fillPaint, label);

                        if (width > viewPortHandler.getOffsetRight() * 2
                                && position[0] + width > viewPortHandler.getChartWidth()) position[0] -= width / 2;

                    } else if (i == 0) {
                        float width = ChartUtils.calcTextWidth(fillPaint, label);
                        position[0] += width / 2;
                    }
                }
                // Every label shares the same y, fixedPosition, chosen by renderAxisLabels.
                drawLabel(c, label, i, position[0], fixedPosition, anchor, labelRotationAngleDegrees);
            }
        }
    }

    /**
     * 绘制轴标签。
     *
     * @param c
     */
    public void renderAxisLabels(Canvas c) {

        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;

        float offset = axis.getYOffset();

        fillPaint.setTypeface(axis.getTypeface());
        fillPaint.setTextSize(axis.getTextSize());
        fillPaint.setColor(axis.getTextColor());

        // Outside positions move away from the content by offset. Inside positions move inward by
        // offset plus labelRotatedHeight, which computeLabelSize must already have set.
        if (axis.getPosition() == AxisBase.LabelPosition.TOP) {
            drawLabels(c, viewPortHandler.getTop2() - offset, new PointF(0.5f, 1.0f));
        } else if (axis.getPosition() == AxisBase.LabelPosition.TOP_INSIDE) {
            drawLabels(c, viewPortHandler.getTop2() + offset + axis.labelRotatedHeight, new PointF(0.5f, 1.0f));
        } else if (axis.getPosition() == AxisBase.LabelPosition.BOTTOM) {
            drawLabels(c, viewPortHandler.getBottom() + offset, new PointF(0.5f, 0.0f));
        } else if (axis.getPosition() == AxisBase.LabelPosition.BOTTOM_INSIDE) {
            drawLabels(c, viewPortHandler.getBottom() - offset - axis.labelRotatedHeight, new PointF(0.5f, 0.0f));
        } else {
            //上下两边都画
            drawLabels(c, viewPortHandler.getTop2() - offset, new PointF(0.5f, 1.0f));
            drawLabels(c, viewPortHandler.getBottom() + offset, new PointF(0.5f, 0.0f));
        }
    }

    /**
     * 绘制常轴线。
     *
     * @param c
     */
    public void renderAxisLine(Canvas c) {

        if (!axis.isDrawAxisLineEnabled()) return;
        if (!axis.isEnabled()) return;

        axisPaint.setColor(axis.getAxisLineColor());
        axisPaint.setStrokeWidth(axis.getAxisLineWidth());

        // BOTH_SIDED matches both checks, so it draws a line along the top and another along the
        // bottom, each spanning left to right.
        if (axis.getPosition() == AxisBase.LabelPosition.TOP || axis.getPosition() == AxisBase.LabelPosition.TOP_INSIDE || axis.getPosition() == AxisBase.LabelPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.getLeft2(), viewPortHandler.getTop2(), viewPortHandler.getRight(), viewPortHandler.getTop2(), axisPaint);
        }

        if (axis.getPosition() == AxisBase.LabelPosition.BOTTOM || axis.getPosition() == AxisBase.LabelPosition.BOTTOM_INSIDE || axis.getPosition() == AxisBase.LabelPosition.BOTH_SIDED) {
            c.drawLine(viewPortHandler.getLeft2(), viewPortHandler.getBottom(), viewPortHandler.getRight(), viewPortHandler.getBottom(), axisPaint);
        }
    }

    /**
     * 绘制网格线
     *
     * @param c
     */
    public void renderGridLines(Canvas c) {

        if (!axis.isDrawGridLinesEnabled()) return;
        if (!axis.isEnabled()) return;

        float[] position = new float[]{0f, 0f};

        gridPaint.setColor(axis.getGridColor());
        gridPaint.setStrokeWidth(axis.getGridLineWidth());
        gridPaint.setPathEffect(axis.getGridDashPathEffect());
        Path gridLinePath = new Path();

        // Uses the same index stepping as drawLabels, so grid lines sit at label positions.
        for (int i = startIndex; i <= endIndex; i += axis.labelModulus) {
            //获取对应的位置x坐标
            if (axis.isCenterAxisLabelsEnabled()) {
                position[0] = i;
            } else {
                position[0] = i;
            }
            config.pointValuesToPixel(position);

            // Unlike the labels, the check here runs from getLeft to the full chart width.
            if (position[0] >= viewPortHandler.getLeft() && position[0] <= viewPortHandler.getChartWidth()) {
                gridLinePath.moveTo(position[0], viewPortHandler.getBottom() );
                gridLinePath.lineTo(position[0], viewPortHandler.getTop2() );

                c.drawPath(gridLinePath, gridPaint);
            }

            // Reset after every index so the path holds one line only; without it each drawPath
            // would repaint all earlier lines.
            gridLinePath.reset();
        }
    }

    /**
     * 绘制LimitLine对应的文字
     *
     * @param c
     * @param limitLine
     * @param position
     * @param yOffset
     */
    public void drawLimitLineLabel(Canvas c, LimitLine limitLine, float[] position, float yOffset) {

        String label = limitLine.getLabel();

        //如果没有label，就不画
        if (label == null || "".equals(label)) return;

        // highlightPaint still holds the line's stroke settings and dash effect from
        // drawLimitLineLine, so the style, path effect and color are all set again for text.
        highlightPaint.setStyle(limitLine.getTextStyle());
        highlightPaint.setPathEffect(null);
        highlightPaint.setColor(limitLine.getTextColor());
        highlightPaint.setStrokeWidth(0.5f);
        highlightPaint.setTextSize(limitLine.getTextSize());

        // Horizontal gap between the line and its text. Right positions add it with left
        // alignment; left positions subtract it with right alignment, so the text ends before the
        // line.
        final float xOffset = limitLine.getLineWidth() + limitLine.getXOffset();

        final LimitLine.LimitLabelPosition labelPosition = limitLine.getLabelPosition();

        //划线的文字位置
        if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_TOP) {
            // Top positions add one text height so the baseline sits below getTop2() + yOffset,
            // e.g. top 20, yOffset 2, height 10 gives a baseline of 32.
            float fontHeight = ChartUtils.calcTextHeight(highlightPaint, label);

            highlightPaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(label, position[0] + xOffset, viewPortHandler.getTop2() + yOffset + fontHeight, highlightPaint);
        } else if (labelPosition == LimitLine.LimitLabelPosition.RIGHT_BOTTOM) {

            highlightPaint.setTextAlign(Paint.Align.LEFT);
            c.drawText(label, position[0] + xOffset, viewPortHandler.getBottom() - yOffset, highlightPaint);
        } else if (labelPosition == LimitLine.LimitLabelPosition.LEFT_TOP) {
            highlightPaint.setTextAlign(Paint.Align.RIGHT);
            float fontHeight = ChartUtils.calcTextHeight(highlightPaint, label);
            c.drawText(label, position[0] - xOffset, viewPortHandler.getTop2() + yOffset + fontHeight, highlightPaint);
        } else {
            highlightPaint.setTextAlign(Paint.Align.RIGHT);
            c.drawText(label, position[0] - xOffset, viewPortHandler.getBottom() - yOffset, highlightPaint);
        }
    }

    /**
     * 绘制LimitLine对应的line
     *
     * @param c
     * @param limitLine
     * @param position
     */
    public void drawLimitLineLine(Canvas c, LimitLine limitLine, float[] position) {

        // A vertical line at the limit's pixel x, spanning the full viewport height.
        linePoints[0] = position[0];
        linePoints[1] = viewPortHandler.getTop2();
        linePoints[2] = position[0];
        linePoints[3] = viewPortHandler.getBottom();

        linePath.reset();
        linePath.moveTo(linePoints[0], linePoints[1]);
        linePath.lineTo(linePoints[2], linePoints[3]);

        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(limitLine.getLineColor());
        highlightPaint.setStrokeWidth(limitLine.getLineWidth());
        highlightPaint.setPathEffect(limitLine.getDashPathEffect());

        c.drawPath(linePath, highlightPaint);
    }

    /**
     * 绘制LimitLine
     *
     * @param c
     */
    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = axis.getLimitLines();

        // A null or empty list draws nothing.
        if (limitLines == null || limitLines.size() <= 0) return;

        float[] position = new float[2];

        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled()) continue; //是否需要画它的线了

            // The limit is treated as an x data value; the y element is ignored after the
            // transform.
            position[0] = l.getLimit();
            position[1] = 0f;

            config.pointValuesToPixel(position);

            // The line is drawn first, so the label paints over it; the label's yOffset is 2 plus
            // the limit line's own offset, e.g. 3 gives 5.
            drawLimitLineLine(c, l, position); //划线
            drawLimitLineLabel(c, l, position, 2f + l.getYOffset()); //label
        }
    }
}
