/*
 * Contract for a source of drop-down views: an item count, a view for each drop-down position, a
 * main view, and registration of data-set observers.
 */
package app.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface DropDownAdapter {
    int getCount();

    View getDropDownView(int i2, View view, ViewGroup viewGroup);

    View getView(View view, ViewGroup viewGroup);

    void registerDataSetObserver(DataSetObserver dataSetObserver);

    void unregisterDataSetObserver(DataSetObserver dataSetObserver);
}
