/*
 * A RecyclerView adapter for the profit and loss report that lists past orders. initItems rebuilds
 * the list from ProductManager's history products, sorted by rank. bindItem resolves the row's
 * Order into the shared currentItem field, and bindViews then reads that field to fill each
 * TextView of a ProfitViewHolder. The opening price, closing price, time, swap, commission, lot,
 * direction and profit are each read from the Order by a key from TextHelper.lookupPair. The
 * profit text is also coloured by ThemeColors.
 */
package app.profit2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.MainApplication;
import app.data.ProductManager;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;

import orders.OrderList;

import model.Order;

import hyh.ph.bn.R;

import java.util.List;

import format.MoneyFormatter;

import time.TimeFormatter;

import app.theme.ThemeColors;

/**
 * 盈亏报告
 */
public class ProfitAdapter extends BaseRecyclerAdapter {

    /**
     * Backing data for the rows. initItems replaces its contents but never the list object itself.
     */
    public OrderList items = new OrderList();

    public Context context;

    /**
     * Set by bindItem just before bindViews. bindViews reads only this field, so bindViews must
     * not run before bindItem has set it for the row being bound.
     */
    public Order currentItem;

    public ProfitAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    @Override
    public void initItems() {
        // Clearing first means a repeated call replaces the rows rather than adding the history a
        // second time.
        items.clear();
        items.addAll(ProductManager.getInstance().sortByRank(ProductManager.getInstance().historyProducts, 2));
        // The adapter is refreshed only through notifyIfNotBinding after the list has been
        // rebuilt.
        notifyIfNotBinding();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // getItem returns null for a bad position. The null check below then skips binding, so the
        // holder keeps whatever text it showed before.
        currentItem = getItem(position);
        ProfitViewHolder viewHolder = (ProfitViewHolder) holder;
        if (currentItem != null) {
            bindViews(viewHolder);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
    }

    public Order getItem(final int position) {
        if (position < 0 || position >= items.size() || items == null || items.get(position) == null) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Sets all nine TextViews from currentItem. Each value is fetched from the Order by a
     * looked-up key, and the time value is passed through TimeFormatter.
     */
    public final void bindViews(ProfitViewHolder viewHolder) {
        viewHolder.productName.setText(ProductManager.getInstance().getLocalizedName(currentItem));
        viewHolder.openPrice.setText(currentItem.getString(TextHelper.lookupPair("","")) + "");
        viewHolder.closePrice.setText(currentItem.getString(TextHelper.lookupPair("","")) + "");
        viewHolder.time.setText(TimeFormatter.getInstance().format(currentItem.getNumber(TextHelper.lookupPair("","")) ));
        viewHolder.swap.setText(currentItem.getString(TextHelper.lookupPair("","")));
        viewHolder.commission.setText(currentItem.getString(TextHelper.lookupPair("","")));

        stateHelper.check();

        // Only a value of exactly 1 picks the buy label. Any other number, not just 2, shows the
        // sale label.
        if (currentItem.getNumber(TextHelper.lookupPair("","")) == 1) {
            //下单类型，1买入2卖出
            viewHolder.lotType.setText(MainApplication.getAppString(R.string.order_trade_type_buy));
        } else {
            viewHolder.lotType.setText(MainApplication.getAppString(R.string.order_trade_type_sale));
        }
        viewHolder.lotValue.setText(currentItem.getString(TextHelper.lookupPair("","")));
        // MoneyFormatter builds the profit text from a string field and a number field.
        // ThemeColors then colours the same view from a number field, so the text and colour are
        // worked out separately.
        viewHolder.profit.setText(MoneyFormatter.formatProfit(currentItem.getString(TextHelper.lookupPair("","")),currentItem.getNumber(TextHelper.lookupPair("",""))));
        ThemeColors.getInstance().setTrendTextColor(viewHolder.profit, currentItem.getNumber(TextHelper.lookupPair("","")) );
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_profit;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new ProfitViewHolder(view);
    }

    /**
     * Inner view holder that looks up each row's nine TextViews once, when it is created, so
     * binding only sets text.
     */
    public class ProfitViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public TextView time;
        public TextView lotValue;
        public TextView lotType;
        public TextView openPrice;
        public TextView closePrice;
        public TextView profit;
        public TextView commission;
        public TextView swap;

        public ProfitViewHolder(View view) {
            super(view);
            productName = (TextView) view.findViewById(R.id.trade_prd_name);
            time = (TextView) view.findViewById(R.id.trade_time);
            lotValue = (TextView) view.findViewById(R.id.lotV);
            lotType = (TextView) view.findViewById(R.id.lotV_type);
            openPrice = (TextView) view.findViewById(R.id.trade_open_price);
            closePrice = (TextView) view.findViewById(R.id.trade_close_price);
            profit = (TextView) view.findViewById(R.id.trade_profit);
            commission = (TextView) view.findViewById(R.id.trade_Commission);
            swap = (TextView) view.findViewById(R.id.trade_swap);
        }
    }
}
