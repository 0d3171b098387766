/*
 * Lists historical quotes, with each row showing a bean's time, buy and sell text in
 * item_history_quotation. items may be null until the first addItems or setItems call, which
 * creates the list on demand; until then getItemCount reports 0. Both mutators refresh the whole
 * list.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bean.HistoryQuotationBean;
import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史行情Adapter：时间、买价、卖价
 */
public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<HistoryQuotationBean.DataBeanX.DataBean> items;

    public HistoryAdapter(Context context, List<HistoryQuotationBean.DataBeanX.DataBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 追加数据
     */
    public void addItems(List<HistoryQuotationBean.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        // list must not be null, since addAll throws on null.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItems(List<HistoryQuotationBean.DataBeanX.DataBean> list) {
        if (null == items) {
            items = new ArrayList<>();
        }
        // Clears in place instead of replacing the reference, so a list passed to the constructor
        // is emptied too. Passing the adapter's own list here leaves it empty.
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only builds HistoryViewHolder, so this
        // cast holds.
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
        HistoryQuotationBean.DataBeanX.DataBean bean = items.get(position);
        viewHolder.timeView.setText(bean.getTime());
        viewHolder.buyView.setText(bean.getBuy());
        viewHolder.sellView.setText(bean.getSell());
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the constructor's context rather than the parent's.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_quotation, viewGroup, false));
    }

    /**
     * As an inner class, each holder keeps a reference to its adapter.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView buyView;
        public TextView sellView;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tvItemTradeTime);
            buyView = itemView.findViewById(R.id.buy_price);
            sellView = itemView.findViewById(R.id.sell_price);
        }
    }
}
