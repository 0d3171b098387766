/*
 * Backs a RecyclerView of one account's orders for one symbol, shown either as trades (listMode 1)
 * or as open positions (any other value). Rows come from ProductManager.collectMatching and are
 * ordered by sortEmptyLast for trades, or by sortByRank with a configured grouping mode for
 * positions. Both the constructor and initItems clear the shared pickedIds selection before
 * loading. bindItem fills a whole row and reuses bindOrderItem, which also serves payload-only
 * rebinds. Each OrderViewHolder routes taps to the detail, close, modify or chart screens, or to
 * multi-select, whose picks live in ProductManager.pickedIds and are capped at 10.
 */
package app.trade.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.util.List;

import account.ConfigCenter;
import session.AccountManager;
import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.dialog4.ConfirmDialog;
import app.dialog5.ConfirmNoteDialog;
import app.network.NetworkUtils;
import app.theme.ThemeColors;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;
import betting.odds.OddsCalculator;
import orders.OrderList;
import model.Order;
import format.MoneyFormatter;
import time.TimeFormatter;
import click.ClickGuard;

/**
 * 交易中 持仓与成交列表 RecycleView适配器
 * 
 */
public class TradeOrderAdapter extends BaseRecyclerAdapter {

    /**
     * getItemCount and getOrderAt read the rows from here; initItems rebuilds it.
     */
    public OrderList orderList; // 订单列表(持仓or成交)
    public String sourceTag = TextHelper.lookupPair("", ""); // 图标点击来源

    /**
     * Holds the position of the row whose chart, close or modify button was tapped last.
     */
    public int selectedIndex = 0; // 当前点击行
    public int checkedPosition = -1;
    public int accountId; // 当前选择的账户
    public int symbolId; // 合约Id
    /**
     * Only the value 1 takes the trade branches; every other value takes the position branches,
     * while showOneKeyWarning picks its text by testing for 0.
     */
    public int listMode; // 显示模式，0：持仓列表，1：成交列表
    public int pageIndex = 0;
    public Context context;

    public long lastClickTime = 0;

    public TradeOrderAdapter(Context context, RecyclerView recyclerView, int accountId, int symbolId, int listMode) {
        super(context, recyclerView);
        this.accountId = accountId;
        this.symbolId = symbolId;
        this.listMode = listMode;
        this.orderList = new OrderList();
        this.context = context;
        // The selection map lives in the ProductManager singleton, so building a new adapter
        // discards any multi-select picks made earlier.
        ProductManager.getInstance().pickedIds.clear();
        OrderList items = ProductManager.getInstance().collectMatching(accountId, symbolId);
        if (listMode == 1) // 成交列表
        {
            this.orderList = ProductManager.getInstance().sortEmptyLast(items);
        } else // 持仓列表
        {
            // The grouping mode is read from phone config under a lookupPair key, with 2 passed as
            // the fallback value; sortByRank uses it to order the positions.
            int basketType = GTConfig.instance().getIntByPhoneValue(TextHelper.lookupPair("", ""),
                    2); // 分组模式
            this.orderList.addAll(ProductManager.getInstance().sortByRank(items, basketType));
        }
        notifyIfNotBinding();
    }

    /**
     * Repeats the constructor's load: it clears the rows and the shared selection, queries
     * ProductManager again and sorts the result according to the current listMode.
     */
    @Override
    public void initItems() {
        orderList.clear();
        ProductManager.getInstance().pickedIds.clear();
        OrderList items = ProductManager.getInstance().collectMatching(accountId, symbolId);
        if (listMode == 1) // 成交列表
        {
            this.orderList = ProductManager.getInstance().sortEmptyLast(items);
        } else // 持仓列表
        {
            int basketType = GTConfig.instance().getIntByPhoneValue(TextHelper.lookupPair("", ""),
                    2); // 分组模式
            this.orderList.addAll(ProductManager.getInstance().sortByRank(items, basketType));
        }
        notifyIfNotBinding();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_position_sub1;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return new OrderViewHolder(itemView);
    }

    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        // Nothing is refreshed while the base class reports that it is binding.
        if (binding) {
            return;
        }

        int count = orderList.size();
        Order item = null;
        for (int i = 0; i < count; i++) {
            item = (Order) orderList.get(i);
            // The click position is matched against an int field of each order, not used as a list
            // index. The first match is rebound at its list index with the Order as payload, which
            // reaches bindItemPayload; if nothing matches, no row changes.
            if (item.getInt(TextHelper.lookupPair("", "")) == position) {
                notifyItemChanged(i, item);
                return;
            }

        }
    }

    @Override
    public int getItemCount() {
        return orderList != null ? orderList.size() : 0;
    }

    @Override
    public void onItemSelected(int selectedAccountId) {
        // Only a selection of this adapter's own account, made while no bind is running, triggers
        // a full refresh.
        if (!binding && accountId == selectedAccountId) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final int position) {
        Order item = (Order) getOrderAt(position);
        OrderViewHolder orderHolder = (OrderViewHolder) holder;

        // The adapter position is stored as the row's tag, and every click handler in
        // OrderViewHolder reads it back to find its Order. It is set even when the item is null.
        orderHolder.itemView.setTag(position);
        if (item != null) {

            orderHolder.productNameView.setText(ProductManager.getInstance().getLocalizedName(item));
            orderHolder.orderIdView.setText(TextHelper.lookupPair("", "") + item.getInt(TextHelper.lookupPair("", "")));
            // The displayed numbering starts at 1, so position 0 shows "1".
            orderHolder.orderNumView.setText(position + 1 + "");
            bindOrderItem(orderHolder, item);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payload) {
        // Only the first payload is read, and it must be an Order; the product name, id and row
        // number set by bindItem keep their old values.
        Order item = (Order) payload.get(0);
        OrderViewHolder orderHolder = (OrderViewHolder) holder;
        if (item != null) {
            bindOrderItem(orderHolder, item);
        }
    }

    /**
     * 绑定订单信息
     */
    public final synchronized void bindOrderItem(OrderViewHolder holder, Order item) {
        stateHelper.refresh();
        // 更新持仓订单的 交易方向、交易手数、开仓价、平仓平、盈亏、类型、时间、价钱颜色

        // 处理选择按钮
        String orderId = item.getString(TextHelper.lookupPair("", ""));
        // A filled check icon marks orders whose string key is in the shared pickedIds map;
        // onCheckClick edits that map with the same key.
        if (ProductManager.getInstance().pickedIds.containsKey(orderId)) {
            holder.checkIcon.setImageResource(R.mipmap.theme_choose);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.kg_unchoose);
        }

        // 设置交易方向,1=买入，其他=卖出
        if (item.getInt(TextHelper.lookupPair("", "")) == 1) {
            // 买入
            holder.saleTypeView.setText(MainApplication.getAppString(R.string.order_trade_type_buy_sim));
            // The colour preference picks the palette: when it equals the configured value, buys
            // get the green badge and sells the red one; otherwise the two are swapped.
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        } else {
            // 卖出
            holder.saleTypeView.setText(MainApplication.getAppString(R.string.order_trade_type_sale_sim));
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                holder.saleTypeView.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        }
        // 设置手数
        holder.saleNumView.setText(item.getString(TextHelper.lookupPair("", "")));
        // 设置开仓价
        holder.openPriceView.setText(item.getString(TextHelper.lookupPair("", "")));
        // 设置盈亏
        holder.profitView.setText(MoneyFormatter.format(item.getString(TextHelper.lookupPair("", ""))
                , item.getInt(TextHelper.lookupPair("", ""))));
        // 设置盈亏点
        holder.profitRateView.setText(item.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", ""));
        holder.timeView.setText(TimeFormatter.getInstance().format(item.getInt(TextHelper.lookupPair("", ""))));

        // 盈亏颜色
        ThemeColors.getInstance().setTrendTextColor(holder.profitView, item.getInt(TextHelper.lookupPair("", "")));
        // 当前价格
        bindProfit(holder.closePriceView, item);
        // Trade mode hides the action buttons and shows the stop-loss and take-profit rows;
        // position mode does the reverse.
        if (listMode == 1) {
            holder.buttonLayout.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.VISIBLE);
            holder.valueLayout.setVisibility(View.VISIBLE);
            // A value that is null, empty or equal to a lookupPair value is shown as the not-set
            // string; the take-profit value below goes through the same test.
            if (item.getString(TextHelper.lookupPair("", "")) == null ||
                    item.getString(TextHelper.lookupPair("", "")).length() <= 0 ||
                    item.getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                holder.openLossView.setText(MainApplication.getAppString(R.string.order_result_title_not_set));
            } else {
                holder.openLossView.setText(item.getString(TextHelper.lookupPair("", "")));
            }
            if (item.getString(TextHelper.lookupPair("", "")) == null ||
                    item.getString(TextHelper.lookupPair("", "")).length() <= 0 ||
                    item.getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                holder.openWinView.setText(MainApplication.getAppString(R.string.order_result_title_not_set));
            } else {
                holder.openWinView.setText(item.getString(TextHelper.lookupPair("", "")));
            }
        } else {
            holder.buttonLayout.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.GONE);
            holder.valueLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取指定项
     */
    public Order getOrderAt(int index) {
        // Returns null instead of throwing for an index outside the list or for a null entry, so
        // click handlers can show a message rather than crash.
        if (index < 0 || index >= orderList.size()) {
            return null;
        }
        return orderList != null && orderList.get(index) != null ? (Order) orderList.get(index) : null;
    }

    /**
     * 必须实现的ViewHolder实现
     * 
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Built on the first pick over the limit and reused for later warnings.
         */
        public ConfirmNoteDialog confirmDialog;

        public ImageView checkIcon; // 选择按钮

        public TextView orderIdView; // 订单Id,报单编号
        public TextView productNameView; // 商品名称
        public TextView openPriceView; // 持仓均价
        public TextView closePriceView; // 现价
        public TextView timeView; // 开仓时间
        public TextView profitView; // 浮动盈亏
        public TextView profitRateView; // 浮动盈亏点
        // 持仓或成交的点击区域
        public View contentLayout;

        // 成交列表需要显示的一些内容
        public TextView saleTypeView; // 交易类型
        public TextView orderNumView; // 订单编号
        public TextView saleNumView; // 交易手数

        public View closeButton; // 平仓
        public View modifyButton; // 修改
        public View chartButton; // 图表
        public TextView openLossView; // 开仓止损
        public TextView openWinView; // 开仓止盈
        public View buttonLayout; // 全部按钮的父容器
        public View titleLayout; // 止损、止盈标题容器
        public View valueLayout; // 止损、止盈值容器

        public OrderViewHolder(View itemView) {
            super(itemView);

            checkIcon = (ImageView) itemView.findViewById(R.id.tv_check);
            orderIdView = (TextView) itemView.findViewById(R.id.trade_order_id);
            productNameView = (TextView) itemView.findViewById(R.id.trade_prd_name);
            openPriceView = (TextView) itemView.findViewById(R.id.trade_open_price);
            closePriceView = (TextView) itemView.findViewById(R.id.trade_close_price);
            timeView = (TextView) itemView.findViewById(R.id.trade_time);
            profitView = (TextView) itemView.findViewById(R.id.trade_profit);
            profitRateView = (TextView) itemView.findViewById(R.id.trade_profit_rate);
            contentLayout = itemView.findViewById(R.id.rl_content);
            // 成交列表需要显示的一些内容
            saleTypeView = (TextView) itemView.findViewById(R.id.tv_trade_sale_type);
            saleNumView = (TextView) itemView.findViewById(R.id.tv_trade_sale_num);
            orderNumView = (TextView) itemView.findViewById(R.id.trade_prd_order_num);

            closeButton = itemView.findViewById(R.id.close_btn);
            modifyButton = itemView.findViewById(R.id.modify_btn);
            chartButton = itemView.findViewById(R.id.chart_btn);
            openLossView = (TextView) itemView.findViewById(R.id.trade_open_loss);
            openWinView = (TextView) itemView.findViewById(R.id.trade_open_win);
            buttonLayout = itemView.findViewById(R.id.btn_layout);
            titleLayout = itemView.findViewById(R.id.title_layout3);
            valueLayout = itemView.findViewById(R.id.title_value_layout3);

            // All five tappable views share this holder as their listener, and onClick dispatches
            // by view id.
            contentLayout.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
            checkIcon.setOnClickListener(this);
            // 设置字体加粗
            if (GTConfig.instance().typefaceBold != null) {
                openPriceView.setTypeface(GTConfig.instance().typefaceBold);
                closePriceView.setTypeface(GTConfig.instance().typefaceBold);
                saleNumView.setTypeface(GTConfig.instance().typefaceBold);
                profitRateView.setTypeface(GTConfig.instance().typefaceBold);
                profitView.setTypeface(GTConfig.instance().typefaceBold);
                orderIdView.setTypeface(GTConfig.instance().typefaceBold);
                openLossView.setTypeface(GTConfig.instance().typefaceBold);
                openWinView.setTypeface(GTConfig.instance().typefaceBold);
            }
        }

        /**
         * 内容点击，进入持仓成交详情
         */
        public void onContentClick() {
            // ClickGuard drops rapid repeated taps, and every handler here starts with this check.
            if (ClickGuard.isFastClick())
                return;
            // The tag written in bindItem maps the view back to its list index; an index past the
            // end yields null from getOrderAt.
            int position = (int) itemView.getTag();
            Order item = (Order) getOrderAt(position);
            if (item == null) {
                showMessage(TextHelper.lookupPair("", ""));
                return;
            }
            // Opens the detail screen for the order, passing an int field read from it.
            ActivityManager.gotoPositionDetailActivity(host, item.getInt(
                    TextHelper.lookupPair("", "")));
        }

        /**
         * 图表按钮点击
         */
        public void onChartClick(View v) {
            if (ClickGuard.isFastClick())
                return;

            int position = (int) itemView.getTag();
            selectedIndex = position;
            Order item = (Order) getOrderAt(selectedIndex);
            // The network is checked before login, so an offline tap never opens the login screen.
            if (NetworkUtils.checkNetworkOrPrompt() == false) {
                return;
            }
            // Both the connected and loggedIn flags must be true; otherwise the login screen is
            // shown instead of the chart.
            if (AccountManager.getInstance().connected && AccountManager.getInstance().loggedIn) {
                if (item == null) {
                    showMessage(TextHelper.lookupPair("", ""));
                    return;
                }
                // Passes two int fields of the selected order, the mode value 2 and the whole
                // current list, which presumably lets the chart move between rows.
                ActivityManager.showChartActivity(host,
                        getOrderAt(selectedIndex).getInt(TextHelper.lookupPair("", "")),
                        getOrderAt(selectedIndex).getInt(TextHelper.lookupPair("", ""))
                        , 2, orderList);
            } else {
                // 账户未登录，弹到登录界面
                AccountManager.getInstance().showLogin(host);
            }
        }

        /**
         * 选择按钮点击
         */
        public void onCheckClick() {
            if (ClickGuard.isFastClick())
                return;

            int position = (int) itemView.getTag();
            Order item = (Order) getOrderAt(position);
            if (item != null) {
                String key = item.getString(TextHelper.lookupPair("", ""));
                // The toggle refuses to remove the last pick and refuses to add once 10 are held.
                // With 10 picked, tapping an unpicked row shows the warning dialog; with 1 picked,
                // tapping it again shows a toast instead.
                if (ProductManager.getInstance().pickedIds.containsKey(key)) {
                    if (ProductManager.getInstance().pickedIds.size() <= 1) {
                        host.showToastPopWindow(MainApplication.getAppString(R.string.tips_title_onekey1));
                        return;
                    }
                    ProductManager.getInstance().pickedIds.remove(key);
                } else {
                    if (ProductManager.getInstance().pickedIds.size() >= 10) {

                        showOneKeyWarning();
                        return;
                    }
                    // The order's int field is stored under its string key. A later
                    // notifyItemChanged redraws the check icon, and the event tells the position
                    // page that the selection changed.
                    ProductManager.getInstance().pickedIds.put(key, item.getInt(TextHelper.lookupPair("", "")));
                }
                // 设置选中状态切换
                notifyItemChanged(position);
                // 发送消息到持仓页面
                EventBus.getInstance().post(TextHelper.lookupPair("", ""), new Bundle());
            }
        }

        public void onCloseClick(View v) {
            if (ClickGuard.isFastClick())
                return;

            int position = (int) itemView.getTag();
            Order item = (Order) getOrderAt(position);
            // selectedIndex is recorded before validation, so it changes even when checkOrder
            // rejects the tap.
            selectedIndex = position;
            // 1.网络检测 2.检测有效性
            if (checkOrder(item) == false) {
                return;
            }
            // checkOrder has already shown any prompt, so a failed check just ends the tap; the
            // close screen receives the Order and the mode value 2, like the modify and chart
            // screens.
            ActivityManager.showCloseOrderActivity(host, item, 2);
        }

        public void onModifyClick(View v) {
            if (ClickGuard.isFastClick())
                return;

            int position = (int) itemView.getTag();
            selectedIndex = position;
            Order item = (Order) getOrderAt(position);
            // 1.网络检测 2.检测有效性
            if (checkOrder(item) == false) {
                return;
            }
            ActivityManager.showOrderModifyActivity(host, item, 2);
        }

        /**
         * 多单平仓时，最多选中10个
         */
        public final void showOneKeyWarning() {
            // The text is chosen by listMode when the dialog is first built; later calls reuse
            // that dialog unchanged.
            if (confirmDialog == null) {
                ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
                builder.content(listMode == 0 ? MainApplication.getAppString(R.string.order_tips_onekey_warning1) : MainApplication.getAppString(R.string.order_tips_onekey_warning2));
                builder.button2Text(MainApplication.getAppString(R.string.btn_know));
                confirmDialog = builder.build(host);
            }
            // Prevents a second show of the same dialog when the user taps repeatedly.
            if (!confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatch is by view id; taps on any other view are ignored.
            if (v.getId() == R.id.rl_content) {
                onContentClick();
            } else if (v.getId() == R.id.close_btn) {
                onCloseClick(v);
            } else if (v.getId() == R.id.modify_btn) {
                onModifyClick(v);
            } else if (v.getId() == R.id.chart_btn) {
                onChartClick(v);
            } else if (v.getId() == R.id.tv_check) {// 多订单一键平仓模式时，点击选中订单
                onCheckClick();
            }
        }

    }

    public void bindProfit(TextView closePriceView, Order item) {
        // Each direction sets the price text from the order and colours it through applyTrendText,
        // using an int field of the order and the fixed arguments 1 and true.
        if (item.getInt(TextHelper.lookupPair("", "")) == 1) {
            // 买入
            closePriceView.setText(item.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance().applyTrendText(closePriceView,
                    item.getInt(TextHelper.lookupPair("", "")), 1, true);
        } else {
            // 卖出
            closePriceView.setText(item.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance().applyTrendText(closePriceView,
                    item.getInt(TextHelper.lookupPair("", "")), 1, true);
        }
    }

    /**
     * 消息提示
     */
    public final void showMessage(String message) {
        // The argument is a key into the asset config, not display text; the looked-up text is
        // shown in a dialog with an empty title.
        String content = ConfigCenter.getInstance().getAssetConfig().optString(message);
        ConfirmDialog.createWithMessage(host,
                "",
                content
                ).show();
    }

    /**
     * 首先网络检测，再检测订单有效性
     */
    public final boolean checkOrder(Order target) {
        // Checks run in order: network, then a null order, then access through
        // OddsCalculator.checkAccessDefault with two int fields of the order and false. The first
        // failure returns false after its own prompt.
        if (NetworkUtils.checkNetworkOrPrompt() == false) {
            return false;
        }

        if (target == null) {
            showMessage(TextHelper.lookupPair("", ""));
            return false;
        }
        return OddsCalculator.checkAccessDefault(host,
                target.getInt(TextHelper.lookupPair("", "")),
                target.getInt(TextHelper.lookupPair("", "")), false);
    }

}
