/*
 * Holds an ordered list of entries, derives their value range, looks entries up by x index and
 * stores display settings. yMin and yMax are refreshed through moveItem by the constructor,
 * removeItem and clear. Changes made directly to the values list leave them stale until moveItem
 * runs again. Index lookups use binary search, so they rely on entries being sorted ascending by
 * getCount.
 */
package dataset;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

import app.format.ValueFormatter;
import app.util2.Measure;
import axis.AxisModel;

/**
 * 一组图表数据及其名字、颜色与数值文字的样式。数据按下标（Measure 的 count）升序排列，值为 Measure 的 ratio。
 * 方法名与 {@link app.font.FontSpan} 一致。
 */
public abstract class BaseDataSet<T extends Measure> {

    /**
     * 按下标取数据时，没有正好的点取哪一边
     */
    public enum SpanOptions {
        UP, DOWN, CLOSEST
    }

    /**
     * The caller's list is kept rather than copied, so later outside changes show up here.
     */
    public List<T> values;
    public String label;
    public float yMin = Float.MAX_VALUE;
    public float yMax = -Float.MAX_VALUE;
    public List<Integer> colors = new ArrayList<>();
    public ValueFormatter valueFormatter;
    public Typeface valueTypeface;
    public float valueTextSize = 17f;
    public int valueTextColor = Color.BLACK;
    public boolean visible = true;
    public boolean highlightEnabled = true;
    public AxisModel.AxisDependency axisDependency = AxisModel.AxisDependency.LEFT;

    public BaseDataSet(List<T> values, String label) {
        this.values = values != null ? values : new ArrayList<T>();
        this.label = label;
        // Starting with one colour keeps getCountAt from dividing by zero unless the list is
        // emptied through getIndices.
        this.colors.add(Color.rgb(140, 234, 255));
        moveItem(0, this.values.size() - 1);
    }

    /**
     * 计算 start 到 end 之间数据的最小值与最大值
     */
    public void moveItem(int start, int end) {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        // Both ends are clamped to the list, so moveItem(0, -1) visits nothing, and NaN values are
        // skipped.
        for (int i = Math.max(start, 0); i <= end && i < values.size(); i++) {
            float v = values.get(i).getRatio();
            if (!Float.isNaN(v)) {
                yMin = Math.min(yMin, v);
                yMax = Math.max(yMax, v);
            }
        }
        // With nothing counted, as for an empty list or only NaN values, the range becomes 0 to 0
        // instead of the sentinels.
        if (yMin == Float.MAX_VALUE) {
            yMin = 0f;
            yMax = 0f;
        }
    }

    /**
     * 下标 xIndex 的数据在列表中的位置，没有正好的点时按 rounding 取相邻的一个
     */
    public int getIndexAt(int xIndex, SpanOptions rounding) {
        int low = 0;
        int high = values.size() - 1;
        int closest = -1;
        // Each probed position is remembered as closest, so after a miss it holds the last probe.
        while (low <= high) {
            int m = (high + low) / 2;
            int x = values.get(m).getCount();
            if (x == xIndex) {
                // With duplicate x values, this steps back to the first entry sharing xIndex.
                while (m > 0 && values.get(m - 1).getCount() == xIndex) {
                    m--;
                }
                return m;
            }
            if (xIndex > x) {
                low = m + 1;
            } else {
                high = m - 1;
            }
            closest = m;
        }
        // On a miss with counts [0, 2, 4, 6] and xIndex 3, the last probe is position 2 (x 4). UP
        // keeps 2, DOWN moves to 1 (x 2) and CLOSEST keeps 2; an empty list gives -1.
        if (closest != -1) {
            int closestX = values.get(closest).getCount();
            if (rounding == SpanOptions.UP && closestX < xIndex && closest < values.size() - 1) {
                closest++;
            } else if (rounding == SpanOptions.DOWN && closestX > xIndex && closest > 0) {
                closest--;
            }
        }
        return closest;
    }

    public int getIndexAt(int xIndex) {
        return getIndexAt(xIndex, SpanOptions.CLOSEST);
    }

    public T insertItem(int xIndex, SpanOptions rounding) {
        int index = getIndexAt(xIndex, rounding);
        // Null only for an empty list, since getIndexAt otherwise always yields a position.
        return index > -1 ? values.get(index) : null;
    }

    public T getAt(int xIndex) {
        return insertItem(xIndex, SpanOptions.CLOSEST);
    }

    /** 下标 xIndex 上的所有数据 */
    public List<T> getItemsAt(int xIndex) {
        List<T> entries = new ArrayList<>();
        // A linear scan finds every match even when the list is unsorted.
        for (T e : values) {
            if (e.getCount() == xIndex) {
                entries.add(e);
            }
        }
        return entries;
    }

    /** 下标 xIndex 上所有数据的值 */
    public float[] getPositions(int xIndex) {
        List<T> entries = getItemsAt(xIndex);
        float[] yVals = new float[entries.size()];
        for (int i = 0; i < yVals.length; i++) {
            yVals[i] = entries.get(i).getRatio();
        }
        return yVals;
    }

    public float[] getValuesForXIndex(int xIndex) {
        return getPositions(xIndex);
    }

    /** 下标 xIndex 上的值，没有时为 NaN */
    public float getOffset(int xIndex) {
        T e = getAt(xIndex);
        // Requires an exact x match; a neighbouring entry returned by CLOSEST gives NaN.
        return e != null && e.getCount() == xIndex ? e.getRatio() : Float.NaN;
    }

    public T getItem(int index) {
        return values.get(index);
    }

    public int indexOfItem(T e) {
        return values.indexOf(e);
    }

    public boolean containsItem(T e) {
        return values.contains(e);
    }

    public boolean removeItem(T e) {
        boolean removed = values.remove(e);
        if (removed) {
            // The range is recomputed over the whole list after a removal.
            moveItem(0, values.size() - 1);
        }
        return removed;
    }

    public boolean removeLast() {
        return !values.isEmpty() && removeItem(values.get(values.size() - 1));
    }

    public void clear() {
        values.clear();
        moveItem(0, -1);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public int getSize() {
        return values.size();
    }

    public int getEntryCount() {
        return values.size();
    }

    public float getWidth() {
        // Returns yMin, the smallest non-NaN value, not a width.
        return yMin;
    }

    public float getHeight() {
        // Returns yMax, the largest non-NaN value.
        return yMax;
    }

    public String getText() {
        return label;
    }

    public List<Integer> getIndices() {
        return colors;
    }

    /** 第 index 个数据的颜色，颜色循环使用 */
    public int getCountAt(int index) {
        // Colours repeat: with 3 colours, index 4 uses colour 1. An empty colour list throws
        // ArithmeticException.
        return colors.get(index % colors.size());
    }

    public void setStyle(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getStyleHolder() {
        return valueFormatter;
    }

    public Typeface getTypeface() {
        return valueTypeface;
    }

    public float getLineSpacing() {
        // Returns the value text size.
        return valueTextSize;
    }

    public int getStart() {
        // Returns the value text colour.
        return valueTextColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean hasSpan() {
        return highlightEnabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public AxisModel.AxisDependency getAlignment() {
        return axisDependency;
    }

    public AxisModel.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    public void setAxisDependency(AxisModel.AxisDependency dependency) {
        this.axisDependency = dependency;
    }
}
