/*
 * Shows a page of order positions through a PositionModifyAdapter and loads it by sending a JSON
 * request through TradeService. onCreate reads the newInstance arguments, and initViews builds the
 * adapter, sets requestType and calls submitRequest. Each request starts a 60-second timeout on
 * the shared Timer. If the timeout is not cancelled first, it posts message 1 to timeoutHandler,
 * which shows a loading MessageDialog. updateItemAt, onItemRemoved and the dialog path cancel the
 * pending task, and onDestroyView stops the Timer itself.
 */
package app.order2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import page.AccountPage;

import account.ConfigCenter;
import dialog.MessageDialog;
import app.core.MainApplication;
import app.dialog4.ConfirmDialog;
import app.trade.ui.PositionModifyAdapter;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;
import records.RecordCache;
import model.Order;
import hyh.ph.bn.R;
import json.JsonUtils;
import trade.TradeService;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import obletra.girdler.TermCrash;

public class OrderPositionFragment extends AccountPage {

    public String anchorText = "";
    /**
     * A single Timer thread runs every timeout. Once onDestroyView nulls it, scheduleTimeout's
     * exception is swallowed and no timeout runs.
     */
    public Timer timer = new Timer();
    public TimerTask timeoutTask;
    public MessageDialog loadingDialog;
    /**
     * Timer callbacks run on the Timer thread, so they only post a message. The dialog work then
     * happens on this Handler's looper thread.
     */
    public Handler timeoutHandler = new Handler((Handler.Callback) new WeakReference(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // The loading dialog is created once and shown again on later timeouts.
                if (loadingDialog == null) {
                    loadingDialog = new MessageDialog(
                            getActivity(),
                            TextHelper.lookupPair("", ""),
                            false
                    );
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                cancelTimeout();
            }
            return true;
        }
    }).get());
    public String defaultTag = TextHelper.lookupPair("", "");
    public int requestType, categoryId, typeId;
    public String keyword, sourceTag;
    public JSONObject requestParams;
    /**
     * Taken from the global TermCrash.curSeq counter, so each request gets a fresh number that
     * TermCrash maps to the request type.
     */
    public int sequenceNumber = 0;

    // Create a new fragment with parameters
    public static OrderPositionFragment newInstance(int catId, int typeId, String keyword, String source, String anchor) {
        OrderPositionFragment fragment = new OrderPositionFragment();
        Bundle args = new Bundle();
        args.putInt(TextHelper.lookupPair("", ""), catId);
        args.putInt(TextHelper.lookupPair("", ""), typeId);
        args.putString(TextHelper.lookupPair("", ""), keyword);
        args.putString(TextHelper.lookupPair("", ""), source);
        args.putString(TextHelper.lookupPair("", ""), anchor);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Calling this twice does nothing extra. Nulling the field matters because a cancelled
     * TimerTask cannot be rescheduled, so scheduleTimeout must build a new one.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * An update for a row means the server answered, so the pending timeout is dropped first.
     */
    public void updateItemAt(int position) {
        cancelTimeout();
        BaseRecyclerAdapter adapter = listAdapter;
        if (adapter != null) {
            ((PositionModifyAdapter) adapter).markAllModified(position);
        }
    }

    public Order getItemAt(int position) {
        BaseRecyclerAdapter adapter = listAdapter;
        if (adapter != null) {
            return ((PositionModifyAdapter) adapter).findItemById(position);
        }
        return null;
    }

    /**
     * Any scheduling failure is ignored, for example a Timer that is already cancelled or null.
     */
    public void scheduleTimeout() {
        try {
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    timeoutHandler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timeoutTask, 60000L); // 60 seconds
        } catch (Exception e) {
            // Ignored
        }
    }

    public void onItemRemoved(int position, int remaining) {
        BaseRecyclerAdapter adapter = listAdapter;
        if (adapter != null) {
            adapter.onItemClick(position);
            // The timeout is dropped only when the adapter's count matches the expected remainder;
            // for example, remaining 3 and an adapter now holding 3 items.
            if (listAdapter.getItemCount() == remaining) {
                cancelTimeout();
            }
        }
    }

    /**
     * The timeout is scheduled before anything else, so it runs even if building the parameters
     * fails. Exceptions while filling requestParams are swallowed, and the request is sent with
     * whatever fields were added before the failure.
     */
    public void submitRequest() {
        try {
            scheduleTimeout();
            Order order = RecordCache.getInstance().findRecord(categoryId, typeId);
            requestParams = new JSONObject();
            sequenceNumber = TermCrash.curSeq++;
            TermCrash.instance().addSeqList(sequenceNumber + "", requestType + "");
            requestParams.put(TextHelper.lookupPair("", ""), sequenceNumber);
            requestParams.put(TextHelper.lookupPair("", ""), order.getValue(TextHelper.lookupPair("", "")));
            requestParams.put(TextHelper.lookupPair("", ""), typeId);
            requestParams.put(TextHelper.lookupPair("", ""), keyword);
            requestParams.put(TextHelper.lookupPair("", ""), sourceTag);
            BaseRecyclerAdapter adapter = listAdapter;
            if (adapter != null) {
                requestParams.put(TextHelper.lookupPair("", ""), adapter.getItemCount());
                String lastSeq = ((PositionModifyAdapter) adapter).getFirstItemName();
                // The adapter's first item name is attached only when JsonUtils.isJson accepts it
                // as JSON, parsed as an array.
                if (lastSeq != null && JsonUtils.isJson(lastSeq)) {
                    JSONArray array = new JSONArray(lastSeq);
                    requestParams.put(TextHelper.lookupPair("", ""), array);
                }
            }
        } catch (Exception e) {
            // Ignored
        }
        int sendResult = TradeService.getInstance().sendRequest(requestType, requestParams.toString());
        // Any nonzero send result shows a back-button dialog whose text comes from the asset
        // config.
        if (sendResult != 0) {
            String msg = ConfigCenter.getInstance().assetConfig.optString(
                    TextHelper.lookupPair("", "")
            );
            ConfirmDialog.showWithBackButton(getActivity(), msg);
        }
    }

    @Override
    public void initViews() {
        RelativeLayout emptyView = emptyLayout;
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        pageTag = TextHelper.lookupPair("", "");

        listAdapter = new PositionModifyAdapter(
                getActivity(),
                recyclerView,
                getArguments().getInt(TextHelper.lookupPair("", "")),
                getArguments().getInt(TextHelper.lookupPair("", "")),
                true
        );
        recyclerView.setAdapter(listAdapter);
        recyclerView.setVisibility(View.VISIBLE);

        // requestType must be set before submitRequest, which uses it both for the TermCrash
        // sequence entry and for sendRequest.
        requestType = 31;
        requestParams = new JSONObject();
        submitRequest();
    }

    @Override
    public void onDataCleared() {
        // Not used
    }

    @Override
    public void setNoDataText() {
        noDataView.setText(MainApplication.getAppString(R.string.order_position_no_date));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pending task is cancelled first, then the Timer, which ends its thread so no timeout
        // can reach a destroyed view.
        cancelTimeout();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: 0 for the ids, null for the strings,
        // "" for anchorText.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(TextHelper.lookupPair("", ""));
            typeId = getArguments().getInt(TextHelper.lookupPair("", ""));
            keyword = getArguments().getString(TextHelper.lookupPair("", ""));
            sourceTag = getArguments().getString(TextHelper.lookupPair("", ""));
            anchorText = getArguments().getString(TextHelper.lookupPair("", ""));
        }
    }
}
