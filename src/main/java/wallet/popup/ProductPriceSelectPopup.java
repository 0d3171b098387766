/*
 * Shows a list of string options in a popup, highlights the currently selected one and reports the
 * tapped position to a callback. The constructor stores the title, selected index, activity and
 * items, then calls showPopup with the list layout. setContentView wires a RecyclerView to a
 * SelectAdapter that reads items and selectedIndex straight from the enclosing popup. When a row
 * is tapped, its view holder closes the popup, moves the highlight through the adapter and then
 * passes the position to the callback.
 */
package wallet.popup;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import camp.birth.mouth.boom.PracticeEliminate;

import hyh.ph.bn.R;

import click.ClickGuard;
import qc.PopupHelper;
import listener.ItemClickListener;

public class ProductPriceSelectPopup extends PopupHelper {
    public String[] items;
    public int selectedIndex;
    public String title;
    public Activity activity2;

    /**
     * The fields are assigned before showPopup because setContentView and the adapter read
     * activity2 and items.
     */
    public ProductPriceSelectPopup(Activity activity, View anchorView, String title, int selectedIndex, String[] items, ItemClickListener popupCallback) {
        this.title = title;
        this.selectedIndex = selectedIndex;
        this.activity2 = activity;
        this.items = items;
        showPopup(activity, anchorView, R.layout.order_product_list_price, popupCallback, -2, -2);
    }

    @Override
    public void setContentView(View view) {
        LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.list_layout);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.pop_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity2);
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new SelectAdapter(activity2);
        this.recyclerView.setAdapter(adapter);
    }

    public void showDropDown(View anchor) {
        // The popup is shown only if it is not already showing, has at least one item, the
        // activity is not finishing and an anchor was given. In any other case the call does
        // nothing.
        if (!this.isShowing() && this.adapter.getItemCount() >= 1 && !activity2.isFinishing() && anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            this.popupWindow.showAsDropDown(anchor, 0, 0, 80);
        }
    }

    public class SelectAdapter extends RecyclerView.Adapter {
        public LayoutInflater inflater;

        public SelectAdapter(Activity activity) {
            this.inflater = LayoutInflater.from(activity);
        }

        /**
         * Any index outside 0 to length-1 yields null. For example, with three items, index 3
         * returns null and index 2 returns the last item.
         */
        public String getItem(int index) {
            return index >= 0 && index < ProductPriceSelectPopup.this.items.length ? ProductPriceSelectPopup.this.items[index] : null;
        }

        /**
         * The index is written to the enclosing popup's field, so the adapter and the popup share
         * one selection. notifyDataSetChanged rebinds every row so the highlight moves.
         */
        public void setSelectedIndex(int index) {
            ProductPriceSelectPopup.this.selectedIndex = index;
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null items array counts as zero rows, which also stops showDropDown from opening
            // the popup.
            return ProductPriceSelectPopup.this.items != null ? ProductPriceSelectPopup.this.items.length : 0;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = this.inflater.inflate(R.layout.list_item_select, parent, false);
            SelectAdapter.SelectViewHolder viewHolder = new SelectAdapter.SelectViewHolder(contentView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SelectAdapter.SelectViewHolder selectHolder = (SelectAdapter.SelectViewHolder) holder;
            if (selectHolder.typeView != null) {
                String item = this.getItem(position);
                selectHolder.typeView.setText(item);
                // The tag holds the row position, and onClick reads it back to learn which item
                // was tapped.
                selectHolder.typeView.setTag(position);
                // Selection is set explicitly on both branches, so a recycled row does not keep a
                // highlight from an earlier position.
                if (ProductPriceSelectPopup.this.selectedIndex == position) {
                    selectHolder.typeView.setSelected(true);
                } else {
                    selectHolder.typeView.setSelected(false);
                }

            }
        }

        public class SelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public PracticeEliminate typeView;

            public SelectViewHolder(View itemView) {
                super(itemView);
                this.typeView = (PracticeEliminate) itemView.findViewById(R.id.item_select_type);
                this.typeView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Rapid repeated taps are dropped, and taps do nothing when no callback was
                // supplied.
                if (!ClickGuard.isFastClick()) {
                    if (ProductPriceSelectPopup.this.popupCallback != null) {
                        int position = (Integer) view.getTag();
                        // The popup is dismissed and made non-focusable before the selection is
                        // updated. The callback runs last and receives the position with a null
                        // second argument.
                        ProductPriceSelectPopup.this.dismissPopup();
                        ProductPriceSelectPopup.this.popupWindow.setFocusable(false);
                        ProductPriceSelectPopup.this.popupWindow.update();
                        ((SelectAdapter) ProductPriceSelectPopup.this.adapter).setSelectedIndex(position);
                        ProductPriceSelectPopup.this.popupCallback.onItemClick(position, null);
                    }
                }
            }
        }
    }

    public void showAt(View anchor) {
        showDropDown(anchor);
    }
}
