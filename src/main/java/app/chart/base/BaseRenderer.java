/*
 * Collects bar rectangles into a fixed float array, four floats per bar. A subclass implements
 * drawDataSet, which feed calls, to compute bars from an AppConfig and write each one through
 * drawBar, which advances index by four. endDraw sets index back to zero and must run between
 * passes. For example, a buffer of size 8 holds two bars, and a third drawBar without endDraw runs
 * past the array and throws ArrayIndexOutOfBoundsException.
 */
package app.chart.base;

import app.config.AppConfig;

/**
 * 柱子坐标的缓存：每根柱子按 left, top, right, bottom 存四个值。
 */
public abstract class BaseRenderer {

    public final float[] buffer;
    public int index = 0;

    /** X 方向的动画进度 */
    public float visibleCount = 1f;
    /** Y 方向的动画进度 */
    public float scale = 1f;

    public int dataSetCount;
    public float barSpacing;
    public float barWidth = 1f;
    public int groupOffset = 0;
    public boolean stacked;
    public boolean inverted = false;

    public BaseRenderer(int size, float groupSpace, int dataSetCount, boolean stacked) {
        this.buffer = new float[size];
        this.barSpacing = groupSpace;
        this.dataSetCount = dataSetCount;
        this.stacked = stacked;
    }

    /**
     * 按数据集算出所有柱子的坐标
     */
    public abstract void drawDataSet(AppConfig config);

    public void feed(AppConfig config) {
        drawDataSet(config);
    }

    public void drawBar(float left, float top, float right, float bottom) {
        buffer[index++] = left;
        buffer[index++] = top;
        buffer[index++] = right;
        buffer[index++] = bottom;
    }

    public void endDraw() {
        index = 0;
    }

    /**
     * Returns the array's capacity, not the count written so far, which index holds.
     */
    public int size() {
        return buffer.length;
    }

    public void setPhases(float phaseX, float phaseY) {
        this.visibleCount = phaseX;
        this.scale = phaseY;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public void setDataSetIndex(int index) {
        this.groupOffset = index;
    }

    public void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
