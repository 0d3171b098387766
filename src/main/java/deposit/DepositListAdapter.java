/*
 * Shows a RecyclerView list of pending deposit orders. Each row has its amount, name, id, time and
 * a live countdown that decides whether the pay button is offered. replaceItems calls initItems,
 * which starts a one-second Timer task. Each tick posts message 15 to a Handler, whose callback
 * runs refreshAllItems, and every notifyItemChanged with the order as payload reaches
 * bindItemPayload, which re-runs only the countdown binding. Row buttons open cancel or pay
 * dialogs, and a successful cancel removes the row; release stops the timer and drops queued
 * ticks.
 */
package deposit;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.account2.AccountApi;
import account.ResultCallback;
import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;
import orders.OrderList;
import date.DateUtils;
import dialog2.AppDialog;
import hyh.ph.bn.R;
import app.image2.ImageLoader;
import json.JsonUtils;
import listener.DialogClickListener;
import model.Order;
import app.network.NetworkUtils;
import app.stats.LogBuffer;
import strings.StringDecoder;
import app.ui.BaseRecyclerAdapter;
import click.ClickGuard;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import recording.transportation.deliver.those.EarlyChief;

/**
 * host, recyclerView and notifyIfNotBinding come from BaseRecyclerAdapter; the inner view holder
 * uses host for dialogs, loading and toasts.
 */
public class DepositListAdapter extends BaseRecyclerAdapter {

    /**
     * Backing list read by getItemCount, getItem and both loops; addItem, removeItem and
     * replaceItems change it in place and never swap in another object.
     */
    public OrderList items = new OrderList();

    /**
     * Used only by cancelDeposit to send the cancel request.
     */
    public AccountApi orderApi;

    /**
     * Set to null by release, after which initItems skips scheduling; scheduling on a cancelled
     * Timer would throw IllegalStateException.
     */
    public Timer refreshTimer = new Timer();
    /**
     * At most one task is kept: initItems and cancelRefresh cancel the previous one before
     * replacing or dropping it.
     */
    public TimerTask refreshTask;

    /**
     * Moves ticks from the Timer's background thread to the Handler's Looper thread, so the
     * adapter is notified there and not on the timer thread.
     */
    public Handler handler;

    /**
     * Shown, with the list and footer hidden, once removeItem leaves the list empty.
     */
    public View emptyView;
    public View footerView;

    public DepositListAdapter(Activity host, RecyclerView recyclerView,
                              View emptyView,View footerView) {
        super(host, recyclerView);
        // Handler(Callback) binds to the Looper of the constructing thread, so the adapter must be
        // built on a thread that has one, normally the main thread.
        handler = new Handler(new WeakReference<>(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // 15 is the only message the timer task sends; any other message is consumed
                // without action because true is returned.
                if (message.what == 15) {
                    refreshAllItems();
                }
                return true;
            }
        }).get());

        this.emptyView = emptyView;
        this.footerView = footerView;

        orderApi = new AccountApi(host);
    }

    /**
     * Restarts the countdown after the base-class notify: any running task is cancelled, and a new
     * one fires first after 1000 ms and then every 1000 ms.
     */
    @Override
    public void initItems() {
        notifyIfNotBinding();
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(15);
            }
        };
        if (refreshTimer != null) {
            refreshTimer.schedule(refreshTask, 1000, 1000);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_depo_not_pay;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return new DepositViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * The id is the row position, so ids shift when rows are removed and are not tied to an order.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Full bind: bindItemData sets the countdown state, then the static texts are filled from the
     * order's fields; a position with no order leaves the holder untouched.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        DepositViewHolder itemHolder = (DepositViewHolder) holder;
        Order item = getItem(position);
        if (item != null) {
            itemHolder.itemView.setTag(position);
        } else {
            return;
        }
        bindItemData(itemHolder, item);

        itemHolder.moneyText.setText(item.getString(StringDecoder.decode("", "")));
        String appString = MainApplication.getAppString(
                R.string.depo_depo_item_name,
                item.getString(StringDecoder.decode("", ""))
        );
        // A non-empty value is appended to the name line and reveals tipsText; an empty or null
        // one hides it.
        String bankName = item.getString(StringDecoder.decode("", ""));
        if (!TextUtils.isEmpty(bankName)) {
            appString += bankName;
            itemHolder.tipsText.setVisibility(View.VISIBLE);
        } else {
            itemHolder.tipsText.setVisibility(View.GONE);
        }
        itemHolder.nameText.setText(appString);
        itemHolder.idText.setText(
                MainApplication.getAppString(
                        R.string.depo_depo_item_id,
                        item.getString(StringDecoder.decode("", ""))
                )
        );

        itemHolder.button1.setText(item.getString(StringDecoder.decode("", "")));
        // The type label depends on whether this field equals the app_tmp_title5 string: a match
        // shows app_tmp_title2, anything else shows app_tmp_title1_1.
        if (item.getString(StringDecoder.decode("", "")).equals(MainApplication.getAppString(R.string.app_tmp_title5))) {
            itemHolder.moneyType.setText(MainApplication.getAppString(R.string.app_tmp_title2));
        } else {
            itemHolder.moneyType.setText(MainApplication.getAppString(R.string.app_tmp_title1_1));
        }
        // The time is converted to local time, then a regex replacement is applied before it goes
        // into the time line.
        String date = DateUtils.convertToLocalTime(item.getString(StringDecoder.decode("", "")));
        itemHolder.timeText.setText(
                MainApplication.getAppString(
                        R.string.depo_depo_item_time,
                        date.replaceAll(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                )
        );
    }

    /**
     * Partial bind for refreshAllItems ticks: the payload carries the order, so only the countdown
     * views are updated.
     */
    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is read; refreshAllItems always passes the Order itself.
        Order item = (Order) payloads.get(0);
        DepositViewHolder itemHolder = (DepositViewHolder) holder;
        if (item != null) {
            bindItemData(itemHolder, item);
        }
    }

    /**
     * Appends and redraws everything without restarting the timer, so a running one keeps ticking
     * over the larger list.
     */
    public void addItem(OrderList newLi) {
        items.addAll(newLi);
        notifyDataSetChanged();
    }

    /**
     * Stops the ticks but keeps the Timer, so a later initItems can schedule a new task.
     */
    public void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    public void release() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (handler != null) {
            // A null token removes every pending tick message, so no refresh runs after teardown.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Returns null for out-of-range positions, including RecyclerView.NO_POSITION (-1), which
     * callers treat as "do nothing".
     */
    public Order getItem(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * One payload change per non-null order each second, routed to bindItemPayload instead of a
     * full rebind.
     */
    public void refreshAllItems() {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < items.size(); i++) {
            Order item = items.get(i);
            if (item != null) {
                notifyItemChanged(i, item);
            }
        }
    }

    /**
     * Removes only the first order whose id field equals orderId; the empty check below runs even
     * if nothing matched.
     */
    public void removeItem(String orderId) {
        //noinspection ForLoopReplaceableByForEach
        for (int i = 0; i < items.size(); i++) {
            Order item = items.get(i);
            if (item != null && item.getString(StringDecoder.decode("", "")).equals(orderId)) {
                items.remove(i);
                notifyItemRemoved(i);
                // Stopping here keeps the index loop valid after the removal shifts later rows
                // down.
                break;
            }
        }
        // When the last row goes, the list and footer are hidden and the empty view is shown;
        // nothing in this class shows them again.
        if (items.size() < 1) {
            recyclerView.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the contents in place; initItems then notifies the base class and restarts the
     * countdown.
     */
    public void replaceItems(OrderList newLi) {
        items.clear();
        items.addAll(newLi);
        initItems();
    }

    /**
     * Sets the status texts and pay button (button3) for one order: a non-zero int field, or a
     * deadline already passed, disables the button, and a deadline still ahead shows the remaining
     * time.
     */
    public final void bindItemData(final DepositViewHolder holder, final Order item) {

        // This branch returns before any date parsing and leaves button3's visibility as it was,
        // unlike the timed-out branch below.
        if (holder != null && item.getInt(StringDecoder.decode("", "")) != 0) {
            holder.typeTag.setVisibility(View.GONE);
            holder.typeTime.setVisibility(View.GONE);
            holder.typeText.setText(MainApplication.getAppString(R.string.depo_depo_item_type1));
            holder.button3.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
            holder.button3.setClickable(false);
            return;
        }

        boolean isTimeOut = false;
        String timeDistance = "";

        // The deadline is converted to local time and parsed with a pattern from a decoded string;
        // a parse failure, including a null result, goes to the catch and changes no view.
        String initDate = item.getString(StringDecoder.decode("", ""));
        initDate = DateUtils.convertToLocalTime(initDate);
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode("", ""));

        try {
            long nowDate = sdf.parse(initDate).getTime();
            long endDate = System.currentTimeMillis();
            // nowDate holds the deadline and endDate the current time, so only a future deadline
            // produces a countdown.
            if (nowDate > endDate) {
                long diff = nowDate - endDate;
                // Days are computed only to take them out of the hours. Example: diff 90061000 ms
                // gives days 1, hours 25 - 24 = 1, minutes 1501 - 1440 - 60 = 1, seconds 90061 -
                // 86400 - 3600 - 60 = 1; the text holds hours, minutes and seconds only.
                long days = diff / (1000 * 60 * 60 * 24);

                long hours = (diff / (1000 * 60 * 60)) - (days * 24);
                long minutes = (diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60);
                long seconds = (diff / 1000) - (days * 24 * 60 * 60) - (hours * 60 * 60) - minutes * 60;

                // Single-digit hours get a decoded prefix; the minute and second parts each add
                // their own decoded strings, so the exact text depends on those strings.
                if (hours > 9) {
                    timeDistance += hours;
                } else {
                    timeDistance += StringDecoder.decode("", "") + hours;
                }
                if (minutes > 9) {
                    timeDistance += (StringDecoder.decode("", "") + minutes);
                } else {
                    timeDistance += (StringDecoder.decode("", "") + minutes);
                }
                if (seconds > 9) {
                    timeDistance += (StringDecoder.decode("", "") + seconds + StringDecoder.decode("", ""));
                } else {
                    timeDistance += (StringDecoder.decode("", "") + seconds + StringDecoder.decode("", ""));
                }


            } else {
                // A deadline equal to or earlier than now counts as timed out.
                isTimeOut = true;
            }
        } catch (Exception e) {
            // Returning here leaves the holder showing whatever a previous bind set.
            e.printStackTrace();
            return;
        }

        try {

            if (holder != null) {
                // Timed out: type1 text with the pay button hidden. Running: countdown, type2 text
                // and an enabled, visible pay button.
                if (isTimeOut) {

                    holder.typeTag.setVisibility(View.GONE);
                    holder.typeTime.setVisibility(View.GONE);
                    holder.typeText.setText(MainApplication.getAppString(R.string.depo_depo_item_type1));
                    holder.button3.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
                    holder.button3.setClickable(false);
                    holder.button3.setVisibility(View.GONE);

                } else {

                    holder.typeTime.setText(timeDistance);
                    holder.typeTag.setVisibility(View.VISIBLE);
                    holder.typeTime.setVisibility(View.VISIBLE);
                    holder.typeText.setText(MainApplication.getAppString(R.string.depo_depo_item_type2));
                    holder.button3.setBackgroundResource(R.drawable.common_big_btn_bg);
                    holder.button3.setClickable(true);
                    holder.button3.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    //---------------------------------------------------------------------------------------------

    public class DepositViewHolder extends RecyclerView.ViewHolder {
        public TextView typeTag;
        public TextView typeTime;
        public TextView typeText;

        public TextView moneyText;
        public TextView moneyType;
        public TextView nameText;
        public TextView idText;
        public TextView timeText;
        public TextView tipsText;

        public ImageView iconView;
        public TextView button1;
        public TextView button2;
        public TextView button3;

        /**
         * Looks up the row views once and routes button2 (cancel) and button3 (pay) to
         * onButtonClick; button1 only shows text set in bindItem.
         */
        public DepositViewHolder(View view) {
            super(view);
            typeTag = view.findViewById(R.id.tv_type1);
            typeTime = view.findViewById(R.id.tv_type_time);
            typeText = view.findViewById(R.id.tv_type);
            moneyText = view.findViewById(R.id.vt_money);
            moneyType = view.findViewById(R.id.tv_money_type);
            nameText = view.findViewById(R.id.tv_money_name);
            idText = view.findViewById(R.id.tv_money_id);
            timeText = view.findViewById(R.id.tv_money_time);
            tipsText = view.findViewById(R.id.tv_money_tips);

            iconView = view.findViewById(R.id.image_icon);
            button1 = view.findViewById(R.id.view_btn1);
            button2 = view.findViewById(R.id.view_btn2);
            button3 = view.findViewById(R.id.view_btn3);

            // Each holder loads its own copy of the icon bitmap.
            iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(host, LegitimateTo.depo_image_money));

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(v);
                }
            });
            button3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(v);
                }
            });
        }

        /**
         * Resolves the order from the adapter position at click time, so a row that is already
         * removed or not yet laid out is ignored.
         */
        public void onButtonClick(View view) {
            // Repeated taps inside the ClickGuard window are dropped, so a second dialog does not
            // open.
            if (ClickGuard.isRapidClick()) {
                return;
            }
            final int position = getAdapterPosition();
            final Order item = getItem(position);
            if (item == null) {
                return;
            }

            if (view.getId() == R.id.view_btn2) {

                // Cancel confirmation: only the positive button logs the order field, checks the
                // network and sends the cancel request.
                AppDialog.createDialogFromResIds(host,
                        R.string.depo_depo_item_tips2, R.string.depo_depo_dialog_btn2,
                        R.string.depo_depo_dialog_btn1,
                        new DialogClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (which == R.id.action_btn_pos) {
                                    LogBuffer.getInstance().appendLog(
                                            StringDecoder.decode("", "") +
                                                    item.getString(StringDecoder.decode("", "")), true, false);

                                    if (!NetworkUtils.checkNetworkOrPrompt()) {
                                        return;
                                    }

                                    cancelDeposit(item);
                                }
                            }
                        }).show();

            } else if (view.getId() == R.id.view_btn3) {

                // Pay confirmation: the positive button logs, checks the network and opens the
                // payment screen for this order.
                final AppDialog dialog = AppDialog.createDialogFromResIds(host,
                        R.string.depo_depo_item_tips4, R.string.depo_depo_dialog_btn4,
                        R.string.depo_depo_dialog_btn3,
                        new DialogClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (which == R.id.action_btn_pos) {
                                    LogBuffer.getInstance().appendLog(
                                            StringDecoder.decode("", ""), true, false);

                                    if (!NetworkUtils.checkNetworkOrPrompt()) {
                                        return;
                                    }

                                    openDetail(item);
                                }
                            }
                        });
                dialog.show();

                // While a per-phone config flag is false, the dialog shows a check view; each tap
                // rereads the flag, flips it and swaps the toggle icon, so once it is left on,
                // later dialogs skip the check.
                if (!GTConfig.instance().getBooleanByPhoneValue(StringDecoder.decode("", ""),
                        false)) {
                    final TextView checkView  = dialog.showActionCheck();
                    checkView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!GTConfig.instance().getBooleanByPhoneValue(
                                    StringDecoder.decode("", ""), false)) {
                                checkView.setCompoundDrawablesWithIntrinsicBounds(
                                        R.mipmap.a_toggle_on_new, 0, 0, 0);
                                GTConfig.instance().setBooleanByPhoneValue(
                                        StringDecoder.decode("", ""), true);
                            } else {
                                checkView.setCompoundDrawablesWithIntrinsicBounds(
                                        R.mipmap.a_toggle_off_new, 0, 0, 0);
                                GTConfig.instance().setBooleanByPhoneValue(
                                        StringDecoder.decode("", ""), false);
                            }
                        }
                    });
                }
            }
        }

        public final void openDetail(Order item) {
            // An int field equal to 1 opens the crypto deposit screen with one string field; any
            // other value builds an EarlyChief.Data from six string fields.
            if (item.getInt(StringDecoder.decode("", "")) == 1) {
                ActivityManager.showDepositCryptoActivity(host, item.getString(StringDecoder.decode("", "")));
            } else {
                EarlyChief.Data order = new EarlyChief.Data(item.getString(StringDecoder.decode("", "")),
                        item.getString(StringDecoder.decode("", "")), item.getString(StringDecoder.decode("", "")),
                        item.getString(StringDecoder.decode("", "")), item.getString(StringDecoder.decode("", "")),
                        item.getString(StringDecoder.decode("", "")));
                try {
                    ActivityManager.showEgpayPage(host, order, "", "");
                } catch (Exception e) {
                    // ignored: the payment page is simply not opened
                }
            }
        }

        /**
         * Shows loading and sends the cancel request for the order; both callbacks hide the
         * loading again.
         */
        public final void cancelDeposit(final Order order) {
            host.showLoading();
            orderApi.queryAccountByName(
                    host, order.getString(StringDecoder.decode("", "")),
                    new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            // Only a response that JsonUtils reports as successful shows the
                            // success toast and removes the row.
                            if (JsonUtils.isSuccess(result.toString())) {
                                host.showToastPopWindow(MainApplication.getAppString(R.string.depo_depo_cancel_suc));
                                removeItem(order.getString(StringDecoder.decode("", "")));
                            }
                            host.hideLoading();
                        }

                        @Override
                        public void onFailure(String errorCode, String msg) {
                            host.showToastPopWindow(msg);
                            // The server message is always shown, and a matching error code also
                            // removes the row, the same as a successful cancel.
                            if (errorCode.equals(StringDecoder.decode("", ""))) {
                                removeItem(order.getString(StringDecoder.decode("", "")));
                            }
                            host.hideLoading();
                        }
                    });
        }

    }
}
