/*
 * Shows one RecyclerView row per entry of an OrderList, each built from the list_item_system_arraw
 * layout with a title text. Binding stores the row's position in the row view's tag. A tap on the
 * item_layout view reads that tag back and passes the position, together with the entry at that
 * position, to the ItemClickListener. Item ids are simply positions.
 */
package app.settings3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util4.TextHelper;

import orders.OrderList;

import hyh.ph.bn.R;

import listener.ItemClickListener;

public class ArrowListAdapter extends RecyclerView.Adapter {
    public ItemClickListener itemListener = null;
    public OrderList items;
    public LayoutInflater inflater = null;

    /**
     * The id is the position, so an item's id changes whenever items are inserted or removed ahead
     * of it.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public ArrowListAdapter(Activity activity, OrderList iTables, ItemClickListener itemClickListener) {
        this.inflater = activity.getLayoutInflater();
        this.items = iTables;
        this.itemListener = itemClickListener;
    }

    /**
     * Returns an empty string when the list is null or i is outside 0..size-1. For example, with 3
     * items, i = 3 gives "".
     */
    public String getItemTitle(int i) {
        if (this.items == null || i < 0 || i >= this.items.size()) {
            return "";
        }
        return this.items.get(i).getString(TextHelper.lookupPair("", ""));
    }

    /**
     * Same lookup as getItemTitle, except that it signals a missing list or a bad index with null
     * instead of an empty string.
     */
    public String getItemTitleOrNull(int i) {
        if (this.items == null || i < 0 || i >= this.items.size()) {
            return null;
        }
        return this.items.get(i).getString(TextHelper.lookupPair("", ""));
    }

    public int getItemCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        String itemTitle = getItemTitle(i);
        if (itemTitle != null) {
            // This tag is the position that onItemClick reads when the row is tapped, so it has to
            // be refreshed on every bind as rows are recycled.
            itemViewHolder.itemView.setTag(i);
            itemViewHolder.titleView.setText(itemTitle);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(this.inflater.inflate(R.layout.list_item_system_arraw, viewGroup, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ItemViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.item_title);
            // The listener is attached once, when the holder is created. The position is resolved
            // only at click time, from the tag, so a recycled holder reports its current row.
            view.findViewById(R.id.item_layout).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ItemViewHolder.this.onItemClick(view);
                }
            });
        }

        public void onItemClick(View view) {
            if (ArrowListAdapter.this.itemListener != null) {
                int intValue = ((Integer) this.itemView.getTag()).intValue();
                ArrowListAdapter.this.itemListener.onItemClick(intValue, ArrowListAdapter.this.items.get(intValue));
            }
        }
    }
}
