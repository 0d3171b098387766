/*
 * Draws the scatter layer of a combined chart. drawData walks each data set from the
 * ScatterDataProvider, skips hidden or empty ones, maps its points to pixels and draws them as
 * round dots. drawHighlighted maps each highlight to pixels and draws the inherited grid lines
 * there. Value labels and extras are not drawn.
 */
package scatter;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.animation2.ScaleAnimator;
import app.chart.grid.GridLineRenderer;
import app.chart.scatter.ScatterDataProvider;
import chart.buffer.EntryBuffer;
import chart.data.EntryList;
import chart.style.ChartStyle;
import chartutil.ChartUtils;
import zoom.ZoomMatrix;

/**
 * 组合图里的散点：每个可见数据集的点画成圆点，选中点画高亮线。
 */
public class ScatterChartRenderer extends GridLineRenderer {

    public ScatterDataProvider chart;

    public ScatterChartRenderer(ScatterDataProvider chart, ScaleAnimator animator, ZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        for (Object o : chart.getScatterData().getDataSets()) {
            EntryList set = (EntryList) o;
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            // Two floats per entry, x then y, the layout Canvas.drawPoints expects. 10 entries
            // need 20 slots.
            EntryBuffer buffer = new EntryBuffer(set.getEntryCount() * 2);
            buffer.setScale(animator.getPhaseX(), animator.getPhaseY());
            buffer.addEntries(set);
            // Converts the buffer's values to screen pixels in place, using the transformer of the
            // axis the set depends on.
            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(buffer.values);
            // The colour comes from getCountAt(0), so every point of a set shares one colour.
            renderPaint.setColor(set.getCountAt(0));
            renderPaint.setStrokeWidth(ChartUtils.convertDpToPixel(4f));
            // With a round cap, drawPoints renders each point as a circle whose diameter is the
            // 4dp stroke width.
            renderPaint.setStrokeCap(Paint.Cap.ROUND);
            c.drawPoints(buffer.values, renderPaint);
        }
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
            EntryList set = (EntryList) chart.getScatterData().getDataSetByIndex(h.getDataSetIndex());
            // Skips highlights whose set index has no data set or whose set has highlighting
            // turned off.
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            // x comes from getType; y is scaled by the animator's Y phase like the plotted data.
            float[] pts = new float[]{h.getType(), h.getValue() * animator.getPhaseY()};
            chart.getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);
            drawGridLines(c, pts, set);
        }
    }
}
