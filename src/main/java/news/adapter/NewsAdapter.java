/*
 * Backs one channel's news list, where each Order row shows a title and a formatted time, and
 * tapping a row passes its position and item to the ItemClickListener. Read state lives in the
 * static readIds set, so every NewsAdapter shares it and it lasts as long as the process.
 * markAsRead adds an id and redraws, and each bind selects the title when its id is in the set.
 */
package news.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

import app.util4.TextHelper;
import hyh.ph.bn.R;
import listener.ItemClickListener;
import model.Order;
import orders.OrderList;
import time.TimeFormatter;

/**
 * 资讯频道的新闻列表：标题与时间，读过的新闻标题置为选中（样式里显示为已读）
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsViewHolder> {
    public static final Set<String> readIds = new HashSet<>();

    public LayoutInflater inflater;
    public String channelId;
    public String sourceType;
    public ItemClickListener listener;
    public OrderList items = new OrderList();

    public NewsAdapter(Activity activity, String channelId, String sourceType, ItemClickListener listener) {
        this.inflater = LayoutInflater.from(activity);
        this.channelId = channelId;
        this.sourceType = sourceType;
        this.listener = listener;
    }

    public Order getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void setData(OrderList list) {
        items = new OrderList();
        appendData(list);
    }

    public void appendData(OrderList list) {
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws every row, since any bound title may carry this id.
     */
    public void markAsRead(String id) {
        readIds.add(id);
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
        if (news == null) {
            return;
        }
        // Stores the position as the view's tag so the holder's click handler can find the item.
        // It is set again on each bind because holders are recycled.
        holder.itemView.setTag(position);
        holder.titleView.setText(news.getString(TextHelper.lookupPair("", "")));
        // Sets the selected state, which the style shows as read, to true or false on every bind,
        // so a recycled holder never keeps the previous row's state.
        holder.titleView.setSelected(readIds.contains(news.getString(TextHelper.lookupPair("", ""))));
        holder.timeView.setText(TimeFormatter.getInstance().formatTime(news.getLong(TextHelper.lookupPair("", ""))));
    }

    public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView titleView;
        public TextView timeView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the tag set in onBindViewHolder. getItem returns null if that position is no
            // longer in the list.
            int position = (Integer) v.getTag();
            if (listener != null) {
                listener.onItemClick(position, getItem(position));
            }
        }
    }
}
