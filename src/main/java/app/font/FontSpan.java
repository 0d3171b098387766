package app.font;

import android.graphics.Typeface;

import app.format.ValueFormatter;
import app.util2.Measure;
import ti.AxisModel;
import vb.BaseDataSet.SpanOptions;

import java.util.List;

public interface FontSpan<T extends Measure> {


    public int getIndexAt(int cx);

    public int getCountAt(int index);

    public float[] getPositions(int startInedx);

    public List<T> getItemsAt(int index);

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
}
