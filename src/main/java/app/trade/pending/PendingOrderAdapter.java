/*
 * Shows pending orders as rows in a RecyclerView and handles each row's detail, modify, chart and
 * cancel actions. initItems fills the shared orders list from ProductManager sorted by a stored
 * preference, and bindItem writes each row's text. Click and select events send a payload update,
 * and bindItemPayload redraws only the price fields for it. Each row stores its adapter position
 * as the view tag, and the click handlers read it back through getOrder. A cancel goes through a
 * confirm dialog, blocks repeat cancels of the same order through pendingOrderId, and waits for an
 * event-bus reply with a 5-second timeout before pendingOrderId is cleared.
 */
package app.trade.pending;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import account.ConfigCenter;
import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.network.NetworkUtils;
import app.stats.LogBuffer;
import app.theme.ThemeColors;
import app.ui.BaseRecyclerAdapter;
import session.AccountManager;
import betting.odds.OddsCalculator;
import cipher.StringCipher;
import orders.OrderList;
import dialog2.AppDialog;
import app.dialog2.BaseActionDialog;
import app.dialog4.ConfirmDialog;
import model.Order;
import listener.DialogClickListener;
import time.TimeFormatter;
import trade.TradeService;
import click.ClickGuard;

import obletra.girdler.TermCrash;

public class PendingOrderAdapter extends BaseRecyclerAdapter {
    public Context context;
    /**
     * Subscription for the result of the cancel in flight; it is disposed and set to null by the
     * reply consumer or by the timeout, whichever runs first.
     */
    public Disposable tradeDisposable;
    /**
     * Runs on the main looper, so the timeout's writes to pendingOrderId and tradeDisposable
     * happen on the same thread as the reply consumer, which observes on the main thread.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper());

    public PendingOrderAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        this.context = context;
    }

    public int selectedPosition = -1;
    /**
     * Id of the order whose cancel is in flight, with 0 meaning none; onCancelClicked refuses a
     * second cancel for an order whose id matches it.
     */
    public int pendingOrderId = 0;
    /**
     * Backing list for every position-based lookup; initItems replaces its contents and
     * getItemCount reads its size.
     */
    public OrderList orders = new OrderList();

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_pending;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View view, int viewType) {
        return new PendingViewHolder(view);
    }

    @Override
    public void initItems() {
        orders.clear();
        // The sort type comes from a stored integer setting, and 2 is used when nothing is stored.
        int sortType = GTConfig.instance().getIntByPhoneValue(StringCipher.decode("", ""), 2);
        orders.addAll(ProductManager.getInstance().sortByRank(ProductManager.getInstance().updateProducts, sortType));
        // Defers the change notification while the base class is binding, which avoids notifying
        // the RecyclerView in the middle of a layout pass.
        notifyIfNotBinding();
    }

    /**
     * Looks for the first order whose integer field equals the clicked position and redraws that
     * row with the order as payload, so only bindItemPayload runs instead of a full rebind.
     */
    @Override
    public void onItemClick(int position) {
        super.onItemClick(position);
        if(!binding){
            int size=orders.size();
            for (int i = 0; i < size; i++) {
                if(orders.get(i).getInt(StringCipher.decode("", ""))==position){
                    notifyItemChanged(i,orders.get(i));
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }

    /**
     * Unlike onItemClick, this does not stop at the first match, so every order whose field equals
     * the position gets a payload redraw.
     */
    @Override
    public void onItemSelected(int position) {
        super.onItemSelected(position);
        if(!binding){
            int size=orders.size();
            for (int i = 0; i < size; i++) {
                if(orders.get(i).getInt(StringCipher.decode("", ""))==position){
                    notifyItemChanged(i,orders.get(i));
                }
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Order order = getOrder(position);

        PendingViewHolder pendingViewHolder = (PendingViewHolder) holder;
        // The position saved here is what every click handler casts back and passes to getOrder,
        // so it has to be set on each bind.
        pendingViewHolder.itemView.setTag(position);

        if (null != order) {
            pendingViewHolder.productName.setText(ProductManager.getInstance().getLocalizedName(order));
            pendingViewHolder.openTime.setText(TimeFormatter.getInstance().format(order.getInt(StringCipher.decode("", ""))));

            stateHelper.reset();
            // A value of 1 shows the buy label, and any other value, including 0, shows the sale
            // label.
            if (order.getInt(StringCipher.decode("", ""))==1) {
                pendingViewHolder.buyTypeText.setText(MainApplication.getAppString(R.string.order_trade_type_buy));

            }else {
                pendingViewHolder.buyTypeText.setText(MainApplication.getAppString(R.string.order_trade_type_sale));
            }
            pendingViewHolder.buyTypeNumText.setText(order.getString(StringCipher.decode("", "")));
            // The price fields are bound through the same helper that the payload path uses, so a
            // full bind and a partial bind draw prices the same way.
            bindHolder(pendingViewHolder, order);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payload) {
        // Only the first payload element is used, so this expects the single Order that
        // onItemClick and onItemSelected pass to notifyItemChanged.
        Order order = (Order) payload.get(0);
        PendingViewHolder pendingViewHolder = (PendingViewHolder) holder;
        if (null != order) {
            bindHolder(pendingViewHolder, order);
        }
    }

    /**
     * Returns null for a negative or out-of-range position or for an empty slot, so callers must
     * handle null.
     */
    public Order getOrder(int pos) {
        if (pos >= 0 && pos < orders.size() && null != orders && null != orders.get(pos)) {
            return orders.get(pos);
        }
        return null;
    }

    /**
     * Writes a price string from the order into textView and then colours it through ThemeColors
     * using an integer trend field, with a branch chosen by priceType.
     */
    public void bindPriceText(TextView textView, Order order, int priceType) {
        if (priceType == 1) {
            textView.setText(order.getString(StringCipher.decode("", "")));
            ThemeColors.getInstance().applyTrendText(textView, order.getInt(StringCipher.decode("", "")),1,true);
        } else {
            textView.setText(order.getString(StringCipher.decode("", "")));
            ThemeColors.getInstance().applyTrendText(textView, order.getInt(StringCipher.decode("", "")),1,true);

        }
    }

    /**
     * Synchronized on the adapter, so two bindHolder calls never interleave their writes.
     */
    public final synchronized void bindHolder(PendingViewHolder holder, Order order) {
        holder.openPrice.setText(order.getString(StringCipher.decode("", "")));
        bindPriceText(holder.profitText, order, order.getInt(StringCipher.decode("", "")));
    }

    /**
     * Checks run in order: no network prompts the user and fails first, then a null order shows a
     * configured error, and only then does OddsCalculator decide access from two order fields and
     * isTrack.
     */
    public final boolean canSubmit(Order order, boolean isTrack) {
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return false;
        }
        if (order == null) {
            showErrorMessage(StringCipher.decode("", ""));
            return false;
        }
        return OddsCalculator.checkAccessDefault(host, order.getInt(StringCipher.decode("", "")), order.getInt(StringCipher.decode("", "")),isTrack);
    }

    public static boolean canSubmitOrder(PendingOrderAdapter adapter, Order order,boolean isTrack) {
        return adapter.canSubmit(order,isTrack);
    }

    /**
     * The key is looked up in the asset config, and the text found is shown in a confirm dialog
     * with an empty title.
     */
    public final void showErrorMessage(String errorMessageKey) {
        ConfirmDialog.createWithMessage(host, "","" + ConfigCenter.getInstance().getAssetConfig().optString(errorMessageKey)).show();
    }

    public static void showErrorMessage(PendingOrderAdapter adapter, String errorMessageKey) {
        adapter.showErrorMessage(errorMessageKey);
    }

    public class PendingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {



        public View contentView;
        public TextView productName;
        public TextView openPrice;
        public TextView openTime;
        public TextView profitText;
        public TextView buyTypeText;
        public TextView buyTypeNumText;
        public View buttonLayout;
        public View modifyButton;
        public View chartButton;
        public View cancelButton;


        public PendingViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.trade_prd_name);
            openPrice = itemView.findViewById(R.id.trade_open_price);
            openTime = itemView.findViewById(R.id.trade_time);
            profitText = itemView.findViewById(R.id.trade_profit);
            buyTypeText = itemView.findViewById(R.id.trade_buy_type);
            buyTypeNumText = itemView.findViewById(R.id.trade_buy_type_num);

            contentView = itemView.findViewById(R.id.rl_content);
            buttonLayout = itemView.findViewById(R.id.btn_layout);
            modifyButton = itemView.findViewById(R.id.modify_btn);
            chartButton = itemView.findViewById(R.id.chart_btn);
            cancelButton = itemView.findViewById(R.id.cancel_btn);

            // All four clickable views share the holder as listener, and onClick routes them by
            // view id.
            contentView.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            modifyButton.setOnClickListener(this);
            chartButton.setOnClickListener(this);
        }


        public void onModifyClicked() {

            if (ClickGuard.isFastClick()) {
                return;
            }
            int pos = (Integer) itemView.getTag();
            Order order = getOrder(pos);
            // Modify passes isTrack as true, while cancel passes false.
            if (!canSubmitOrder(PendingOrderAdapter.this, order,true)) {
                return;
            }
            ActivityManager.showPendingOrderModifyActivity(host, order);
        }

        public void onCancelClicked() {
            if (ClickGuard.isFastClick()) {
                return;
            }
            try {
                int pos = (Integer) itemView.getTag();
                Order order = getOrder(pos);
                // A null order throws here, and the outer catch swallows the exception, so the
                // click does nothing.
                if (pendingOrderId == order.getInt(StringCipher.decode("", ""))) {
                    ConfirmDialog.createWithMessage(host, "","" + ConfigCenter.getInstance().getAssetConfig().optString(StringCipher.decode("", ""))).show();
                    return;
                }
                if (!canSubmitOrder(PendingOrderAdapter.this, order,false)) {
                    return;
                }
                // The title joins a decoded prefix, one integer field of the order and the
                // localized cancel-title string.
                String titleTxt = StringCipher.decode("", "") + order.getInt(StringCipher.decode("", "")) + MainApplication.getAppString(R.string.order_btn_title_cancel);
                BaseActionDialog dialog = AppDialog.createDialogWithTitle(host, titleTxt, "" + ConfigCenter.getInstance().getAssetConfig().optString(StringCipher.decode("", "")), new DialogClickListener() {


                    @Override
                    public void onButtonClick(int buttonId) {
                        // Only the positive button starts the cancel, so any other button just
                        // closes the dialog with no state changed.
                        if (buttonId == R.id.action_btn_pos) {
                            LogBuffer.getInstance().appendLog(StringCipher.decode("", ""), true, false);
                            if (!NetworkUtils.checkNetworkOrPrompt()) {
                                // Clears the in-flight id so that a later attempt on this order is
                                // not blocked by the duplicate guard.
                                pendingOrderId = 0;
                                return;
                            }
                            // Release the pending cancel after a timeout; a newer cancel replaces the earlier one's timeout
                            timeoutHandler.removeCallbacksAndMessages(null);
                            timeoutHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pendingOrderId = 0;
                                    if (tradeDisposable != null && !tradeDisposable.isDisposed()) {
                                        tradeDisposable.dispose();
                                        tradeDisposable = null;
                                    }
                                }
                            },5000);
                            // The id is recorded only after the network check passes and the
                            // timeout is posted, so a failed check leaves no order marked as
                            // pending.
                            pendingOrderId = order.getInt(StringCipher.decode("", ""));
                            // Takes the current static sequence number and then advances it, so
                            // each cancel gets its own number; for example, curSeq 7 sends 7 and
                            // leaves 8 behind.
                            int uniqueNum = TermCrash.curSeq;
                            TermCrash.curSeq++;
                            TermCrash.instance().addSeqList(uniqueNum + "",StringCipher.decode("", ""));
                            

                            // The reply subscription is set up before cancelOrder sends the
                            // request.
                            tradeDisposable = EventBus.getInstance().observe(StringCipher.decode("", ""), Bundle.class)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Bundle>() {
                                        @Override
                                        public void accept(@NonNull Bundle bundle) {
                                            if (null != bundle) {
                                                try {
                                                    int retCode = bundle.getInt(StringCipher.decode("", ""));
                                                    // A code of 0 refreshes the order list; any other
                                                    // code shows the asset-config text stored under that
                                                    // code as a string, for example code 3 looks up the
                                                    // key "3".
                                                    if (retCode == 0) {
                                                        LogBuffer.getInstance().appendLog(StringCipher.decode("", ""), false, true);
                                                        pendingOrderId = 0;
                                                        //订单列表刷新
                                                        TradeService.getInstance().refreshOrders(ProductManager.getInstance().mergeIdsWithExtra(0));
                                                    } else {
                                                        LogBuffer.getInstance().appendLog(StringCipher.decode("", ""), false, true);
                                                        pendingOrderId = 0;
                                                        host.showToastPopWindow((ConfigCenter.getInstance().getAssetConfig().optString(retCode + "")));
                                                    }
                                                    // Disposing after the first reply makes the
                                                    // subscription one-shot, and setting it to null lets
                                                    // the timeout skip it.
                                                    if (tradeDisposable != null && !tradeDisposable.isDisposed()) {
                                                        tradeDisposable.dispose();
                                                        tradeDisposable = null;
                                                    }
                                                } catch (Exception e) {
                                                    // A failure while handling the reply is only
                                                    // printed, and the subscription stays active until
                                                    // the timeout disposes it.
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });


                            //发送取消订单数据包
                            TradeService.getInstance().cancelOrder(order.getInt(StringCipher.decode("", "")), uniqueNum);
                        }
                    }
                });
                // Logged when the dialog opens, separate from the positive-button log inside the
                // listener.
                LogBuffer.getInstance().appendLog(StringCipher.decode("", ""), false, false);
                dialog.show();
            } catch (Exception e) {
            }
        }

        public void onDetailClicked() {
            try {
                // Returns early without any prompt if host or the row view is missing, and any
                // exception is swallowed.
                if (host == null || itemView == null) {
                    return;
                }
                if (ClickGuard.isFastClick()) {
                    return;
                }
                int pos = (Integer) itemView.getTag();
                Order order = getOrder(pos);
                if (null == order) return;
                ActivityManager.gotoPendingDetailActivity(host, order.getInt(StringCipher.decode("", "")));
            } catch (Exception e) {
            }
        }

        /**
         * Order of checks: fast-click guard, network, then login plus verification (sending the
         * user to login if either fails), then a null order.
         */
        public void onChartClicked() {
            if (ClickGuard.isFastClick()) {
                return;
            }
            int pos = (Integer) itemView.getTag();
            Order order = getOrder(pos);
            if (!NetworkUtils.checkNetworkOrPrompt()) {
                return;
            }
            if (!AccountManager.getInstance().loggedIn || !AccountManager.getInstance().verified) {
                AccountManager.getInstance().gotoLogin(host);
                return;
            }
            if (null == order) {
                showErrorMessage(PendingOrderAdapter.this, StringCipher.decode("", ""));
                return;
            }
            // Opens the chart with two order fields, the constant 2 and the whole orders list.
            ActivityManager.showChartActivity(host, order.getInt(StringCipher.decode("", "")), order.getInt(StringCipher.decode("", "")), 2, orders);
        }

        /**
         * Cancel and modify clicks are logged before their handler runs, so the log is written
         * even when the fast-click guard then returns.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rl_content) {
                onDetailClicked();
            } else if (view.getId() == R.id.cancel_btn) {
                LogBuffer.getInstance().appendLog(StringCipher.decode("", ""), true, false);
                onCancelClicked();
            } else if (view.getId() == R.id.modify_btn) {
                LogBuffer.getInstance().appendLog(StringCipher.decode("", ""), true, false);
                onModifyClicked();
            } else if (view.getId() == R.id.chart_btn) {
                onChartClicked();
            }
        }
    }

}
