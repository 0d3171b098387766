/*
 * Holds the configuration shared by chart axes: the value range with optional custom bounds, grid
 * and axis line styling, limit lines, label sizes and position, and the list of label strings with
 * their formatter. Renderers read this state through the getters, several of which are alternate
 * names that return the same field. Most setters just store one field. The custom minimum and
 * maximum setters also overwrite the current range and raise a flag, and the dashed-line setter
 * builds a path effect. The constructor sets the text size and margins of the inherited text
 * style.
 */
package app.chart3;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.Log;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

import app.style.BaseTextStyle;
import app.util4.TextHelper;
import chart.axis.HorizontalAxis;
import limit.LimitLine;
import chartutil.ChartUtils;

/**
 * 坐标系抽象类
 */

public abstract class AxisBase  extends BaseTextStyle implements HorizontalAxis {

    /**
     * 标签位置，同 {@link Position}
     */
    public interface LabelPosition {
        /**
         * Aliases of the Position constants, so LabelPosition.TOP is the very same enum value as
         * Position.TOP.
         */
        Position TOP = Position.TOP;
        Position BOTTOM = Position.BOTTOM;
        Position BOTH_SIDED = Position.BOTH_SIDED;
        Position TOP_INSIDE = Position.TOP_INSIDE;
        Position BOTTOM_INSIDE = Position.BOTTOM_INSIDE;
    }

    /**
     * Custom bounds are stored apart from the current range, and the hasCustomMin and hasCustomMax
     * flags record whether they were set, because a default of 0 cannot be told apart from a
     * chosen 0.
     */
    public float customAxisMin = 0f;
    public float customAxisMax = 0f;

    // 坐标轴当前的范围，设置了最大最小值时即为设置的值
    public float axisMinimum = 0f;
    public float axisMaximum = 0f;

    public float spaceTop = 0f;

    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;

    public boolean granularityEnabled = false;

    public boolean hasCustomMax = false;
    public boolean hasCustomMin = false;

    // 网格线的颜色
    public @ColorInt int gridColor = Color.GRAY ;
    public float gridLineWidth = 1f;

    // 坐标系 的颜色
    public @ColorInt int axisLineColor = Color.GRAY;
    public float axisLineWidth = 1f;

    public DashPathEffect gridDashPathEffect = null;

    public List<LimitLine> limitLines ;

    // 标签的尺寸，由 AxisRenderer 计算
    public int labelWidth = 1;
    public int labelHeight = 1;
    public int labelRotatedWidth = 1;
    public int labelRotatedHeight = 1;

    // 每隔几个数据画一个标签
    public int labelModulus = 1;

    public float labelRotationAngle = 0f;
    public int spaceBetweenLabels = 4;
    public boolean avoidFirstLastClipping = false;
    public boolean lineChartMode = false;
    public Position position = Position.TOP;
    public List<String> values = new ArrayList<>();
    /**
     * The default formatter returns its first argument unchanged, so the strings in values are
     * used as they are until another formatter is assigned.
     */
    public AxisValueFormatter valueFormatter = (original, index, viewPortHandler) -> original;

    public AxisBase(){
        // Seeds the inherited text size with 10 and both margins with 5, each passed through
        // ChartUtils.convertDpToPixel, and creates the list that addLimitLine appends to.
        this.textSize = ChartUtils.convertDpToPixel(10f);
        this.marginX = ChartUtils.convertDpToPixel(5f);
        this.marginY  = ChartUtils.convertDpToPixel(5f);
        this.limitLines = new ArrayList<>();
    }

    public void addLimitLine(LimitLine line){
        limitLines.add(line);

        // A seventh or later line is still added, because exceeding six only writes an error log
        // on each call and the list is never trimmed.
        if (limitLines.size() > 6){
            Log.e(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Sets the custom bound and the current minimum together and raises hasCustomMin, so
     * getAxisMinimum reports the new value at once; nothing in this class clears the flag again.
     */
    public void setCustomAxisMin(float min){
        this.hasCustomMin=true;
        this.customAxisMin = min;
        this.axisMinimum = min;
    }

    public void setCustomAxisMax(float max){
       this.hasCustomMax = true;
       this.customAxisMax = max;
       this.axisMaximum = max;
    }

    public void setDrawGridLines(boolean enabled){
        this.drawGridLines = enabled;
    }

    /**
     * 是否显示坐标点文本
     * @param enabled
     */
    public void setDrawLabels(boolean enabled){
        this.drawLabels = enabled;
    }

    /**
     * 网格坐标线
     * @param color
     */
    public void setGridColor(@ColorInt int color){
        this.gridColor = color;
    }

    /**
     * 网格线设置dash样式
     * @param lineLength
     * @param spaceLength
     * @param phase
     */
    public void setGridDashedLine(float lineLength,float spaceLength,float phase){
        // Builds a two-entry dash pattern: for example (10, 5, 0) draws 10-unit dashes with 5-unit
        // gaps, starting at offset 0; each call replaces any earlier effect.
        this.gridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public int getAxisLineColor(){
        return this.axisLineColor;
    }

    public float getAxisLineWidth(){
        return this.axisLineWidth;
    }

    public float getCustomAxisMin(){
        return this.customAxisMin;
    }

    public float getCustomAxisMax(){
        return this.customAxisMax;
    }

    public @ColorInt int getGridColor(){
        return this.gridColor;
    }

    public DashPathEffect getGridDashPathEffect(){
        return this.gridDashPathEffect;
    }

    public float getGridLineWidth(){
        return this.gridLineWidth;
    }

    public List<LimitLine> getLimitLines() {
        return this.limitLines;
    }

    public boolean isDrawAxisLine(){
        return this.drawAxisLine;
    }

    public boolean isDrawGridLines(){
        return this.drawGridLines;
    }

    public boolean isDrawLabels(){
        return this.drawLabels;
    }

    public boolean isGranularityEnabled(){
        return this.granularityEnabled;
    }

    /**
     * 坐标系本身的颜色
     * @param color
     */
    public void setAxisLineColor(@ColorInt int color){
        this.axisLineColor = color;
    }

    public void setDrawAxisLine(boolean enabled){
        this.drawAxisLine = enabled;
    }

    public float getAxisMinimum() {
        return this.axisMinimum;
    }

    public float getAxisMaximum() {
        return this.axisMaximum;
    }

    /**
     * enabled is not declared in this class, so its value comes from the inherited BaseTextStyle.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * This getter and the next three return the same fields as isDrawLabels, isDrawAxisLine and
     * isDrawGridLines, so both naming styles always agree.
     */
    public boolean isDrawLabelsEnabled() {
        return this.drawLabels;
    }

    public boolean isDrawAxisLineEnabled() {
        return this.drawAxisLine;
    }

    public boolean isDrawGridLinesEnabled() {
        return this.drawGridLines;
    }

    public boolean isGridEnabled() {
        return this.drawGridLines;
    }

    public DashPathEffect getGridPathEffect() {
        return this.gridDashPathEffect;
    }

    /**
     * The vertical offset is marginY, which the constructor sets to 5 passed through
     * convertDpToPixel unless it is changed later.
     */
    public float getYOffset() {
        return this.marginY;
    }

    public Position getPosition() {
        return this.position;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public float getLabelRotationAngle() {
        return this.labelRotationAngle;
    }

    public int getSpaceBetweenLabels() {
        return this.spaceBetweenLabels;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return this.avoidFirstLastClipping;
    }

    public List<String> getValues() {
        return this.values;
    }

    /**
     * Stores the caller's list itself, so later changes to that list are visible through
     * getValues.
     */
    public void setValues(List<String> values) {
        this.values = values;
    }

    public AxisValueFormatter getValueFormatter() {
        return this.valueFormatter;
    }

    /**
     * 折线图模式：标签对准数据点；否则（蜡烛图）标签居中于柱子
     */
    public void setLineChartMode(boolean lineChartMode) {
        this.lineChartMode = lineChartMode;
    }

    /**
     * Labels are centred only when lineChartMode is false, which is the default, so a new axis
     * centres its labels until setLineChartMode(true) is called.
     */
    public boolean isCenterAxisLabelsEnabled() {
        return !this.lineChartMode;
    }

}
