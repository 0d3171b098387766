/*
 * Draws the host chart's bar data one data set at a time through subclass hooks, then paints a
 * translucent rectangle over each highlighted bar. drawHighlighted asks prepareBarRect to fill the
 * shared barRect and draws that field right after the call, so subclasses must write the rectangle
 * there.
 */
package app.chart.render;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.animation2.ScaleAnimator;
import app.chart.base.BaseRenderer;
import app.chart11.BarChartHost;
import app.config.AppConfig;
import chart.style.ChartStyle;
import discount.ItemDiscount;
import graphics.shape.Shape;
import transform.Transformer;
import zoom.ZoomMatrix;

/**
 * 横向柱状图绘制的基类：逐个数据集绘制柱子，并绘制选中柱子的高亮。
 */
public abstract class ChartRenderer extends renderer.ChartRenderer {

    public BarChartHost chart;
    public ZoomMatrix viewport;
    public RectF barRect = new RectF();
    public BaseRenderer[] buffers;
    public Paint fillPaint;
    public Paint shadowPaint;
    public Paint strokePaint;

    public ChartRenderer(BarChartHost chart, ScaleAnimator animator, ZoomMatrix viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        this.viewport = viewPortHandler;
        // fillPaint is the same object as the inherited renderPaint, so changing one changes the
        // other.
        this.fillPaint = renderPaint;
        this.highlightPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setColor(Color.BLACK);
        // Alpha 120 of 255 leaves the bar visible under the black overlay at a bit under half
        // opacity.
        this.highlightPaint.setAlpha(120);
        this.shadowPaint = new Paint();
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawData(Canvas c) {
        ItemDiscount barData = chart.getBarData();
        // Invisible data sets are skipped, but their index still counts, so each drawn set keeps
        // its position in the bar data.
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            AppConfig set = (AppConfig) barData.getDataSetByIndex(i);
            if (set.isVisible()) {
                drawDataSet(c, set, i);
            }
        }
    }

    public abstract void drawDataSet(Canvas c, AppConfig dataSet, int index);

    public abstract void prepareBarRect(float y, float left, float right, float inset, Transformer trans);

    public abstract float[] transformValues(Transformer trans, AppConfig dataSet, int index);

    public abstract boolean isReadyToDraw();

    /**
     * 高亮选中的柱子：ChartStyle 的 type 是数据下标，size 是数据集下标
     */
    @Override
    public void drawHighlighted(Canvas c, ChartStyle[] indices) {
        ItemDiscount barData = chart.getBarData();
        for (ChartStyle high : indices) {
            // Highlights whose data set index is negative or past the last data set are skipped
            // instead of failing the lookup.
            if (high.getSize() < 0 || high.getSize() >= barData.getDataSetCount()) {
                continue;
            }
            AppConfig set = (AppConfig) barData.getDataSetByIndex(high.getSize());
            Shape e = set.getEntryForIndex(high.getType());
            // An entry index with no entry in that set yields null and is skipped.
            if (e == null) {
                continue;
            }
            Transformer trans = chart.getTransformer(set.getDependency());
            // Passes the entry index as y, 0 and the entry's ratio as left and right, and half the
            // set's scale as inset, for example 0.4 for a scale of 0.8.
            prepareBarRect(high.getType(), 0f, e.getRatio(), set.getScale() / 2f, trans);
            c.drawRect(barRect, highlightPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }
}
