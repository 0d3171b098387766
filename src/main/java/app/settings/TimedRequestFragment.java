/*
 * Lists orders through a PositionOnKeyCloseAdapter and, once the view is set up, builds a JSON
 * request from a cached record and sends it through TradeService. Each send also arms a 60-second
 * TimerTask, which posts message 1 to timeoutHandler so the dialog is shown on the handler's
 * thread rather than the timer thread. removeItemAt, onItemRemoved and onDestroyView cancel that
 * pending task. orderId and orderType come from the arguments written by newInstance and read back
 * in onCreate, and sendRequest depends on them.
 */
package app.settings;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import account.ConfigCenter;
import records.RecordCache;
import app.core.MainApplication;
import app.dialog4.ConfirmDialog;
import json.JsonUtils;
import dialog.MessageDialog;
import app.log.Logger2;
import model.Order;
import app.order3.PositionOnKeyCloseAdapter;
import page.AccountPage;
import trade.TradeService;
import app.util4.TextHelper;
import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import obletra.girdler.TermCrash;

public class TimedRequestFragment extends AccountPage {
    public String logTag = TextHelper.lookupPair("","");
    public int orderId = 0;
    public int orderType = 0;

    public int sequence = 0;
    public int requestTimeout;
    public JSONObject requestJson;

    public Timer timer = new Timer();
    public TimerTask timeoutTask;
    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, so view work
     * triggered by the timer runs there and not on the Timer's own thread.
     */
    public Handler timeoutHandler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only what == 1 does anything, and the callback returns true, so every message counts
            // as handled.
            if (msg.what == 1) {
                if (loadingDialog == null) {
                    loadingDialog = new MessageDialog(getActivity(), "", false);
                    loadingDialog.show();
                } else {
                    loadingDialog.show();
                }
                // The task has already fired; dropping the reference means a later cancelTimeout
                // finds nothing to cancel.
                cancelTimeout();
            }
            return true;
        }
    }).get());

    public MessageDialog loadingDialog;
    /**
     * The two values go under the keys that onCreate and setupView read back.
     */
    public static TimedRequestFragment newInstance(int orderId, int orderType) {
        TimedRequestFragment chartFragment = new TimedRequestFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(TextHelper.lookupPair("",""), orderId);
        arguments.putInt(TextHelper.lookupPair("",""), orderType);
        chartFragment.setArguments(arguments);
        return chartFragment;
    }

    @Override
    public void setupView() {
        if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        pageName = TextHelper.lookupPair("","");
        adapter = new PositionOnKeyCloseAdapter(this.getActivity(), recyclerView, getArguments().getInt(TextHelper.lookupPair("","")), getArguments().getInt(TextHelper.lookupPair("","")), true);
        recyclerView.setAdapter((PositionOnKeyCloseAdapter) adapter);
        recyclerView.setVisibility(View.VISIBLE);

        // This 30 is the value given to TradeService.send and registered with the sequence list;
        // it is separate from the 60 s local timer.
        requestTimeout = 30;
        requestJson = new JSONObject();
        sendRequest();
    }

    /**
     * Does nothing when no task is pending, so callers may invoke it unconditionally.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    // Shows the loading dialog if the task is still pending after 60 s
    public void scheduleTimeout() {
        try {
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    timeoutHandler.sendEmptyMessage(1);
                }
            };
            // After onDestroyView the timer is null or cancelled; the exception is swallowed and
            // no timeout is armed.
            timer.schedule(timeoutTask, 60000L);
        } catch (Exception e) {}
    }

    @Override
    public void initData() {

    }

    public void removeItemAt(int index) {
        cancelTimeout();
        if (null != adapter) {
            ((PositionOnKeyCloseAdapter) adapter).closeAll(index);
        }
    }

    /**
     * The pending timeout is cancelled only if the adapter still reports curSize items after
     * handling the click.
     */
    public void onItemRemoved(int index, int curSize) {
        if (adapter != null) {
            adapter.onItemClick(index);
            if (adapter.getItemCount() == curSize) {
                cancelTimeout();
            }
        }
    }

    /**
     * Returns null when no adapter exists yet.
     */
    public Order getItem(int position) {
        if (null != adapter) {
            return ((PositionOnKeyCloseAdapter) adapter).findItemById(position);
        }

        return null;
    }

    /**
     * The timeout is armed before the request is built, so a timer runs even if building fails.
     */
    public void sendRequest() {
        try {
            scheduleTimeout();
            Order record = RecordCache.getInstance().findRecord(orderId, orderType);

            requestJson = new JSONObject();
            // Takes the shared counter and then increments it, so consecutive requests get
            // distinct numbers; each is registered with its timeout as strings.
            sequence = TermCrash.curSeq++;
            TermCrash.instance().addSeqList(sequence + "", requestTimeout + "");
            requestJson.put(TextHelper.lookupPair("",""), sequence);
            // A null record or any JSON error jumps to the catch; the fields already put remain,
            // and the partial request is still logged and sent.
            requestJson.put(TextHelper.lookupPair("",""), record.getField(TextHelper.lookupPair("","")));
            // orderType 1 sends 2 with one record field; every other type sends 1 with another.
            if (orderType == 1) {
                requestJson.put(TextHelper.lookupPair("",""), 2);
                requestJson.put(TextHelper.lookupPair("",""), record.getField(TextHelper.lookupPair("","")));
            } else {
                requestJson.put(TextHelper.lookupPair("",""), 1);
                requestJson.put(TextHelper.lookupPair("",""), record.getField(TextHelper.lookupPair("","")));
            }

            if (adapter != null) {
                int totalCount = adapter.getItemCount();
                requestJson.put(TextHelper.lookupPair("",""), totalCount);
                String key = ((PositionOnKeyCloseAdapter) adapter).getFirstOrderId();
                // The adapter's string is attached as an array only when it parses as JSON;
                // otherwise that key is left out.
                if(key != null && JsonUtils.isValidJson(key)){
                    JSONArray data = new JSONArray(key);
                    requestJson.put(TextHelper.lookupPair("",""), data);
                }
            }

        } catch (Exception e) {
        }

        Logger2.print(logTag, TextHelper.lookupPair("","") + requestTimeout + TextHelper.lookupPair("","") + requestJson.toString());
        int ret = TradeService.getInstance().send(requestTimeout, requestJson.toString());
        // A non-zero return from send shows a dialog whose text comes from ConfigCenter's config.
        if (ret != 0) {
            ConfirmDialog.showWithBackButton(getActivity(), ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("","")));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, orderId and orderType stay 0.
        if (getArguments() != null) {
            orderId = getArguments().getInt(TextHelper.lookupPair("",""));
            orderType = getArguments().getInt(TextHelper.lookupPair("",""));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimeout();
        // Timer.cancel ends the timer thread; nulling it makes later scheduleTimeout calls fail
        // inside its try.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void showNoDateText() {
        emptyText.setText(MainApplication.getAppString(R.string.order_position_no_date));
    }
}
