/*
 * Binds a list of record beans to rows inflated from item_history_record_money, one row per bean.
 * setData swaps in a copy of the given list and addData appends; both are followed by a full
 * refresh.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.date.DateUtils;
import hyh.ph.bn.R;
import large.junior.reservation.wife.StockBroken;

/**
 * 资金记录列表：时间、单号与收入或支出金额
 */
public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.RecordViewHolder> {
    public Context context;
    public List<StockBroken.DataBeanX.DataBean> items;

    public RecordAdapter(Context context, List<StockBroken.DataBeanX.DataBean> items) {
        this.context = context;
        // A null list becomes an empty one so getItemCount never fails; a non-null list is kept as
        // is, so addData then appends into the caller's own list.
        this.items = items == null ? new ArrayList<>() : items;
    }

    public void setData(List<StockBroken.DataBeanX.DataBean> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<StockBroken.DataBeanX.DataBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_record_money, parent, false));
    }

    @Override
    public void onBindViewHolder(RecordViewHolder holder, int position) {
        StockBroken.DataBeanX.DataBean item = items.get(position);
        // jointime is turned into its string form before formatting.
        holder.timeView.setText(DateUtils.formatTimestamp("" + item.getJointime(), null));
        holder.pnoView.setText(item.getPno());
        String income = item.getIncome();
        // Shows income when it is non-empty and expenditure otherwise; for example, an income of
        // "" with an expenditure of "-50" shows "-50".
        holder.amountView.setText(income != null && income.length() > 0 ? income : item.getExpenditure());
    }

    public static class RecordViewHolder extends RecyclerView.ViewHolder {
        public TextView timeView;
        public TextView pnoView;
        public TextView amountView;

        public RecordViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            pnoView = itemView.findViewById(R.id.tv_content);
            amountView = itemView.findViewById(R.id.tv_amount);
        }
    }
}
