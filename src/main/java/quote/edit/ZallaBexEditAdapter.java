/*
 * Lets the user reorder the quote list. The adapter copies the list from `QuoteListManager` into
 * its own `OrderList` when it is built and on `refresh`. Each row shows a product name and a
 * to-top button. The button moves that row to index 0, redraws, and then `release` saves the list
 * and posts an event on `EventBus`.
 */
package quote.edit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.bus.EventBus;
import app.deposit2.QuoteListManager;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

public class ZallaBexEditAdapter extends BaseAdapter {

    public Activity activity;
    public OrderList items;

    /**
     * Rows are copied into a local list, so reordering touches only this copy until `release`
     * writes it back.
     */
    public ZallaBexEditAdapter(Activity activity) {
        this.activity = activity;
        items = new OrderList();
        items.addAll(QuoteListManager.getInstance().getQuoteList());
    }

    // Saves the current order and notifies listeners of the change
    public final void release() {
        QuoteListManager.getInstance().saveQuoteList(items);
        EventBus.getInstance().post(TextHelper.lookupPair("", ""), "");
    }

    /**
     * Reloads from the manager and replaces any local reordering that `release` has not saved.
     */
    public void refresh() {
        items.clear();
        items.addAll(QuoteListManager.getInstance().getQuoteList());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index serves as the id, so ids change when rows move.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Reuses a recycled row's `ViewHolder` from its tag and inflates a new row only when none
        // is given.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.quote_float_edit_item, null);
            viewHolder = new ViewHolder();
            viewHolder.productName = (TextView) view.findViewById(R.id.product_name);
            viewHolder.toTop = (ImageView) view.findViewById(R.id.to_top);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final Order order = items.get(position);
        if (order != null) {
            viewHolder.productName.setText(order.getString(TextHelper.lookupPair("", "")));
        }
        // The listener is set again on every bind, so the captured `position` matches the row's
        // current index. Tapping index 3 removes it, inserts it at 0 and shifts rows 0–2 down by
        // one.
        viewHolder.toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Move the tapped item to the top of the list
                Order order = (Order) items.getItems().remove(position);
                items.add(0, order);
                notifyDataSetChanged();
                release();
            }
        });
        return view;
    }

    public class ViewHolder {
        public TextView productName;
        public ImageView toTop;
    }
}
