/*
 * Checks that the DemocratDozen layout manager lets a RecyclerView measure to its exact width when
 * the adapter has no items, both from the start and after its only row is removed. A minimal
 * adapter with a settable count supplies blank rows.
 */
package large.imply.ingredient.participant;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DemocratDozenTest {

    /**
     * getItemCount reads count each time it is called, so changing the field and notifying the
     * adapter empties the list in place.
     */
    static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    @Test
    public void measuresAListWhoseAdapterHoldsNoItems() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new DemocratDozen());
        list.setAdapter(new Rows(0));
        // The width is exact at 300 while the height is unspecified, so the height has to come
        // from the content, which is empty here.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(300, list.getMeasuredWidth());
    }

    @Test
    public void measuresAListWhoseItemsWereAllRemoved() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new DemocratDozen());
        Rows rows = new Rows(1);
        list.setAdapter(rows);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        list.measure(widthSpec, heightSpec);
        // The layout pass attaches the single row, so the later measure starts from a list that
        // once had a child.
        list.layout(0, 0, 300, list.getMeasuredHeight());

        rows.count = 0;
        rows.notifyDataSetChanged();
        list.measure(widthSpec, heightSpec);
        assertEquals(300, list.getMeasuredWidth());
    }
}
