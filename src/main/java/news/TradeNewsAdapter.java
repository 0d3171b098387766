/*
 * Backs a RecyclerView of news rows, where each Order shows two string fields in list_item_news.
 * setData replaces the list and appendData adds a page, and both redraw the whole list with
 * notifyDataSetChanged. getLastId gives the long field of the last item, used as the cursor for
 * fetching the next page, or 0 when the list is empty.
 */
package news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

/**
 * 交易快讯列表：内容与发布时间，翻页时以最后一条的时间向后取
 */
public class TradeNewsAdapter extends RecyclerView.Adapter<TradeNewsAdapter.NewsViewHolder> {

    public LayoutInflater inflater;
    public OrderList items = new OrderList();

    public TradeNewsAdapter(BaseActivity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Returns null for any out-of-range position instead of throwing.
     */
    public Order getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    /**
     * On an empty list size() - 1 is -1, so getItem returns null and the result is 0.
     */
    public long getLastId() {
        Order last = getItem(items.size() - 1);
        return last == null ? 0 : last.getLong(TextHelper.lookupPair("", ""));
    }

    public void setData(OrderList list) {
        // A null list empties the adapter, because appendData skips the add but still redraws.
        items = new OrderList();
        appendData(list);
    }

    public void appendData(OrderList list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewsViewHolder(inflater.inflate(R.layout.list_item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        Order news = getItem(position);
        holder.titleView.setText(news.getString(TextHelper.lookupPair("", "")));
        holder.timeView.setText(news.getString(TextHelper.lookupPair("", "")));
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
