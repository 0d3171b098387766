/*
 * Fills a RecyclerView with open trade positions and opens chart, close, modify and detail screens
 * when a row is tapped. initItems clears `orders`, refills it from ProductManager's products
 * sorted by a configured mode, and has ProductManager rebuild its index mapping from that list.
 * bindItem writes the row's name and ids and stores the row index as the item view's tag, then
 * calls bindOrder, which fills either the easy layout or the professional layout depending on
 * formatEnabled. onItemClick and onItemsChecked translate indices through
 * ProductManager.getPosition and call notifyItemChanged with the Order as payload, so
 * bindItemPayload re-runs only bindOrder. The view holder's click handlers read the tag back to
 * find the tapped order, and most of them share the checks in checkTradeAllowed.
 */
package app.trade.position2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import session.AccountManager;

import camp.birth.mouth.boom.PracticeEliminate;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import account.ConfigCenter;

import app.core.MainApplication;

import app.dialog4.ConfirmDialog;

import click.ClickGuard;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger2;

import format.MoneyFormatter;

import app.network.NetworkUtils;

import betting.odds.OddsCalculator;

import model.Order;

import orders.OrderList;

import app.data.ProductManager;

import app.stats.LogBuffer;

import app.util4.TextHelper;

import app.theme.ThemeColors;

import time.TimeFormatter;

import app.ui.BaseRecyclerAdapter;

/**
 * Row data lives in `orders`; ProductManager supplies the sort order and the mapping from the
 * indices passed to the selection callbacks to rows of this list.
 */
public class PositionListAdapter extends BaseRecyclerAdapter {

    /**
     * Log tag passed to Logger2 when the detail area of a row is tapped.
     */
    public String tag = TextHelper.lookupPair("", "");

    /**
     * Backs getItemCount and getOrder; the constructor replaces the null with an empty list, so
     * the count stays 0 until initItems runs.
     */
    public OrderList orders = null;

    /**
     * Written by the chart, close and modify handlers with the tapped row's index; the detail
     * handler leaves it unchanged.
     */
    public int selectedIndex = 0;

    public Context context;

    public int lastClickedPosition = -1;

    /**
     * Builds the empty order list and keeps the Context; the list stays empty until initItems is
     * called.
     */
    public PositionListAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.orders = new OrderList();
        this.context = context;

        // Read once here with a default of true, which selects the easy layout in bindOrder; a
        // later change to the stored setting only takes effect in a new adapter.
        formatEnabled = GTConfig.instance()
                .getBooleanValue(TextHelper.lookupPair("", ""), true);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position2;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return new PositionViewHolder(itemView);
    }

    @Override
    public void initItems() {

        // Clearing first keeps repeated refreshes from appending the same products again.
        orders.clear();

        // Sort mode comes from per-phone config and falls back to 2 when nothing is stored.
        int sortMode = GTConfig.instance().getIntByPhoneValue(TextHelper.lookupPair("", ""), 2);
        orders.addAll(
                ProductManager.getInstance().sortByRank(ProductManager.getInstance().products, sortMode));

        // Must run after addAll so that getPosition, used by the click and check callbacks, maps
        // onto the list just built.
        ProductManager.getInstance().rebuildPositions(orders);

        // The refresh goes through the base adapter's notifyIfNotBinding rather than a direct
        // notify call.
        notifyIfNotBinding();

    }

    @Override
    public void onItemClick(int index) {
        super.onItemClick(index);
        //  当选中了一个item的时候会执行,  
        if (!binding) {
            // The incoming index is translated through ProductManager; a result outside 0..size-1,
            // such as -1, ends the call with no refresh.
            int ix = ProductManager.getInstance().getPosition(index);
            if ((ix < 0) || (ix >= orders.size())) {
                return;
            }
            // Handing the Order over as payload sends this update to bindItemPayload, which
            // redraws only the order-dependent fields.
            notifyItemChanged(ix, orders.get(ix));
        }
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public void onItemsChecked(ArrayList<Integer> prevCheckedItems) {

        // Runs only while no bind is in progress and only when there is at least one previously
        // checked entry.
        if ((!binding) && (prevCheckedItems != null) && (prevCheckedItems.size() > 0)) {
            int count = prevCheckedItems.size();
            for (int i = 0; i < count; i++) {
                // Each checked index is translated separately, and an out-of-range result is
                // skipped with continue so that one stale entry does not block refreshing the
                // rest.
                int ix = ProductManager.getInstance().getPosition(prevCheckedItems.get(i));

                if ((ix < 0) || (ix >= orders.size())) {
                    continue;
                }
                notifyItemChanged(ix, orders.get(ix));
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewholder, int indexes) {

        // getOrder yields null for an out-of-range index, so the null check below covers both a
        // bad index and a null entry.
        Order order = getOrder(indexes);
        PositionViewHolder holder = (PositionViewHolder) viewholder;

        // The click handlers read this tag back with an (Integer) cast, so it has to be rewritten
        // on every bind for a recycled view to report its current row.
        holder.itemView.setTag(indexes);

        // With a null order nothing is written, so the row keeps whatever text its recycled views
        // already held.
        if (order != null) {
            String prdName = ProductManager.getInstance().getLocalizedName(order);
            holder.productName.setText(prdName);
            holder.tradeOrderId.setText(TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")));

            // The same id field also goes into orderId2, the id view of the professional layout.
            holder.orderId2.setText(TextHelper.lookupPair("", "") + order.getInt(TextHelper.lookupPair("", "")));
            bindOrder(holder, order);
        }

    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder viewholder, List payloads) {
        PositionViewHolder holder = (PositionViewHolder) viewholder;

        // Only the first payload is used; it is the Order that onItemClick or onItemsChecked
        // passed to notifyItemChanged.
        Order order = (Order) payloads.get(0);
        if (order != null) {
            bindOrder(holder, order);
        }
    }

    /**
     * Returns the order at ix, or null when ix is outside the list or the stored entry is null.
     */
    public Order getOrder(int ix) {
        if ((ix < 0) || (ix >= orders.size()) || (orders == null)) {
            return null;
        }

        if (orders.get(ix) != null) {
            return orders.get(ix);
        } else {
            return (null);
        }
    }

    /**
     * Writes one of the order's string fields into the given view and colours it through
     * ThemeColors.applyTrendText from an int field; which branch runs depends on whether a flag
     * field equals 1.
     */
    public void bindProfitText(TextView profitView, Order order) {

        if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
            profitView.setText(order.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance()
                    .applyTrendText(profitView, order.getInt(TextHelper.lookupPair("", "")), 1,
                            true);
        } else {
            profitView.setText(order.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance()
                    .applyTrendText(profitView, order.getInt(TextHelper.lookupPair("", "")), 1,
                            true);
        }
    }

    /**
     * Shared gate for close and modify. With no network it returns false and shows nothing; with a
     * null order it shows an error dialog and returns false; otherwise
     * OddsCalculator.checkAccessDefault decides, given two int fields of the order and false.
     */
    public final boolean checkTradeAllowed(Order order) {
        // Check network.
        if (!NetworkUtils.isNetworkAvailable(host)) {
            return false;
        }
        // Check order.
        if (order == null) {
            showError(TextHelper.lookupPair("", ""));
            return false;
        }
        // Check access rights.
        return OddsCalculator.checkAccessDefault(host,
                order.getInt(TextHelper.lookupPair("", "")), order.getInt(TextHelper.lookupPair("", "")), false);
    }

    /**
     * Holds both layout variants of a row. The holder is its own click listener for the content
     * area and the three buttons, and onClick dispatches on the view id.
     */
    public class PositionViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView tradeOrderId;// 订单号
        public TextView productName;// 产品名称
        public TextView openPrice;// 开仓价
        public TextView closePrice;// 平仓价
        public TextView tradeTime;// 交易时间
        public TextView profit;// 盈利
        public TextView profitRate;// 盈利率
        public View contentLayout;
        public TextView saleTypeView;
        public TextView saleNum;

        public View closeButton;
        public View modifyButton;
        public PracticeEliminate chartButton;// 走势图按钮

        public View easyTitleLayout1;
        public View easyTitleLayout2;
        public View easyValueLayout1;
        public View easyValueLayout2;
        public View majorValueLayout1;
        public View majorValueLayout2;

        public TextView saleNum2;// 手数
        public TextView openPrice2;// 开仓价
        public TextView closePrice2;// 平仓价
        public TextView profit2;// 盈亏
        public TextView profitRate2;// 收益率
        public TextView orderId2;// 订单号

        public TextView winText2;// 止盈
        public TextView lossText2;// 止损

        /**
         * Looks up every view once per holder, so binding only sets text and visibility. The view
         * ids listed in onClick must match the ones given listeners here.
         */
        public PositionViewHolder(View v) {
            super(v);

            tradeOrderId = v.findViewById(R.id.trade_order_id);
            productName = v.findViewById(R.id.trade_prd_name);
            openPrice = v.findViewById(R.id.trade_open_price);
            closePrice = v.findViewById(R.id.trade_close_price);
            profit = v.findViewById(R.id.trade_profit);
            profitRate = v.findViewById(R.id.trade_profit_rate);
            tradeTime = v.findViewById(R.id.trade_time);
            contentLayout = v.findViewById(R.id.rl_content);
            saleTypeView = v.findViewById(R.id.tv_trade_sale_type);
            saleNum = v.findViewById(R.id.tv_trade_sale_num);

            closeButton = v.findViewById(R.id.close_btn);
            modifyButton = v.findViewById(R.id.modify_btn);
            chartButton = v.findViewById(R.id.chart_btn);

            // The holder itself is registered as listener on these four views only; other views in
            // the row do not respond to taps.
            contentLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);

            // 专业版和易版切换
            easyTitleLayout1 = v.findViewById(R.id.easy_title_layout1);
            easyTitleLayout2 = v.findViewById(R.id.easy_title_layout2);
            easyValueLayout1 = v.findViewById(R.id.easy_value_layout1);
            easyValueLayout2 = v.findViewById(R.id.easy_value_layout2);
            majorValueLayout1 = v.findViewById(R.id.major_value_layout1);
            majorValueLayout2 = v.findViewById(R.id.major_value_layout2);

            saleNum2 = v.findViewById(R.id.tv_trade_sale_num2);
            openPrice2 = v.findViewById(R.id.trade_open_price2);
            closePrice2 = v.findViewById(R.id.trade_close_price2);// 平仓价
            profit2 = v.findViewById(R.id.trade_profit2);// 盈亏
            profitRate2 = v.findViewById(R.id.trade_profit_rate2);// 收益率
            orderId2 = v.findViewById(R.id.trade_order_id2);// 订单号
            winText2 = v.findViewById(R.id.trade_win2);// 止盈
            lossText2 = v.findViewById(R.id.trade_loss2);// 止损
        }


        /**
         * Checks run in a fixed order: fast-click guard, network, login, then null order. A
         * logged-out user gets the login screen even when the row has no order.
         */
        public void onChartClick() {

             if (ClickGuard.isFastClick()) {
             return;
             }

            int index = (Integer) itemView.getTag();

            selectedIndex = index;
            Order order = getOrder(selectedIndex);
            if (!NetworkUtils.isNetworkAvailable(host)) {
                return;
            }
            // Check user has logged in.
            if ((!AccountManager.getInstance().loggedIn) || (!AccountManager.getInstance().sessionValid)) {
                AccountManager.getInstance().showLogin(host);
                return;
            }
            // Check order;
            if (order == null) {
                showError(TextHelper.lookupPair("", ""));
                return;
            }
            // The whole `orders` list goes to the chart screen together with the selected order's
            // two int fields and the mode value 2.
            ActivityManager.showChartActivity(host,
                    getOrder(selectedIndex).getInt(TextHelper.lookupPair("", "")),
                    getOrder(selectedIndex).getInt(TextHelper.lookupPair("", "")), 2, orders);
        }

        /**
         * Reads the row index from the tag, records it as selectedIndex, and opens the close
         * screen for that order only when checkTradeAllowed passes.
         */
        public void onCloseClick() {

             if (ClickGuard.isFastClick()) {
             return;
             }

            int index = (Integer) itemView.getTag();
            Order order = getOrder(index);
            selectedIndex = index;

            if (!checkTradeAllowed(order)) {
                return;
            }

            ActivityManager.showCloseOrderActivity(host, order, 2);
        }

        /**
         * Unlike the other handlers, this one neither checks the network nor updates
         * selectedIndex; it only guards against a null order before opening the detail screen with
         * an int id.
         */
        public void onDetailClick() {

             if (ClickGuard.isFastClick()) {
             return;
             }

            Logger2.print(tag, TextHelper.lookupPair("", ""));
            int index = (Integer) itemView.getTag();
            Order order = getOrder(index);
            if (order == null) {
                showError(TextHelper.lookupPair("", ""));
                return;
            }
            ActivityManager.gotoPositionDetailActivity(host, order.getInt(TextHelper.lookupPair("", "")));
        }

        /**
         * Same flow as onCloseClick, but a passing check opens the order-modify screen instead.
         */
        public void onModifyClick() {

             if (ClickGuard.isFastClick()) {
             return;
             }

            int index = (Integer) itemView.getTag();
            selectedIndex = index;
            Order order = getOrder(selectedIndex);

            // Modify Trade.
            if (!checkTradeAllowed(order)) {
                return;
            }

            ActivityManager.showOrderModifyActivity(host, order, 2);
        }

        @Override
        public void onClick(View v) {
            // Each of the four registered view ids routes to its handler; any other id is ignored.
            if (v.getId() == R.id.rl_content) {
                onDetailClick();
            } else if (v.getId() == R.id.close_btn) {

                // A close tap writes an entry to LogBuffer before the close handler runs, even
                // when that handler then returns early.
                LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), true, false);
                onCloseClick();
            } else if (v.getId() == R.id.modify_btn) {
                onModifyClick();
            } else if (v.getId() == R.id.chart_btn) {
                onChartClick();
            }
        }
    }

    /**
     * `err` is a key, not display text: the message is looked up in the asset config with
     * optString and shown in a confirm dialog with an empty title.
     */
    public final void showError(String err) {
        ConfirmDialog dialog = ConfirmDialog.createWithMessage(host, "",
                ConfigCenter.getInstance().getAssetConfig().optString(err));
        dialog.show();
    }


    /**
     * Synchronized on the adapter and called from both the full and the partial bind path; it
     * starts by updating the base adapter's stateHelper.
     */
    public final synchronized void bindOrder(PositionViewHolder holder, Order order) {
        stateHelper.update();

        // A direction value of 1 gets the buy label and any other value the sell label. The colour
        // preference swaps the backgrounds, so buy is green and sell red under one setting, and
        // the reverse under any other.
        if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
            holder.saleTypeView.setText(MainApplication.getAppString(R.string.order_trade_type_buy_sim));
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        } else {
            holder.saleTypeView.setText(MainApplication.getAppString(R.string.order_trade_type_sale_sim));

            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }

        // The trade time is stored as an int and is turned into text by TimeFormatter.
        holder.tradeTime.setText(TimeFormatter.getInstance().format(order.getInt(TextHelper.lookupPair("", ""))));

        // Visibility is set in both branches, each the opposite of the other, because recycled
        // holders may last have been bound in the other mode.
        if (formatEnabled) {
            holder.easyTitleLayout1.setVisibility(View.VISIBLE);
            holder.easyTitleLayout2.setVisibility(View.VISIBLE);
            holder.easyValueLayout1.setVisibility(View.VISIBLE);
            holder.easyValueLayout2.setVisibility(View.VISIBLE);
            holder.majorValueLayout1.setVisibility(View.GONE);
            holder.majorValueLayout2.setVisibility(View.GONE);
            // saleNum2 belongs to the professional layout and is hidden here; the easy layout
            // shows its lot value in saleNum.
            holder.saleNum2.setVisibility(View.GONE);

            holder.saleNum.setText( (order.getString(TextHelper.lookupPair("", ""))));
            holder.openPrice.setText( (order.getString(TextHelper.lookupPair("", ""))));

            // Profit text goes through MoneyFormatter with an int field as its second argument;
            // the colour is applied separately below.
            holder.profit.setText(
                    MoneyFormatter.format( (order.getString(TextHelper.lookupPair("", ""))), order.getInt(TextHelper.lookupPair("", ""))));
            // 盈亏率
            holder.profitRate.setText(
                    order.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));

            ThemeColors.getInstance().setTrendTextColor(holder.profit, order.getInt(TextHelper.lookupPair("", "")));

            // In the easy layout, closePrice shows the value produced by bindProfitText.
            bindProfitText(holder.closePrice, order);
        } else {// 专业版
            holder.easyTitleLayout1.setVisibility(View.GONE);
            holder.easyTitleLayout2.setVisibility(View.GONE);
            holder.easyValueLayout1.setVisibility(View.GONE);
            holder.easyValueLayout2.setVisibility(View.GONE);
            holder.majorValueLayout1.setVisibility(View.VISIBLE);
            holder.majorValueLayout2.setVisibility(View.VISIBLE);
            holder.saleNum2.setVisibility(View.VISIBLE);

            // The lot value is inserted into the order_trade_lot format string.
            holder.saleNum2.setText(MainApplication.getAppString(R.string.order_trade_lot,
                    order.getString(TextHelper.lookupPair("", ""))));
            holder.profit2.setText(MoneyFormatter.format( (order.getString(TextHelper.lookupPair("", ""))), order.getInt(TextHelper.lookupPair("", ""))));

            holder.profitRate2
                    .setText(order.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));

            holder.openPrice2.setText(order.getString(TextHelper.lookupPair("", "")));

            bindProfitText(holder.closePrice2, order);

            ThemeColors.getInstance().setTrendTextColor(holder.profit2, order.getInt(TextHelper.lookupPair("", "")));

            // The stop-loss value is shown only when it is non-null, non-empty and different from
            // a looked-up sentinel string; otherwise the label is followed by the not-set text.
            if (order.getString(TextHelper.lookupPair("", "")) != null && order.getString(TextHelper.lookupPair("", "")).length() > 0
                    && !order.getString(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                holder.lossText2.setText(MainApplication.getAppString(R.string.order_item_title_loss)
                        + order.getString(TextHelper.lookupPair("", "")));
            } else {
                holder.lossText2.setText(MainApplication.getAppString(R.string.order_item_title_loss)
                        + MainApplication.getAppString(R.string.order_result_title_not_set));
            }
            // Take-profit follows the same three checks as stop-loss above, with its own field and
            // label.
            if (order.getString(TextHelper.lookupPair("", "")) != null && order.getString(TextHelper.lookupPair("", "")).length() > 0
                    && !order.getString(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                holder.winText2.setText(MainApplication.getAppString(R.string.order_item_title_profit)
                        + order.getString(TextHelper.lookupPair("", "")));
            } else {
                holder.winText2.setText(MainApplication.getAppString(R.string.order_item_title_profit)
                        + MainApplication.getAppString(R.string.order_result_title_not_set));
            }
            // Long values get a smaller text size
            if ((order.getString(TextHelper.lookupPair("", ""))).length() > 7) {
                holder.openPrice2.setTextSize(14);
                holder.closePrice2.setTextSize(14);
                holder.profit2.setTextSize(14);
                holder.profitRate2.setTextSize(14);
            } else {
                holder.openPrice2.setTextSize(15);
                holder.closePrice2.setTextSize(15);
                holder.profit2.setTextSize(15);
                holder.profitRate2.setTextSize(15);
            }
        }
    }
}
