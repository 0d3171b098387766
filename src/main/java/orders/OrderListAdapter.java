/*
 * RecyclerView adapter for trade records. initItems refills its OrderList from ProductManager's
 * latestProducts, ordered by sortByRank. bindItem fills one list_item_deal row per Order with the
 * product name, formatted time, side label, lot and price. The field keys come from
 * TextHelper.lookupPair.
 */
package orders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.core.MainApplication;
import app.data.ProductManager;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;
import hyh.ph.bn.R;
import model.Order;
import time.TimeFormatter;

/**
 * 成交记录
 */
public class OrderListAdapter extends BaseRecyclerAdapter {

    /**
     * This list is kept for the adapter's lifetime; initItems clears and refills it rather than
     * replacing it.
     */
    public OrderList items = new OrderList();

    public OrderListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
    }

    @Override
    public void initItems() {
        items.clear();
        items.addAll(ProductManager.getInstance().sortByRank(ProductManager.getInstance().latestProducts, 2));
        // After the refill, the view is refreshed through the base adapter's notifyIfNotBinding.
        notifyIfNotBinding();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // position stays below getItemCount, so get does not return null here.
        Order item = items.get(position);
        DealViewHolder viewHolder = (DealViewHolder) holder;
        viewHolder.productName.setText(ProductManager.getInstance().getLocalizedName(item));
        // In the side label that follows, only the value 1 shows buy; any other value, not just 2,
        // shows the sell label.
        viewHolder.time.setText(TimeFormatter.getInstance().format(item.getNumber(TextHelper.lookupPair("", ""))));
        //下单类型，1买入2卖出
        viewHolder.lotType.setText(MainApplication.getAppString(item.getNumber(TextHelper.lookupPair("", "")) == 1
                ? R.string.order_trade_type_buy : R.string.order_trade_type_sale));
        viewHolder.lotValue.setText(item.getString(TextHelper.lookupPair("", "")));
        viewHolder.price.setText(item.getString(TextHelper.lookupPair("", "")));
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_deal;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new DealViewHolder(view);
    }

    public class DealViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public TextView time;
        public TextView lotType;
        public TextView lotValue;
        public TextView price;

        public DealViewHolder(View view) {
            super(view);
            // Each view is looked up once per holder and reused on every bind.
            productName = (TextView) view.findViewById(R.id.trade_prd_name);
            time = (TextView) view.findViewById(R.id.trade_time);
            lotType = (TextView) view.findViewById(R.id.lotV_type);
            lotValue = (TextView) view.findViewById(R.id.lotV);
            price = (TextView) view.findViewById(R.id.trade_open_price);
        }
    }
}
