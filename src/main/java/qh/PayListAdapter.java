/*
 * Lists order records in a RecyclerView, one row per Order held in dataSet. addData appends rows
 * and resetData replaces them, each followed by a full refresh. bindItem reads the id, the time
 * and three amount fields from each Order by key and formats them. It also colours feeLabel
 * according to the user's colour preference.
 */
package qh;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.GTConfig;

import app.ui.BaseRecyclerAdapter;
import date.DateUtils;
import orders.OrderList;
import model.Order;
import hyh.ph.bn.R;
import app.util.number.NumberUtils;
import app.util4.TextHelper;

import java.util.List;

public class PayListAdapter extends BaseRecyclerAdapter {

   public OrderList dataSet = new OrderList();

    public PayListAdapter(Activity context, RecyclerView recyclerview) {
        super(context, recyclerview);
    }

    @Override
    public int getItemCount() {
        // A null dataSet gives zero rows.
        if (dataSet != null) {
            return dataSet.size();
        } else {
            return 0;
        }
    }

    public void addData(OrderList data) {
        dataSet.addAll(data);
        notifyDataSetChanged();
    }

    public Order getItem(int position) {
        if (dataSet != null) {
            // Out-of-range or negative positions return null, e.g. position 5 with 5 orders, which
            // bindItem4 treats as nothing to bind.
            if (position >= 0 && position < dataSet.size()) {
                return dataSet.get(position);
            }
        }
        return null;
    }

    public void resetData(OrderList orders) {
        // Clears before adding, so the adapter then holds exactly the given orders.
        dataSet.clear();
        dataSet.addAll(orders);
        notifyDataSetChanged();
    }

    @Override
    public void initItems() {

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_depo_pay;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int position) {
        return new PayItemViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem4(viewHolder, position);
    }

    public final void bindItem4(RecyclerView.ViewHolder viewHolder, int position) {
        PayItemViewHolder transactionRecordItem;
        // createItemViewHolder returns a PayItemViewHolder, which this cast relies on.
        transactionRecordItem = (PayItemViewHolder) viewHolder;

        Order order = getItem(position);
        if (order == null) {
            return;
        }
        transactionRecordItem.itemView.setTag(position);

        transactionRecordItem.idLabel.setText(TextHelper.lookupPair("","") +
                order.getString(TextHelper.lookupPair("","")));

        // The order's time string is converted to local time, then every match of one pattern is
        // replaced. replaceAll treats its first argument as a regular expression.
        String time = DateUtils.convertToLocalTime(order.getString(TextHelper.lookupPair("","")));
        transactionRecordItem.timeLabel.setText(time.
                replaceAll(TextHelper.lookupPair("",""),
                        TextHelper.lookupPair("","")));

        // Each amount is parsed and formatted to 2 decimal places.
        transactionRecordItem.prePriceLabel.setText(NumberUtils.parseAndFormat(
                order.getString(TextHelper.lookupPair("","")),
                2));

        transactionRecordItem.feeLabel.setText(NumberUtils.parseAndFormat(
                order.getString(TextHelper.lookupPair("","")),
                2));
        transactionRecordItem.endPriceLabel.setText(NumberUtils.parseAndFormat(
                order.getString(TextHelper.lookupPair("","")),
                2));

        // feeLabel takes one of two colour resources depending on whether the colour preference
        // equals a fixed key. Any other preference value gives the second colour.
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
            transactionRecordItem.feeLabel.setTextColor(host.getResources().getColor(R.color.color_3EB87D));
        } else {
            transactionRecordItem.feeLabel.setTextColor(host.getResources().getColor(R.color.color_FB2E3B));
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder viewHolder, List payloads) {

    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, e.g. the third row has id 2, so an id follows the row
        // slot rather than the Order in it.
        return i;
    }

    public class PayItemViewHolder extends RecyclerView.ViewHolder {

        public TextView typeLabel;
        public TextView idLabel;
        public TextView timeLabel;

        public TextView prePriceLabel;
        public TextView feeLabel;
        public TextView endPriceLabel;

        public PayItemViewHolder(View itemView) {
            super(itemView);
            this.typeLabel = itemView.findViewById(R.id.tvItemType);
            this.idLabel = itemView.findViewById(R.id.tvItemId);
            this.timeLabel = itemView.findViewById(R.id.tvItemTime);
            this.prePriceLabel = itemView.findViewById(R.id.tvItemPre);
            this.feeLabel = itemView.findViewById(R.id.tvItemShouzhi);
            this.endPriceLabel = itemView.findViewById(R.id.tvItemEnd);

            // The bold typeface is applied only when GTConfig has one, otherwise the layout's
            // typeface stays. typeLabel and timeLabel keep the layout's typeface either way.
            if (GTConfig.instance().typefaceBold != null) {
                prePriceLabel.setTypeface(GTConfig.instance().typefaceBold);
                feeLabel.setTypeface(GTConfig.instance().typefaceBold);
                endPriceLabel.setTypeface(GTConfig.instance().typefaceBold);
                idLabel.setTypeface(GTConfig.instance().typefaceBold);
            }
        }
    }
}
