/*
 * Draws vertical grid lines and x-axis labels for an axis whose labels pair an x value with its
 * text, read by index through keyAt and valueAt. Each x value goes through the Transformer to a
 * pixel x, grid lines span the content area from top to bottom, and labels are shifted so they
 * stay inside the viewport. The ProgressPose chart decides whether the last grid line is drawn and
 * supplies the viewport bounds and label offset.
 */
package app.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;

import app.chart.AxisRenderer;

import chart.axis.LabelAxis;

import chartutil.ChartUtils;

import satisfaction.topic.lift.question.ProgressPose;

import transform.Transformer;

import zoom.ZoomMatrix;

public class LimitLineRenderer extends AxisRenderer
{
    /**
     * Same axis object handed to the superclass, kept with its LabelAxis type for getLabels.
     */
    public LabelAxis limitLine;

    public final ProgressPose chart;

    public LimitLineRenderer(ZoomMatrix zoomMatrix, LabelAxis y_limitLine, Transformer trans, ProgressPose chart)
    {
        super(zoomMatrix, y_limitLine, trans);

        this.limitLine = y_limitLine;
        this.chart = chart;
    }

    /**
     * renders the grid lines to the axis
     * 划网格线
     * @param c
     */
    @Override
    public void renderGridLines(Canvas c)
    {

        // Nothing is drawn unless the axis and its grid are both enabled.
        if (limitLine.isEnabled() && limitLine.isGridEnabled())
        {
            // Only index 0 is filled and read; the transformer converts the pair in place.
            float[] positions = new float[2];

            // 画线
            gridPaint.setColor(limitLine.getGridColor());
            gridPaint.setStrokeWidth(limitLine.getGridLineWidth());
            gridPaint.setPathEffect(limitLine.getGridPathEffect());

            int count = limitLine.getLabels().size();
            // With 5 labels and no last line, count becomes 4, so the label at index 4 gets no
            // grid line; with no labels count becomes -1 and the loop never runs.
            if(!chart.shouldDrawLastLine()) { //不画最后一条线
                count--;
            }
            for (int i = 0;  i < count;  i++)
            {
                positions[0] = limitLine.getLabels().keyAt(i);
                transformer.toPixels(positions);

                Path gridLinePath = new Path();
                gridLinePath.moveTo(positions[0], zoomMatrix.contentTop());
                gridLinePath.lineTo(positions[0], zoomMatrix.contentBottom());

                c.drawPath(gridLinePath, gridPaint);

            }
        }

    }

    /**
     * draws the x-labels on the specified y-position
     * @param c
     * @param pos
     * @param anchor
     */
    @Override
    public void drawLabels(Canvas c, float pos, PointF anchor)
    {
        // Labels whose pixel x falls outside the viewport are skipped; the rest are clamped to its
        // edges.
        float[] positions = new float[2];

        for (int i = 0; i < limitLine.getLabels().size(); i++)
        {
            positions[0] = limitLine.getLabels().keyAt(i);

            transformer.toPixels(positions);
            if (!zoomMatrix.isInBoundsX(positions[0]))
            {
                continue;
            }

            String text = limitLine.getLabels().valueAt(i);

            //计算文字 x轴矫正值
            float textDelta = ChartUtils.textWidth(fillPaint, text)/2 ;

            //对于 图纸右边界 不能 完整的显示  x 轴刻度的 矫正
            if( (positions[0] + textDelta) > chart.getViewPortHandler().contentRight()
                    ){
                positions[0] =  chart.getViewPortHandler().contentRight() - textDelta;
            }
            //对于 图纸左边界 不能 完整的显示  x 轴刻度的 矫正
            else if( (positions[0] - textDelta) < chart.getViewPortHandler().contentLeft()
                    ){
                positions[0] = chart.getViewPortHandler().contentLeft() + textDelta;
            }

            //绘制 刻度值
            c.drawText(text, positions[0], ChartUtils.toPx(chart.getViewPortHandler().getLabelOffset()) + pos,
                    fillPaint);
        }
    }
}
