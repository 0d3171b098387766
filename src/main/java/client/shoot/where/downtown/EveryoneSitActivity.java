/*
 * Runs a network check screen that tests every URL in twelve URL lists from RemoteConfigManager
 * and then shows a summary. resetState clears the shared state, arms a 20-second timeout and calls
 * reportCategory once per list. reportCategory sends one request per URL and passes each outcome,
 * as a JSON record, to recordItem. Once the record count reaches totalCount, recordItem starts
 * probeEndpoints, fetchServerInfo and a config refresh, and fetchServerInfo's success path calls
 * showResult. submit then sends the collected records and the chosen status text, and maps the
 * reply to one of three dialogs in showErrorDialog.
 */
package client.shoot.where.downtown;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.base.common.BuildConfig_;
import com.base.common.GTConfig;

import base.BaseActivity;

import hyh.ph.bn.R;

import app.settings.SettingsPresenter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.RemoteConfigManager;
import account.ResultCallback;
import account.ApiClient;
import account.service.AccountService;
import app.account2.AccountApi;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.dialog4.ConfirmDialog;
import app.log2.Logger2;
import app.bus.EventBus;
import dialog2.AppDialog;
import listener.DialogClickListener;
import json.JsonUtils;
import screen.ScreenUtils;
import app.util4.TextHelper;

/**
 * 网络检测页面
 */
public class EveryoneSitActivity extends BaseActivity {
    /**
     * Tag for every Log.d call in this class.
     */
    public String logTag = TextHelper.lookupPair("", "");

    public TextView loadingView, statusView;// 加载状态显示
    public TextView tipsView;// 提示信息显示
    public View resultLayout;// 检测结果显示
    public TextView signInButton;// 登录按钮
    public TextView titleView1, titleView2, titleView3, titleView4, titleView5,
            titleView6;// 各种信息，主要用于显示
    /**
     * Per-URL result records, appended by recordItem and by probeEndpoints' background thread, and
     * sent by submit; resetState replaces it with an empty array at the start of each run.
     */
    public JSONArray resultArray;// 各个url记录
    public TextView errorTipsButton1, errorTipsButton2;// 错误按钮
    public View resultFailLayout;
    /**
     * totalCount is the sum of the twelve list lengths, set in resetState; loadedCount mirrors
     * resultArray.length() after each recordItem append.
     */
    public int totalCount = 0;
    public int loadedCount = 0;
    public AccountService networkRequester;
    /**
     * One Timer serves all timeout tasks; onDestroy cancels it and sets it to null.
     */
    public Timer timer = new Timer();
    public TimerTask timeoutTask;// 接口请求加载超时
    /**
     * Set by the timeout message; while true, recordItem drops late records. resetState clears it.
     */
    public boolean timedOut = false;
    /**
     * Per-category success flags, seeded false in resetState and set true by reportCategory when a
     * response's select result matches one of three accepted values; showResult reads them.
     */
    public ConcurrentHashMap<String,Boolean> resultFlags;
    /**
     * Marks categories whose matching host index was already stored in GTConfig, so only the first
     * matching response per category is saved.
     */
    public ConcurrentHashMap<String,Boolean> savedFlags;
    /**
     * Starts true in resetState and is cleared by any failed request or non-JSON response;
     * showResult uses it to choose the best status.
     */
    public boolean allOk = true;
    /**
     * Chosen by showResult, then sent to the server by submit.
     */
    public String statusText = "";


    /**
     * Creates the AccountService on first use, disables the button through showLoading, and
     * reports statusText and resultArray; both callbacks re-enable the button before showing a
     * dialog.
     */
    public final void submit() {
        if(this.networkRequester == null) {
            this.networkRequester = new AccountService();
        }
        showLoading();
        this.networkRequester.reportUserInfo(mContext,
                this.statusText,
                this.resultArray,
                new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        hideLoading();
                        String json = result.toString();
                        Log.d(logTag, TextHelper.lookupPair("", "") + json);
                        try {
                            // A non-JSON reply or any parse exception leads to dialog type 3, the
                            // retry/contact dialog.
                            if (JsonUtils.isJson(json)) {
                                JSONObject calljson = new JSONObject(json);
                                String code = calljson
                                        .optString(TextHelper.lookupPair("", ""));
                                Log.d(logTag, TextHelper.lookupPair("", "") + code);
                                // Two specific response codes map to dialog types 1 and 2, which
                                // close the page; any other code maps to type 3.
                                if (code
                                        .equals(
                                                TextHelper.lookupPair(
                                                        "", "")
                                        )) {

                                    forwardErrorDialog(
                                            EveryoneSitActivity.this, 1);

                                } else if (code.equals(
                                        TextHelper.lookupPair(
                                                "", "")
                                )) {

                                    forwardErrorDialog(
                                            EveryoneSitActivity.this, 2);
                                } else {
                                    forwardErrorDialog(
                                            EveryoneSitActivity.this, 3);
                                }
                            } else {
                                forwardErrorDialog(EveryoneSitActivity.this,
                                        3);
                            }
                        } catch (Exception e) {
                            forwardErrorDialog(EveryoneSitActivity.this, 3);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        hideLoading();
                        // On failure, one specific code maps to type 2 and every other code to
                        // type 3; the log is written after the dialog is shown.
                        if(code.equals(
                                TextHelper.lookupPair(
                                        "", "")
                        )){
                            forwardErrorDialog(EveryoneSitActivity.this, 2);
                        }else{
                            forwardErrorDialog(EveryoneSitActivity.this, 3);
                        }
                        Log.d(logTag,
                                TextHelper.lookupPair(
                                        "", "") +
                                        code +
                                        TextHelper.lookupPair(
                                                "", "") +
                                        message);
                    }
                });
    }

    /**
     * Picks one of three statuses. If allOk is true, status3 is shown in green styling. Otherwise,
     * if all twelve category flags are true, status2 is shown with the same styling. If any flag
     * is false, status1 is shown with the warning colours. For example, a list where one host
     * failed but another host matched clears allOk but sets its flag, which gives status2 when the
     * other eleven flags are also true.
     */
    public final void showResult(JSONObject jsonObject) {
        if(this.allOk == true){
            this.statusText = MainApplication.getAppString(R.string.app_network_status3);
            this.statusView.setTextColor(getResources().getColor(R.color.color_chart_a));
            this.tipsView.setTextColor(getResources().getColor(R.color.color_b));
            this.tipsView.setText(MainApplication.getAppString(R.string.app_network_ok_tips1));
            this.tipsView.setBackgroundColor(getResources().getColor(R.color.color_ECFCD7));
        }else{

            if(this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true
                    &&  this.resultFlags.get(TextHelper.lookupPair("", "")) == true){
                this.statusText = MainApplication.getAppString(R.string.app_network_status2);
                this.statusView.setTextColor(getResources().getColor(R.color.color_chart_a));
                this.tipsView.setTextColor(getResources().getColor(R.color.color_b));
                this.tipsView.setText(MainApplication.getAppString(R.string.app_network_ok_tips1));
                this.tipsView.setBackgroundColor(getResources().getColor(R.color.color_ECFCD7));
            }else{
                this.statusText = MainApplication.getAppString(R.string.app_network_status1);
                this.statusView.setTextColor(getResources().getColor(R.color.color_chart_b));
                this.tipsView.setTextColor(getResources().getColor(R.color.color_e));
                this.tipsView.setText(MainApplication.getAppString(R.string.app_network_ok_tips2));
                this.tipsView.setBackgroundColor(getResources().getColor(R.color.color_p));
            }
        }

        // The chosen statusText is formatted into the app_network_status template.
        this.statusView.setText(MainApplication.getAppString(
                R.string.app_network_status,
                statusText));
        // Cancels the pending timeout so it cannot later replace the result layout with the
        // failure layout.
        cancelTimeout();
        // Three fields of the server data object fill title views 3, 4 and 6.
        this.titleView3.setText(jsonObject
                .optString(TextHelper.lookupPair("", "")));
        this.titleView4.setText(jsonObject
                .optString(TextHelper.lookupPair("", "")));
        this.titleView6.setText(jsonObject
                .optString(TextHelper.lookupPair("", "")));
        this.loadingView.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.VISIBLE);
        // Posts an event with an empty Bundle so other listeners know the check finished.
        EventBus.getInstance().post(
                TextHelper.lookupPair("", ""), new Bundle());
    }

    /**
     * Types 1 and 2 show a one-button dialog whose click finishes the activity. Every other value
     * shows a two-button dialog: the positive button resubmits and the other button starts the
     * SettingsPresenter permission check.
     */
    public final void showErrorDialog(int error) {
        if (error == 1) {
            // 点击完成按钮后关闭页面
            BaseActionDialog dialog = ConfirmDialog.createSimple(
                    EveryoneSitActivity.this,
                    "",
                    MainApplication
                    .getAppString(R.string.app_network_tips1),
                    MainApplication.getAppString(R.string.btn_ok));
            dialog.setClickCallback(new DialogClickListener() {
                @Override
                public void onClick(int index) {
                    finish();
                }
            });
            dialog.show();
        } else if (error == 2) {
            // 点击完成按钮后关闭页面
            BaseActionDialog dialog = ConfirmDialog.createSimple(
                    EveryoneSitActivity.this,
                    "",
                    MainApplication
                    .getAppString(R.string.app_network_tips3),
                    MainApplication.getAppString(R.string.btn_ok));
            dialog.setClickCallback(new DialogClickListener() {
                @Override
                public void onClick(int index) {
                    finish();
                }
            });
            dialog.show();
        } else {
            // 显示提示框
            AppDialog.createDialog(
                    EveryoneSitActivity.this,
                    "",
                    MainApplication.getAppString(R.string.app_network_tips2),
                    MainApplication.getAppString(R.string.btn_again_sbumit),
                    MainApplication
                            .getAppString(R.string.dialog_to_btn_contact_2),
                    new DialogClickListener() {
                        @Override
                        public void onClick(int index) {
                            // Only the positive button id resubmits; any other index, including a
                            // dismiss, goes to the permission check.
                            if (index == R.id.action_btn_pos) {
                                forwardSubmit(EveryoneSitActivity.this);
                            } else {
                                new SettingsPresenter().checkPermissionsOnStart(mContext);
                            }
                        }
                    }).show();
        }
    }

    /**
     * 使用 Handler 处理超时逻辑
     */
    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        // The Handler is built with the default constructor during field initialisation, so it is
        // bound to the creating thread's Looper; this lets the Timer's background task hand the UI
        // changes to that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                case 1:
                    // Only message 1 is handled. Setting timedOut makes recordItem ignore records
                    // that arrive later, and the failure layout replaces both the loading and the
                    // result layouts.
                    timedOut = true;
                    cancelTimeout();
                    loadingView.setVisibility(View.GONE);
                    resultLayout.setVisibility(View.GONE);
                    resultFailLayout.setVisibility(View.VISIBLE);
                    break;
                }
            } catch (Exception e) {
                // Exceptions raised while updating the UI are logged and not rethrown.
                Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The sign-in button submits the results, error_tips_btn2 runs the whole check again
        // through resetState, and error_tips_btn1 opens the permission check.
        if (v.getId() == R.id.sign_in_button) {
            submit();
        } else if (v.getId() == R.id.error_tips_btn2) {// 网络修复按钮是重新检测接口是否正常
            resetState();
        } else if (v.getId() == R.id.error_tips_btn1) {
            new SettingsPresenter().checkPermissionsOnStart(mContext);
        }
    }

    @Override
    public void showLoading() {
        // The null guard makes this call do nothing if the button view has not been bound yet.
        if (this.signInButton != null) {
            // 更新按钮文字，并将按钮设置为不可点击
            signInButton.setText(MainApplication
                    .getAppString(R.string.app_network_btn2));
            this.signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
            signInButton.setClickable(false);
        }
    }

    @Override
    public void hideLoading() {
        if (this.signInButton != null) {
            // 恢复按钮文字，并将按钮设置为可点击
            signInButton.setText(MainApplication
                    .getAppString(R.string.app_network_btn1));
            this.signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
            signInButton.setClickable(true);
        }
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled, which drops any scheduled task, and set to null so it is not
        // reused after destroy.
        super.onDestroy();
        // 确保在界面销毁时取消超时任务
        cancelTimeout();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Schedules a one-shot task 20 × 1000 = 20,000 ms ahead. The task runs on the Timer's own
     * thread, so it only sends message 1, and the UI work is done in timeoutHandler.
     */
    public void startTimeout() {
        try {
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    // 发送超时消息到主线程
                    timeoutHandler.sendEmptyMessage(1);
                }
            };
            timer.schedule(timeoutTask, 20 * 1000);
        } catch (Exception e) {
            // If scheduling throws, for example because the Timer rejects new work after being
            // cancelled, the error is logged and no timeout is armed.
            Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
        }
    }

    /**
     * Safe to call repeatedly: the null check skips the work once the task has been cleared.
     * Called from showResult, the timeout handler and onDestroy.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Appends one record and derives progress from the array length. For example, with totalCount
     * 24 and 6 records, the label shows 6*100/24 = 25. The else branch runs only when loadedCount
     * < totalCount, so totalCount is at least 1 there and the division cannot be by zero. With
     * totalCount 0 no request is sent, so this method never runs and only the timeout ends the
     * loading state.
     */
    public final void recordItem(JSONObject jsonObject) {
        if(this.timedOut) {
            return;
        }
        this.resultArray.put(jsonObject);
        this.loadedCount = this.resultArray.length();
        if(this.loadedCount >= this.totalCount) {
            // Runs once the last expected record arrives. The probe thread appends its record
            // directly to resultArray and does not pass through this method, so it does not
            // advance the count again.
            probeEndpoints();
            fetchServerInfo();
            RemoteConfigManager.getInstance().refreshSelectedUrls();
        } else {
            this.loadingView.setText(
                    MainApplication.getAppString(
                            R.string.app_network_loading,
                            ""+(this.loadedCount*100/ this.totalCount),
                    TextHelper.lookupPair("", "")
                    )
            );
        }
    }

    /**
     * Only a response whose code matches the expected value reaches showResult with the data
     * object. Other codes, parse errors and failures are only logged or ignored, so the screen
     * stays in the loading state until the timeout shows the failure layout.
     */
    public final void fetchServerInfo() {
        if(this.networkRequester == null) {
            this.networkRequester = new AccountService();
        }
        this.networkRequester.fetchServerSettings(mContext, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // 处理结果
                try {
                    String json = result.toString();
                    if(JsonUtils.isJson(json)) {
                        JSONObject calljson = new JSONObject(result.toString());
                        String code = calljson.optString(TextHelper.lookupPair("", ""));
                        Log.d(logTag,
                                TextHelper.lookupPair("", "") +
                                        code +
                                        TextHelper.lookupPair("", "") +
                                        result);

                        if(code.equals(TextHelper.lookupPair("", ""))) {
                            JSONObject data = calljson.optJSONObject(
                                    TextHelper.lookupPair(
                                            "", "")
                            );
                            forwardShowResult(EveryoneSitActivity.this, data);
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String code, String message) {
                // 处理失败
                Log.d(logTag,
                        TextHelper.lookupPair("", "") +
                                code +
                                TextHelper.lookupPair("", "") +
                                message);
            }
        });
    }

    /**
     * Chooses a path suffix for the category, and unknown categories get an empty suffix. It then
     * sends one request per host, with an empty query map and the active token. Each callback
     * fills a record with the category, host, result fields and elapsed milliseconds, then
     * forwards it to recordItem. For example, a list of 3 hosts produces 3 requests and 3 records.
     */
    public final void reportCategory(JSONArray array, String category) {

        // 定义每种类型的特征字符串
        String features;
        if (category.equals(TextHelper.lookupPair("", ""))) {
            features = TextHelper.lookupPair("", "");
        } else if (category.equals(TextHelper.lookupPair("", ""))) {
            features = TextHelper.lookupPair("", "");
        } else if (category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))) {
            features = TextHelper.lookupPair("", "");
        } else if (category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))
                || category.equals(TextHelper.lookupPair("", ""))) {
            features = TextHelper.lookupPair("", "");
        } else if (category.equals(TextHelper.lookupPair("", ""))) {
            features = TextHelper.lookupPair("", "");
        } else {
            features = "";
        }

        // All requests are sent without waiting for replies, so their callbacks can arrive in any
        // order.
        for(int i = 0; i < array.length(); i++) {
            try {
                String host = array.optString(i);
                String feature = host + features; // 添加特征字符串

                final JSONObject item = new JSONObject();
                // Each host has its own start time, so cost measures only that request's round
                // trip.
                final long startTime = System.currentTimeMillis();
                item.put(TextHelper.lookupPair("", ""), category);
                item.put(TextHelper
                        .lookupPair(
                                "", ""), host);

                // The loop index is copied to a final local so the callback can store it as the
                // host's position in GTConfig.
                final int idx = i;

                ApiClient.getInstance(MainApplication.getApp())
                        .getWithQuery(feature,
                                new HashMap<String, String>(),
                                AccountApi.getActiveToken(),
                                new ResultCallback() {
                                    @Override public void onSuccess(Object result) {
                                        String json = (String) result;
                                        long cost = System.currentTimeMillis() -
                                                startTime;
                                        try {
                                            if (JsonUtils.isJson(json.toString())) {
                                                JSONObject jsonObject =
                                                        new JSONObject(
                                                                json.toString());
                                                String selectResult = jsonObject.optString(
                                                        TextHelper
                                                                .lookupPair(
                                                                        "", "")
                                                );
                                                Log.d(logTag,
                                                        TextHelper.lookupPair("", "") +
                                                                selectResult +
                                                                TextHelper.lookupPair("", "") +
                                                                host +
                                                                TextHelper.lookupPair("", "") +
                                                                features + TextHelper.lookupPair("", "") +
                                                                json +
                                                                TextHelper.lookupPair("", "") + cost);
                                                item.put(TextHelper
                                                        .lookupPair("", ""),
                                                        TextHelper.lookupPair("", ""));
                                                // A select result that matches none of the three
                                                // accepted values is recorded as it is, and neither
                                                // the flag nor allOk changes. A match sets the
                                                // category flag.
                                                if(!selectResult.equals(TextHelper.lookupPair("", ""))
                                                        && !selectResult.equals(TextHelper.lookupPair("", ""))
                                                        && !selectResult.equals(TextHelper.lookupPair("", ""))) {
                                                    item.put(TextHelper.lookupPair("", ""),
                                                            selectResult);
                                                } else {
                                                    item.put(TextHelper.lookupPair("", ""),
                                                            selectResult);
                                                    resultFlags.put(category,
                                                            true);
                                                    // Because responses are asynchronous, the index
                                                    // saved is the first matching response to arrive,
                                                    // not necessarily the lowest index.
                                                    if(!savedFlags.containsKey(category)) {
                                                        Log.d(logTag,
                                                                TextHelper.lookupPair("", "") +
                                                                        category + TextHelper.lookupPair("", "") +
                                                                        host +
                                                                        TextHelper.lookupPair("", "") + idx);
                                                        GTConfig.instance().
                                                                setIntValue(category, idx);
                                                        savedFlags.put(category, true);
                                                    }
                                                }
                                            } else {
                                                // A non-JSON body is recorded with two fixed values
                                                // and clears allOk.
                                                item.put(
                                                        TextHelper.lookupPair("", ""),
                                                        TextHelper
                                                                .lookupPair(
                                                                        "", "")
                                                );
                                                item.put(TextHelper.lookupPair("", ""),
                                                        TextHelper.lookupPair("", ""));
                                                allOk = false;
                                            }
                                            item.put(TextHelper
                                                    .lookupPair("", "")
                                                    , cost);
                                        } catch (Exception e) {}
                                        // The record is forwarded even if filling it threw, so
                                        // loadedCount still reaches totalCount.
                                        forwardItemRecord(EveryoneSitActivity.this, item);
                                    }

                                    @Override
                                    public void onFailure(String code, String message) {
                                        long cost = System.currentTimeMillis() -
                                                startTime;
                                        // Three different failure codes are collapsed into one
                                        // value before being recorded.
                                        if(code.equals(TextHelper.lookupPair("", "")) ||
                                                code.equals(TextHelper.lookupPair("", "")) ||
                                                code.equals(TextHelper.lookupPair("", ""))) {
                                            code = TextHelper.lookupPair("", "");
                                        }
                                        try {
                                            item.put(TextHelper.lookupPair("", ""), code);
                                            item.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                            item.put(TextHelper
                                                    .lookupPair("", "")
                                                    , cost);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // Any request failure clears allOk, so showResult cannot
                                        // pick status3 for this run.
                                        allOk = false;
                                        forwardItemRecord(EveryoneSitActivity.this, item);
                                        Log.d(logTag,
                                                TextHelper.lookupPair("", "") +
                                                        category + TextHelper.lookupPair("", "") +
                                                        host +
                                                        TextHelper.lookupPair("", "") +
                                                        features + TextHelper.lookupPair("", "") +
                                                        code +
                                                        TextHelper.lookupPair("", "") + message +
                                                        TextHelper.lookupPair("", "") + cost);
                                    }
                                });
            } catch (JSONException e) {
                // A JSONException while building the record, before the request is sent, is
                // rethrown unchecked and stops the loop for the remaining hosts.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Opens one HTTP connection to a fixed URL on a new thread, with 8,000 ms connect and read
     * timeouts. startTime is taken before the thread starts, so cost also includes thread
     * start-up. A 2xx response is recorded as success; any other status stores the numeric code.
     * Any exception skips the append, so resultArray gets no probe record.
     */
    public final void probeEndpoints() {
        final long startTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlc = null;
                try {
                    urlc =(HttpURLConnection)new
                            URL(TextHelper
                            .lookupPair("", ""))
                            .openConnection();
                    urlc.setRequestMethod(
                         TextHelper
                        .lookupPair("", ""));
                    urlc.setConnectTimeout(8000);
                    urlc.setReadTimeout(8000);
                    urlc.connect();
                    Log.d(TextHelper.lookupPair("", "")
                            , TextHelper.lookupPair("", "") +
                                    urlc.getResponseCode());

                    long cost = System.currentTimeMillis() - startTime;
                    JSONObject item = new JSONObject();
                    item.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    String feature = TextHelper.lookupPair("", "");
                    item.put(TextHelper
                            .lookupPair("", ""), feature);
                    item.put(TextHelper
                            .lookupPair("", "")
                            , cost);
                    Log.d(logTag,
                            TextHelper.lookupPair("", "") +
                                    urlc.getResponseCode() +
                                    TextHelper.lookupPair("", "") + cost);
                    // Only status codes from 200 to 299 count as success.
                    if(urlc.getResponseCode() >= 200 && urlc.getResponseCode() < 300) {
                        item.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        item.put(TextHelper.lookupPair("", ""),
                                TextHelper.lookupPair("", ""));
                    } else {
                        item.put(TextHelper.lookupPair("", ""), urlc.getResponseCode());
                        item.put(TextHelper.lookupPair("", ""),
                                TextHelper.lookupPair("", ""));
                    }
                    resultArray.put(item);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnect frees the connection in every path after the request.
                    urlc.disconnect();   /*必须调用*/
                }
            }
        }).start();
    }

    /**
     * The order matters. The UI and flags are reset and the timeout is armed first, so the
     * 20-second window covers the whole run. Fresh collections and totalCount are set before
     * reportCategory starts, because callbacks go to recordItem, which compares against
     * totalCount.
     */
    public final void resetState() {
        // 重置加载状态
        this.loadingView.setVisibility(View.VISIBLE);
        this.resultLayout.setVisibility(View.GONE);
        this.resultFailLayout.setVisibility(View.GONE);
        this.timedOut = false;
        this.allOk = true;
        // 启动超时计时
        startTimeout();
        this.resultArray = new JSONArray();
        this.resultFlags = new ConcurrentHashMap<>();
        this.savedFlags = new ConcurrentHashMap<>();
        this.totalCount =
                RemoteConfigManager.getInstance().bannerUrls.length() +
                RemoteConfigManager.getInstance().splashUrls.length() + RemoteConfigManager.getInstance().cdnUrls.length() + RemoteConfigManager.getInstance().homeUrls.length() + RemoteConfigManager.getInstance().detailUrls.length() + RemoteConfigManager.getInstance().searchUrls.length() + RemoteConfigManager.getInstance().listUrls.length() + RemoteConfigManager.getInstance().videoUrls.length() + RemoteConfigManager.getInstance().assetUrls.length() + RemoteConfigManager.getInstance().imageUrls.length() + RemoteConfigManager.getInstance().apiUrls.length() + RemoteConfigManager.getInstance().logUrls.length();
        // Restarts the progress count for the new run.
        this.loadedCount = 0;
        // Every category flag is seeded false, so a category with no matching response stays false
        // in showResult.
        this.resultFlags.put(TextHelper
                .lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);
        this.resultFlags.put(
                TextHelper.lookupPair("", ""), false);

        // One call per list, using the same twelve lists that make up totalCount.
        reportCategory(RemoteConfigManager.getInstance().bannerUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().splashUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().cdnUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().homeUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().detailUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().searchUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().listUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().videoUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().assetUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().imageUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().apiUrls, TextHelper
                .lookupPair("", ""));
        reportCategory(RemoteConfigManager.getInstance().logUrls, TextHelper
                .lookupPair("", ""));

    }

    @Override
    public void initLayoutView() {
        // Binds the views and sets the title; the status label is the title_view7 view.
        this.mTitleBar.setAppTitle(
                MainApplication.getAppString(R.string.app_network_title));

        this.loadingView = findViewById(R.id.loading_view);
        this.tipsView = findViewById(R.id.tips_view1);
        this.resultLayout = findViewById(R.id.result_layout);
        this.resultFailLayout =findViewById(R.id.result_fail_layout);
        this.signInButton = findViewById(R.id.sign_in_button);
        this.errorTipsButton1 = findViewById(R.id.error_tips_btn1);
        this.errorTipsButton2 = findViewById(R.id.error_tips_btn2);
        this.titleView1 = findViewById(R.id.title_view1);
        this.titleView2 = findViewById(R.id.title_view2);
        this.titleView3 = findViewById(R.id.title_view3);
        this.titleView4 = findViewById(R.id.title_view4);
        this.titleView5 = findViewById(R.id.title_view5);
        this.titleView6 = findViewById(R.id.title_view6);
        this.statusView = findViewById(R.id.title_view7);

        // All three buttons are routed to this activity's onClick.
        this.signInButton.setOnClickListener(this);
        this.errorTipsButton1.setOnClickListener(this);
        this.errorTipsButton2.setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        // Fills the device info (display text, manufacturer and model, version name) and an
        // initial status2 label, then starts the check at once through resetState.
        this.titleView1.setText(TextHelper.lookupPair("", "") + (ScreenUtils.getDisplayText()));
        this.titleView2.setText(Build.MANUFACTURER + " " + Build.MODEL);
        this.titleView5.setText(BuildConfig_.getVersionName());
        this.statusView.setText(MainApplication
                .getAppString(R.string.app_network_status2));
        this.statusView.setTextColor(getResources().getColor(R.color.color_chart_a));
        // 重置加载状态
        resetState();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_app_network;
    }

    /**
     * Static helpers that forward to the instance methods; the anonymous callbacks call these with
     * the activity reference.
     */
    public static void forwardItemRecord(EveryoneSitActivity activity,
            JSONObject jsonObject) {
        activity.recordItem(jsonObject);
    }

    public static void forwardShowResult(EveryoneSitActivity activity,
            JSONObject jsonObject) {
        activity.showResult(jsonObject);
    }

    public static void forwardErrorDialog(EveryoneSitActivity activity, int error) {
        activity.showErrorDialog(error);
    }

    public static void forwardSubmit(EveryoneSitActivity activity) {
        activity.submit();
    }
}
