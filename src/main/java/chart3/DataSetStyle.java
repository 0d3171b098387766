package chart3;

import android.graphics.DashPathEffect;

import app.source.CountableSource;
import app.util2.Measure;

/**
 * Models object to provide style for array of data with wrapper objects of [T] type.
 */
public interface DataSetStyle<T extends Measure> extends CountableSource<T> {

    /** @return is highlight enabled */
    boolean isHighlightEnabled();

    /** @return line width */
    float getLineWidth();

    /** @return is dash enabled */
    boolean isDashEnabled();

    /** @return DashPathEffect */
    DashPathEffect getDashPathEffect();

    /** @return highlight line color */
    default int getLineColor() {
        return getCount();
    }
}
