/*
 * Style and values of one line in LineChartView. Setters store colors and flags as given and
 * convert line widths from dp to pixels. The ChartConfig getters hand these fields out under other
 * names: getCount returns the highlight color, getColorRes the fill color, getTextColor the fill
 * alpha, getAlpha the line width. LineChartView reads them through those names, so swapping an
 * override changes how the line is drawn.
 */
package chart.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import app.measure.Measurer;
import app.util2.Measure;
import axis.AxisModel;
import chart.ChartConfig;
import chartutil.ChartUtils;
import dataset.BaseDataSet;

/**
 * 一条折线的数据与样式：线的颜色、宽度与画法，数据点的圆点，线下的填充，以及选中时的高亮线。
 */
public class ChartLabels extends BaseDataSet<Measure> implements ChartConfig {

    /**
     * 折线的画法：连线、竖线或圆点
     */
    public enum LabelFormatter {
        LINE, STICK, DOT
    }

    public LabelFormatter lineMode = LabelFormatter.LINE;
    /**
     * Stored in pixels; the 1 dp default is converted once, when the object is built.
     */
    public float lineWidth = ChartUtils.convertDpToPixel(1f);
    public DashPathEffect dashPathEffect;
    public boolean drawValues = true;

    public int highlightColor = Color.rgb(255, 187, 115);
    public float highlightLineWidth = ChartUtils.convertDpToPixel(0.5f);
    public boolean drawVerticalHighlight = true;
    public boolean drawHorizontalHighlight = true;

    /**
     * The constructor adds one color and setCircleColor replaces the list with one color, so
     * getColorAt has an entry to wrap over.
     */
    public List<Integer> circleColors = new ArrayList<>();
    public float circleRadius = ChartUtils.convertDpToPixel(4f);
    public float circleHoleRadius = ChartUtils.convertDpToPixel(2f);
    public boolean drawCircles = true;
    public boolean drawCircleHole = true;
    public float cubicIntensity = 0.2f;

    public int fillColor = Color.rgb(140, 234, 255);
    public int fillAlpha = 85;
    public boolean drawFilled = false;
    /** 填充到的纵坐标，默认到 0 */
    public Measurer fillPosition = (config, spec) -> 0f;

    public ChartLabels(List<Measure> values, String label) {
        super(values, label);
        circleColors.add(Color.rgb(140, 234, 255));
    }

    public void setLineMode(LabelFormatter mode) {
        this.lineMode = mode;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setLineWidth(float width) {
        // Clamped to 0.2–10 dp, then converted: 15 becomes 10 dp and 0.1 becomes 0.2 dp.
        this.lineWidth = ChartUtils.convertDpToPixel(Math.max(0.2f, Math.min(10f, width)));
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setHighlightColor(int color) {
        this.highlightColor = color;
    }

    public void setHighlightLineWidth(float width) {
        // Unlike setLineWidth, the highlight width is converted without clamping.
        this.highlightLineWidth = ChartUtils.convertDpToPixel(width);
    }

    public void setDrawVerticalHighlight(boolean enabled) {
        this.drawVerticalHighlight = enabled;
    }

    public void setDrawHorizontalHighlight(boolean enabled) {
        this.drawHorizontalHighlight = enabled;
    }

    public void setCircleColor(int color) {
        circleColors.clear();
        circleColors.add(color);
    }

    public void setDrawCircles(boolean enabled) {
        this.drawCircles = enabled;
    }

    public void setDrawFilled(boolean enabled) {
        this.drawFilled = enabled;
    }

    public void setFillColor(int color) {
        this.fillColor = color;
    }

    public void setFillAlpha(int alpha) {
        this.fillAlpha = alpha;
    }

    public void setAxisSide(AxisModel.Side side) {
        // LEFT maps to the left axis; any other side maps to the right one.
        setAxisDependency(side == AxisModel.Side.LEFT ? AxisModel.AxisDependency.LEFT : AxisModel.AxisDependency.RIGHT);
    }

    /** 高亮颜色 */
    @Override
    public int getCount() {
        // LineChartView uses this as the paint color of the vertical highlight line.
        return highlightColor;
    }

    /** 高亮竖线 */
    @Override
    public boolean isDashEnabled() {
        return drawVerticalHighlight;
    }

    @Override
    public float getLineWidth() {
        // LineChartView reads this as the stroke width of the highlight line, already in pixels.
        return highlightLineWidth;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return null;
    }

    @Override
    public int getColorRes() {
        // Color of the area under the line when isSelected returns true.
        return fillColor;
    }

    @Override
    public int getTextColor() {
        // Alpha from 0 to 255, applied to the fill after its color; the default 85 gives about one
        // third opacity.
        return fillAlpha;
    }

    @Override
    public Drawable getBackground() {
        return null;
    }

    /** 线宽 */
    @Override
    public float getAlpha() {
        // LineChartView passes this pixel value straight to setStrokeWidth when it strokes the
        // line.
        return lineWidth;
    }

    /** 是否填充线下区域 */
    @Override
    public boolean isSelected() {
        // LineChartView closes the fill straight down to the bottom of the plot area.
        return drawFilled;
    }

    @Override
    public int getMaxCount() {
        return circleColors.size();
    }

    @Override
    public float getTextSize() {
        return cubicIntensity;
    }

    @Deprecated
    @Override
    public boolean isVisibleLegacy() {
        return false;
    }

    /** 是否画数据点的圆点 */
    @Override
    public boolean isVisible2() {
        return drawCircles;
    }

    /** 圆点是否空心 */
    @Override
    public boolean isEnabled() {
        return drawCircleHole;
    }

    /** 是否虚线 */
    @Override
    public boolean isAnimated() {
        return dashPathEffect != null;
    }

    @Override
    public Measurer getRenderer() {
        return fillPosition;
    }

    @Override
    public LabelFormatter getLabelFormatter() {
        return lineMode;
    }

    @Override
    public float getStrokeWidth() {
        // Circle radius in pixels, 4 dp by default; getRadius gives the hole radius, 2 dp.
        return circleRadius;
    }

    @Override
    public DashPathEffect getDashEffect() {
        return dashPathEffect;
    }

    @Override
    public int getColorAt(int index) {
        // Colors repeat by index: with two colors, index 5 takes color 1.
        return circleColors.get(index % circleColors.size());
    }

    @Override
    public float getRadius() {
        return circleHoleRadius;
    }
}
