/*
 * Declares the contract for an indexed collection of Measure items that also carries text, width,
 * height, line spacing, a typeface, a value formatter and an axis alignment. Implementers supply
 * the abstract methods, and the default methods only forward to them. So getEntryCount,
 * getEntryForIndex, getValuesForXIndex, isHighlightEnabled, getValueFormatter, getAxisDependency
 * and getDependency give the same results as getSize, getItem, getPositions, hasSpan,
 * getStyleHolder and getAlignment.
 */
package app.font;

import android.graphics.Typeface;

import app.format.ValueFormatter;
import app.util2.Measure;
import axis.AxisModel;
import dataset.BaseDataSet.SpanOptions;

import java.util.List;

public interface FontSpan<T extends Measure> {


    public int getIndexAt(int cx);

    public int getCountAt(int index);

    public float[] getPositions(int startInedx);

    public List<T> getItemsAt(int index);

    // 横轴位置上的数据项
    default List<T> getEntriesForValue(float index) {
        // The float is narrowed by a cast that truncates toward zero, so 2.9 reads index 2 and
        // -0.5 reads index 0.
        return getItemsAt((int) index);
    }

    public void setStyle(ValueFormatter style);

    public boolean hasSpan();

    public T getAt(int index);

    public boolean isEmpty();

    public boolean isVisible();

    public int getSize();

    public int getStart();

    public float getOffset(int item_index);

    public void clear();

    public boolean removeLast();

    public boolean removeItem(T item);

    public int indexOfItem(T item);

    public T getItem(int index);

    public boolean containsItem(T item);

    public void moveItem(int index, int i);

    public T insertItem(int index, SpanOptions dataSet_entryAtIndex_INSERT);

    public String getText();

    public float getWidth();

    public float getHeight();

    public float getLineSpacing();

    public List<Integer> getIndices();

    public Typeface getTypeface();

    ValueFormatter getStyleHolder();

    AxisModel.AxisDependency getAlignment();

    // 同上各方法的另一个名字
    default int getEntryCount() {
        return getSize();
    }

    default T getEntryForIndex(int index) {
        return getItem(index);
    }

    default float[] getValuesForXIndex(int index) {
        return getPositions(index);
    }

    default boolean isHighlightEnabled() {
        return hasSpan();
    }

    default ValueFormatter getValueFormatter() {
        return getStyleHolder();
    }

    /**
     * Both this method and getDependency return getAlignment, so overriding getAlignment changes
     * both.
     */
    default AxisModel.AxisDependency getAxisDependency() {
        return getAlignment();
    }

    default AxisModel.AxisDependency getDependency() {
        return getAlignment();
    }
}
