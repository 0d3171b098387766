/*
 * Sizes a RecyclerView to one row: the width its width spec offers and the height of the first
 * item once measured.
 */
package large.imply.ingredient.participant;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DemocratDozen extends LinearLayoutManager {

    protected DemocratDozen() {
        super(null);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Both the state's and the layout manager's item counts must be positive before position 0
        // is fetched; otherwise the normal linear measurement is used.
        View view = state.getItemCount() > 0 && getItemCount() > 0 ? recycler.getViewForPosition(0) : null;
        if (view != null) {
            measureChild(view, widthSpec, heightSpec);
            int width = View.MeasureSpec.getSize(widthSpec);
            int height = view.getMeasuredHeight();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }
}
