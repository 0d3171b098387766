/*
 * Shows the position records held by RecordCache as rows, sorted by ProductManager.sortByRank on a
 * column read from config. initItems rebuilds the list and RecordCache's id-to-position index
 * together; onItemsChecked later maps changed ids through that index and calls notifyItemChanged
 * with the order as payload, which bindItemPayload binds without touching the product name.
 * bindOrder fills one of two layout groups chosen by formatEnabled. Row clicks read the row
 * position from the item view's tag and open chart or position screens through ActivityManager,
 * after fast-click, network and login checks.
 */
package position;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import account.ConfigCenter;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.network.NetworkUtils;
import app.stats.LogBuffer;
import app.theme.ThemeColors;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;
import betting.odds.OddsCalculator;
import records.RecordCache;
import click.ClickGuard;
import time.TimeFormatter;
import model.Order;
import format.MoneyFormatter;
import orders.OrderList;
import session.AccountManager;
import state.ItemStateHelper;

public class TradeListAdapter extends BaseRecyclerAdapter {

    public Context context;
    public OrderList orders;
    public String placeHolder = TextHelper.lookupPair("", "");
    /**
     * Captured from stateHelper when the adapter is created; bindOrder signals it through onBind
     * before changing any view.
     */
    public ItemStateHelper bindMonitor = stateHelper;

    public TradeListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.orders = new OrderList();
        this.context = context;
        // Read once here with default true; it selects the layout group in bindOrder, so a later
        // config change shows only in a new adapter.
        formatEnabled = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("",""), true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position3;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        RecyclerView.ViewHolder holder = new TradeViewHolder(itemView);
        return holder;
    }

    @Override
    public void initItems() {
        // Clears first so a repeated call replaces the rows rather than appending to them;
        // notifyIfNotBinding then refreshes the list.
        orders.clear();
        int column = GTConfig.instance().getIntByPhoneValue(TextHelper.lookupPair("",""), 2);
        OrderList sortedOrders = ProductManager.getInstance().sortByRank(RecordCache.getInstance().records, column);
        orders.addAll(sortedOrders);
        // Must run after addAll: getPosition in onItemsChecked uses the index built here, so a
        // stale index would send updates to the wrong rows.
        RecordCache.getInstance().rebuildIndex(this.orders);

        notifyIfNotBinding();
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onItemsChecked(final ArrayList<Integer> changedItems) {

        // Nothing happens while binding is set or for a null or empty change list.
        if (binding || changedItems == null || changedItems.size() <= 0) {
            return;
        }

        int changedSize = changedItems.size();
        for (int idx = 0; idx < changedSize; idx++) {
            Integer changeId = changedItems.get(idx);
            // Positions outside the current list are ignored, so an index that lags behind orders
            // cannot address a missing row.
            int position = RecordCache.getInstance().getPosition(changeId);
            if (position >= 0 && position < orders.size()) {
                // The order goes along as payload; bindItemPayload reads it back as the first
                // payload.
                notifyItemChanged(position, orders.get(position));
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Order order = getItemAt(position);
        TradeViewHolder myHolder = (TradeViewHolder) holder;
        // Every click handler in TradeViewHolder reads this stored position back to find its
        // order.
        myHolder.itemView.setTag(position);
        if (order != null) {
            myHolder.productName.setText(ProductManager.getInstance().getLocalizedName(order));
            bindOrder(myHolder, order);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is bound, the Order sent by onItemsChecked; the product name
        // stays as the last full bind set it.
        Order payLoadOrder = (Order) payloads.get(0);
        TradeViewHolder myHolder = (TradeViewHolder) holder;
        if (payLoadOrder != null) {
            bindOrder(myHolder, payLoadOrder);
        }
    }

    /**
     * Checks in order: network (prompting when absent), then a null order with a message dialog,
     * then OddsCalculator's access check on two of the order's fields; any failure returns false.
     */
    public final boolean isTradeAllowed(Order order) {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return false;
        }

        if (order == null) {
            showMessageDialog(TextHelper.lookupPair("",""));
            return false;
        }
        boolean flag = OddsCalculator.checkAccessDefault(host, order.getInt(TextHelper.lookupPair("","")), order.getInt(TextHelper.lookupPair("","")), false);
        return flag;
    }

    /**
     * Returns null for a position outside orders or a null entry; the click handlers turn that
     * into a message dialog.
     */
    public Order getItemAt(int position) {
        Order order = null;
        if (position >= 0 && position < orders.size()) {
            if (orders != null && orders.get(position) != null) {
                order = orders.get(position);
            }
        }
        return order;
    }

    public class TradeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView productName;
        public TextView profit;
        public TextView saleType;
        public TextView openPrice;
        public TextView closePrice;
        public TextView saleNum;
        public TextView tradeTime;
        public TextView profitRate;

        public View closeButton;
        public View modifyButton;
        public View chartButton;
        public View contentLayout;

        public TextView orderNum;
        public View divider;

        public View easyTitleLayout1;
        public View easyValueLayout1;
        public View easyTitleLayout2;
        public View easyValueLayout2;

        public View majorValueLayout1;
        public View majorValueLayout2;
        public TextView saleNum2;
        public TextView profit2;
        public TextView openPrice2;
        public TextView closePrice2;
        public TextView profitRate2;

        /**
         * Every id must exist in list_item_position3; contentLayout and the three buttons share
         * this holder as click listener, dispatched by view id in onClick.
         */
        public TradeViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.trade_prd_name);
            openPrice = (TextView) itemView.findViewById(R.id.trade_open_price);
            closePrice = (TextView) itemView.findViewById(R.id.trade_close_price);
            tradeTime = (TextView) itemView.findViewById(R.id.trade_time);
            profit = (TextView) itemView.findViewById(R.id.trade_profit);
            profitRate = (TextView) itemView.findViewById(R.id.trade_profit_rate);

            contentLayout = itemView.findViewById(R.id.rl_content);
            saleType = (TextView) itemView.findViewById(R.id.tv_trade_sale_type);
            saleNum = (TextView) itemView.findViewById(R.id.tv_trade_sale_num);
            orderNum = (TextView) itemView.findViewById(R.id.trade_prd_order_num);
            divider = itemView.findViewById(R.id.divide);

            closeButton = itemView.findViewById(R.id.close_btn);
            modifyButton = itemView.findViewById(R.id.modify_btn);
            chartButton = itemView.findViewById(R.id.chart_btn);

            contentLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);

            easyTitleLayout1 = itemView.findViewById(R.id.easy_title_layout1);
            easyTitleLayout2 = itemView.findViewById(R.id.easy_title_layout2);
            easyValueLayout1 = itemView.findViewById(R.id.easy_value_layout1);
            easyValueLayout2 = itemView.findViewById(R.id.easy_value_layout2);
            majorValueLayout1 = itemView.findViewById(R.id.major_value_layout1);
            majorValueLayout2 = itemView.findViewById(R.id.major_value_layout2);
            saleNum2 = (TextView) itemView.findViewById(R.id.tv_trade_sale_num2);
            profit2 = (TextView) itemView.findViewById(R.id.trade_profit2);
            openPrice2 = (TextView) itemView.findViewById(R.id.trade_open_price2);
            closePrice2 = (TextView) itemView.findViewById(R.id.trade_close_price2);
            profitRate2 = (TextView) itemView.findViewById(R.id.trade_profit_rate2);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_content) {
                onItemClick(v);
            } else if (id == R.id.close_btn) {
                LogBuffer.getInstance().log(TextHelper.lookupPair("",""), true, false);
                onCloseClick(v);
            } else if (id == R.id.modify_btn) {
                onModifyClick(v);
            } else if (id == R.id.chart_btn) {
                onChartClick(v);
            }
        }

        public void onChartClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Reads the position bindItem stored as the tag, so a full bind must have happened
            // before a click can resolve its row.
            int position = (int) itemView.getTag();
            Order order = getItemAt(position);
            if (!NetworkUtils.checkNetworkOrPrompt()) {
                return;
            }
            // Users not logged in or not authorized get the login screen; the null check on the
            // order runs only after that passes.
            if (AccountManager.getInstance().loggedIn && AccountManager.getInstance().authorized) {
                if (order == null) {
                    showMessageDialog(TextHelper.lookupPair("",""));
                    return;
                }
                // Passes the whole orders list along with two fields of the tapped order.
                ActivityManager.showChartActivity(host, order.getInt(TextHelper.lookupPair("","")),
                        order.getInt(TextHelper.lookupPair("","")), 2, orders);
            } else {
                AccountManager.getInstance().showLogin(host);
            }
        }

        public void onCloseClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            int position = (int) itemView.getTag();
            Order order = getItemAt(position);
            if (order == null) {
                showMessageDialog(TextHelper.lookupPair("",""));
                return;
            }
            // The close button and a tap on the row content open the same screen with mode 0; the
            // modify button uses mode 1.
            ActivityManager.gotoOnKeyPositionActivity(host, order.getInt(TextHelper.lookupPair("","")),
                    order.getInt(TextHelper.lookupPair("","")), 0);
        }

        public void onItemClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            int position = (int) itemView.getTag();
            Order order = getItemAt(position);
            if (order == null) {
                showMessageDialog(TextHelper.lookupPair("",""));
                return;
            }
            ActivityManager.gotoOnKeyPositionActivity(host, order.getInt(TextHelper.lookupPair("","")),
                    order.getInt(TextHelper.lookupPair("","")), 0);
        }

        public void onModifyClick(View v) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            int position = (int) itemView.getTag();
            Order order = getItemAt(position);
            // isTradeAllowed rejects a null order, so order is non-null past this point.
            if (!isTradeAllowed(order)) {
                return;
            }
            ActivityManager.gotoOnKeyPositionActivity(host, order.getInt(TextHelper.lookupPair("","")),
                    order.getInt(TextHelper.lookupPair("","")), 1);
        }
    }

    /**
     * synchronized on the adapter so full and payload binds do not interleave; it needs a non-null
     * order, which both callers check.
     */
    public final synchronized void bindOrder(TradeViewHolder viewHolder, Order order) {
        bindMonitor.onBind();
        // One side of the check gets the buy label and the other the sale label; the green and red
        // backgrounds swap when the colour preference matches the looked-up value, so the two
        // labels always get opposite colours.
        if (order.getInt(TextHelper.lookupPair("","")) == 1) {
            viewHolder.saleType.setText(MainApplication.getAppString(R.string.order_trade_type_buy_sim));
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                viewHolder.saleType.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                viewHolder.saleType.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        } else {
            viewHolder.saleType.setText(MainApplication.getAppString(R.string.order_trade_type_sale_sim));
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("",""))) {
                viewHolder.saleType.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                viewHolder.saleType.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }
        viewHolder.tradeTime.setText(TimeFormatter.getInstance().formatTime(order.getInt(TextHelper.lookupPair("",""))));
        viewHolder.orderNum.setText("" + order.getInt(TextHelper.lookupPair("","")));

        // formatEnabled shows the easy title and value groups and hides the major ones and
        // saleNum2; otherwise the reverse, and each branch writes only to the views it shows.
        if (formatEnabled) {
            viewHolder.easyTitleLayout1.setVisibility(View.VISIBLE);
            viewHolder.easyTitleLayout2.setVisibility(View.VISIBLE);
            viewHolder.easyValueLayout1.setVisibility(View.VISIBLE);
            viewHolder.easyValueLayout2.setVisibility(View.VISIBLE);
            viewHolder.majorValueLayout1.setVisibility(View.GONE);
            viewHolder.majorValueLayout2.setVisibility(View.GONE);
            viewHolder.saleNum2.setVisibility(View.GONE);
            viewHolder.saleNum.setText(order.getString(TextHelper.lookupPair("","")));
            viewHolder.openPrice.setText(order.getString(TextHelper.lookupPair("","")));
            // MoneyFormatter builds the profit text from a string and an int field of the order;
            // ThemeColors then colours it from another field.
            String profitTxt = MoneyFormatter.format(order.getString(TextHelper.lookupPair("","")), order.getInt(TextHelper.lookupPair("","")));
            viewHolder.profit.setText(profitTxt);
            viewHolder.profitRate.setText(order.getString(TextHelper.lookupPair("","")) + TextHelper.lookupPair("",""));
            ThemeColors.getInstance().setProfitColor(viewHolder.profit, order.getInt(TextHelper.lookupPair("","")));

            bindPriceTag(viewHolder.closePrice, order);
        } else {
            viewHolder.easyTitleLayout1.setVisibility(View.GONE);
            viewHolder.easyTitleLayout2.setVisibility(View.GONE);
            viewHolder.easyValueLayout1.setVisibility(View.GONE);
            viewHolder.easyValueLayout2.setVisibility(View.GONE);
            viewHolder.majorValueLayout1.setVisibility(View.VISIBLE);
            viewHolder.majorValueLayout2.setVisibility(View.VISIBLE);
            viewHolder.saleNum2.setVisibility(View.VISIBLE);
            // Here the quantity is wrapped in the order_trade_lot resource, while the easy layout
            // shows it raw.
            viewHolder.saleNum2.setText(MainApplication.getAppString(R.string.order_trade_lot, order.getString(TextHelper.lookupPair("",""))));
            String profitTxt = MoneyFormatter.format(order.getString(TextHelper.lookupPair("","")), order.getInt(TextHelper.lookupPair("","")));
            viewHolder.profit2.setText(profitTxt);
            viewHolder.profitRate2.setText(order.getString(TextHelper.lookupPair("","")) + TextHelper.lookupPair("",""));
            viewHolder.openPrice2.setText(order.getString(TextHelper.lookupPair("","")));
            bindPriceTag(viewHolder.closePrice2, order);
            ThemeColors.getInstance().setProfitColor(viewHolder.profit2, order.getInt(TextHelper.lookupPair("","")));
        }
    }

    /**
     * Writes a field of the order into tv and colours it with setPriceColor; a null order leaves
     * tv as it was.
     */
    public void bindPriceTag(TextView tv, Order order) {
        if (order == null) {
            return;
        }
        if (order.getInt(TextHelper.lookupPair("","")) == 1) {
            tv.setText(order.getString(TextHelper.lookupPair("","")));
            ThemeColors.getInstance().setPriceColor(tv, order.getInt(TextHelper.lookupPair("","")), 1, true);
        } else {
            tv.setText(order.getString(TextHelper.lookupPair("","")));
            ThemeColors.getInstance().setPriceColor(tv, order.getInt(TextHelper.lookupPair("","")), 1, true);
        }
    }

    /**
     * strId is a key into the asset config, whose text becomes the message of a dialog with an
     * empty title shown on host.
     */
    public final void showMessageDialog(String strId) {
        ConfirmDialog.createWithMessage(host, "", ConfigCenter.getInstance()
                .getAssetConfig().optString(strId)).show();
    }
}
