/*
 * Wraps a named list of measures as a base data set that is also a countable source, and keeps one
 * public color value, initially rgb(255, 187, 115), which setColor replaces.
 */
package app.chart2;

import android.graphics.Color;

import app.source.CountableSource;
import app.util2.Measure;

import dataset.BaseDataSet;

import java.util.List;

public abstract class ColoredDataSet<T extends Measure>
        extends BaseDataSet<T> implements CountableSource<T> {

    /**
     * default color
     */
    public int color = Color.rgb(255, 187, 115);

    public ColoredDataSet(List<T> list, String name) {
        super(list, name);
    }

    @Override
    public int getCount() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

}
