/*
 * Configures ItemTouchHelper for drag-only reordering. Swipe and long-press drag are turned off,
 * so a drag begins only when code starts it explicitly. Grid layouts may drag in four directions
 * and other layouts only up and down. A move between rows of the same view type is passed to an
 * ItemMoveAdapter. Holders implementing ItemSelectionHolder are told when a drag picks them up and
 * when it ends.
 */
package app.optional;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.touch.ItemMoveAdapter;

import app.select.ItemSelectionHolder;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder
            viewHolder) {
        // Lets the holder undo its picked-up look before the helper resets the view.
        if (viewHolder instanceof ItemSelectionHolder) {
            ((ItemSelectionHolder)viewHolder).onItemClear();
        }
            super.clearView(recyclerView, viewHolder);
        }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,
                                  int actionState) {
            // The idle state is reported when a drag ends, so only the start of an action notifies
            // the holder.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                if (viewHolder instanceof ItemSelectionHolder) {
                    ((ItemSelectionHolder)viewHolder).onItemSelected();
                }
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int dragFlags;
        if (layoutManager instanceof GridLayoutManager ||
                layoutManager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Zero swipe flags match isItemViewSwipeEnabled returning false.
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
                          RecyclerView.ViewHolder targetViewHolder) {

        // Rows of different view types cannot swap. Returning false leaves the dragged row unmoved
        // over that target.
        if (srcViewHolder.getItemViewType() != targetViewHolder.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemMoveAdapter) {
            ((ItemMoveAdapter)recyclerView.getAdapter()).onItemMove(srcViewHolder.getAdapterPosition(),
                    targetViewHolder.getAdapterPosition());
        }
        // True is returned even when the adapter is not an ItemMoveAdapter, in which case no data
        // moves.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }
}
