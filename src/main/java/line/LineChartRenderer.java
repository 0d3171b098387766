/*
 * Line layer of a combined chart. drawData walks every line data set and hands each visible set
 * with at least two entries to drawDataSet. drawDataSet maps the entries to pixels through the
 * chart transformer and strokes them as one path. drawHighlighted maps each highlight to pixels
 * the same way and draws grid lines through that point, while values and extras draw nothing.
 */
package line;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.animation2.ScaleAnimator;
import app.chart.grid.GridLineRenderer;
import app.util2.Measure;
import chart.ChartConfig;
import chart.style.ChartStyle;
import chart.views.combined.widget.CombinedChartView;
import zoom.ZoomMatrix;

/**
 * 组合图里的折线：每个可见的数据集连成一条线，选中点画高亮线。
 */
public class LineChartRenderer extends GridLineRenderer {

    public CombinedChartView chart;
    public Path linePath = new Path();

    public LineChartRenderer(CombinedChartView chart, ScaleAnimator animator, ZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        for (Object o : chart.getLineData().getDataSets()) {
            ChartConfig set = (ChartConfig) o;
            if (set.isVisible() && set.getEntryCount() > 1) {
                drawDataSet(c, set);
            }
        }
    }

    public void drawDataSet(Canvas c, ChartConfig set) {
        // pts holds x,y pairs: entry i fills pts[2i] from getCount and pts[2i+1] from getRatio
        // scaled by the animator's Y phase. For example, a phase of 0.5 halves every y before
        // pixel mapping.
        float[] pts = new float[set.getEntryCount() * 2];
        for (int i = 0; i < pts.length; i += 2) {
            Measure e = set.getEntryForIndex(i / 2);
            pts[i] = e.getCount();
            pts[i + 1] = e.getRatio() * animator.getPhaseY();
        }
        chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
        linePath.reset();
        // drawData only calls this with two or more entries, so pts[0] and pts[1] exist.
        linePath.moveTo(pts[0], pts[1]);
        for (int i = 2; i < pts.length; i += 2) {
            linePath.lineTo(pts[i], pts[i + 1]);
        }
        renderPaint.setStyle(Paint.Style.STROKE);
        renderPaint.setColor(set.getColorAt(0));
        renderPaint.setStrokeWidth(set.getStrokeWidth());
        renderPaint.setPathEffect(set.getDashEffect());
        c.drawPath(linePath, renderPaint);
        // Clears the dash so that later draws with renderPaint are not dashed.
        renderPaint.setPathEffect(null);
    }

    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, ChartStyle[] indices) {
        for (ChartStyle h : indices) {
            ChartConfig set = (ChartConfig) chart.getLineData().getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            float[] pts = new float[]{h.getType(), h.getValue() * animator.getPhaseY()};
            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawGridLines(c, pts, set);
        }
    }
}
