/*
 * Android withdrawal form: it loads the user's exchange rate, balance and bank cards through
 * AccountApi, asks the server for the fee on the amount typed, and shows the fee and the converted
 * amount. initViews binds the views. initData must run before any fee or account call, because it
 * creates api and reportData. Typing schedules a delayed fee request through the Timer and the
 * handler. Hiding the keyboard requests the fee at once. The lastQuery and loading fields stop
 * repeat requests. On submit, the values shown on screen are copied into reportData, and
 * reportData is handed to the LoginListener callback.
 */
package app.callback4;

import account.LoginListener;
import account.RemoteConfigManager;
import account.ResultCallback;

import all.frequency.colonial.solar.BankAccount;
import all.ought.split.couple.LoadingAnimView;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.account2.AccountApi;

import app.core.MainApplication;

import app.cache.TempObjectStore;

import click.ClickGuard;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.base.common.GTConfig;

import depth.translate.lift.daily.NetErrorLayout;

import dialog.BankPickerDialog;

import format.MoneyFormatter;

import base.BaseFragment;

import fresh.grave.camera.support.MoneyEditText;

import hyh.ph.bn.R;

import input.InputCleaner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import keyboard.KeyboardWatcher;

import knife.card.bone.all.WalletArgs;

import listener.DialogClickListener;

import love.sufficient.suffer.MainTabActivity;

import app.util.number.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import app.text3.StringUtils;

import model.Order;

import screen.ScreenUtils;

import app.settings.SettingsPresenter;

import obletra.girdler.MainConfig;

import app.util4.TextHelper;

/**
 * 提现页面
 */
public class WithdrawFragment extends BaseFragment implements View.OnClickListener {
    /**
     * 当前缓存的手续费
     */
    public float feeRate;
    /**
     * Created in initData and used by loadAccountInfo and requestFee, so neither may run before
     * initData.
     */
    public AccountApi api;
    public LoadingAnimView animView;
    public NetErrorLayout netErrorLayout;
    public View contentLayout;

    /**
     * 手机号
     */
    public TextView accountNoView;
    /**
     * 银行信息
     */
    public TextView accountBankView;
    /**
     * 姓名
     */
    public TextView accountNameView;
    /**
     * 提现最大可提现金额
     */
    public TextView totalMoneyView;
    /**
     * 汇率
     */
    public TextView exchangeUnitView;
    /**
     * 手续费
     */
    public TextView chargeView;
    /**
     * 兑换后金额
     */
    public TextView exchangeValueView;
    /**
     * 输入的提现金额
     */
    public MoneyEditText moneyInput;
    /**
     * 结果页面
     */
    public View resultView;
    /**
     * 结果icon
     */
    public ImageView resultIcon;
    /**
     * 结果文字
     */
    public TextView resultTitle;
    /**
     * 输入框背景
     */
    public View moneyInputLayout;
    /**
     * 底部按钮布局
     */
    public View buttonLayout;
    /**
     * 转账
     */
    public TextView totalTransferView;
    public TextView submitButton;
    /**
     * 菊花
     */
    public ProgressBar progressBar;

    /**
     * Collects the key/value pairs that submitWithdraw hands to the callback. handleAccountInfo,
     * refreshSelectedBank, updateFeeDisplay and submitWithdraw all write into it, so it must be
     * created in initData before any of them runs.
     */
    public Order reportData = null;
    /**
     * 银行列表
     */
    public List<BankAccount> bankList = null;
    //选中的银行
    public BankAccount selectedAccount;
    public String defaultText = TextHelper.lookupPair("", "");
    /**
     * Set by showLoading and cleared by hideLoading. While true, requestFee sends nothing and
     * onClick ignores the submit button, so only one fee request is in flight at a time.
     */
    public boolean loading = false;
    /**
     * Read from the fragment arguments in initViews. adjustContentHeight uses it to choose how
     * much height to subtract.
     */
    public String entryType = "";
    //上次查询的金额
    public String lastQuery = "";
    //汇率
    public String amount = "";
    /**
     * Card number of the selected account. refreshSelectedBank fills it, and requestFee sends it
     * with the amount.
     */
    public String bankCode = "";
    /**
     * Runs refreshTask on its own background thread. releaseResources cancels it and sets it to
     * null, after which scheduleRefresh schedules nothing.
     */
    public Timer timer = new Timer();
    //刷新手续费的task
    public TimerTask refreshTask;

    /**
     * Receives reportData when the form is submitted. If it was never set, submitWithdraw does
     * nothing visible.
     */
    public LoginListener callback;
    /**
     * Brings the timer tick back from the Timer thread to this handler's looper, so the fee
     * request and view updates run there. Message 18 first cancels the repeating task, so each
     * scheduled refresh yields one request. A new task exists only after the next text change.
     */
    public Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // 出款手续费显示与刷新任务
                case 18:
                    cancelRefresh();
                    requestFee();
                    break;
            }
            return true;
        }
    }).get());

    public BankPickerDialog bankDialog;
    /**
     * Balance text formatted in handleAccountInfo. requestFee divides the entered amount by it for
     * its percentage check.
     */
    public String balanceText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_depo_draw;
    }

    public void setCallback(LoginListener callback) {
        this.callback = callback;
    }

    /**
     * Sets the width to -1 (match parent) and the height to the screen height minus a margin in dp
     * times density: 176 for one entry type, 132 otherwise. Example: a 2400px screen at density 3
     * gets 2400 - 528 = 1872px or 2400 - 396 = 2004px.
     */
    public final void adjustContentHeight() {
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        param.width = -1;
        if (entryType.equals(TextHelper.lookupPair("", ""))) {
            param.height = ScreenUtils.get().getScreenHeight(activity) - (int) (ScreenUtils.get().getDensity(activity) * 176);
        } else {
            param.height = ScreenUtils.get().getScreenHeight(activity) - (int) (ScreenUtils.get().getDensity(activity) * 132);
        }
        contentLayout.setLayoutParams(param);
    }

    /**
     * 更新显示的手续费
     */
    public final void updateFeeDisplay(String fee) {
        chargeView.setText(fee);
        // 更新缓存
        feeRate = NumberUtils.parseFloatSafe(fee);
        String input_text = moneyInput.getText().toString();

        String output = NumberUtils.formatScaledDouble(Math.floor((NumberUtils.parseFloatSafe(input_text) - feeRate) * NumberUtils.parseFloatSafe(amount)), 2);

        exchangeValueView.setText(output);
        reportData.add(TextHelper.lookupPair("", ""), fee);
        reportData.add(TextHelper.lookupPair("", ""), input_text);
        reportData.add(TextHelper.lookupPair("", ""), output);
    }

    /**
     * 清空显示的手续费和兑换后金额
     */
    public final void clearFee() {
        chargeView.setText("");
        exchangeValueView.setText("");
    }

    /**
     * Cancels only the pending refresh task; the timer stays usable for the next scheduleRefresh.
     */
    public void cancelRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * Called from onDestroy. Stops the timer, any pending task and all queued handler messages,
     * then drops the references so nothing fires after the view is gone.
     */
    public void releaseResources() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Shows the selected account's name, and its bank name followed by the card number formatted
     * by MoneyFormatter. Stores the card number in bankCode for the next fee request and in
     * reportData. Does nothing when no account is selected.
     */
    public final void refreshSelectedBank() {
        if (selectedAccount != null) {
            accountNameView.setText(selectedAccount.getName());
            bankCode = selectedAccount.getCardNo();
            accountBankView.setText(selectedAccount.getBankName() + MoneyFormatter.formatMoney(bankCode));
            reportData.add(TextHelper.lookupPair("", ""), bankCode);
        }
    }

    /**
     * Shows the loading animation and hides the error layout, then fetches account data. Success
     * goes to handleAccountInfo and failure to handleError. The retry button on the error layout
     * calls this again.
     */
    public void loadAccountInfo() {
        if (animView != null) animView.setVisibility(View.VISIBLE);
        if (netErrorLayout != null) netErrorLayout.setVisibility(View.GONE);
        api.fetchUserInfo2(activity, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAccountInfo(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                handleError(errorMessage);
            }
        });
    }

    /**
     * Skips the request while one is loading or when the text equals lastQuery. This lets the
     * timer and the keyboard-hidden hook both call it without duplicate requests. lastQuery is set
     * only on success, so a failed amount can be retried unchanged. Empty text resets lastQuery
     * and clears the fee fields instead of calling the server.
     */
    public final void requestFee() {
        String query = moneyInput.getText().toString();
        if (!loading && !lastQuery.equals(query)) {
            if (TextUtils.isEmpty(query)) {
                lastQuery = "";
                clearFee();
            } else {
                showLoading();
                api.uploadRealNameInfo(activity, query, bankCode, new ResultCallback() {
                    @Override
                    public void onSuccess(Object resultData) {
                        if (resultData != null) {
                            // A non-null result is cast to JSONObject; a null result skips
                            // straight to hideLoading.
                            JSONObject resultJson = (JSONObject) resultData;
                            String fee = resultJson.optString(TextHelper.lookupPair("", ""));
                            updateFeeDisplay(fee);
                            lastQuery = query;
                            submitButton.setClickable(true);
                            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);

                            // Reduces the list of disable reasons to one. Depending on which
                            // lookup value an entry holds, it either always replaces the current
                            // reason or replaces it only while the current one is outside a given
                            // set, so entry order can change the outcome.
                            JSONArray disableReasonArr = resultJson.optJSONArray(TextHelper.lookupPair("", ""));
                            String currDisableReason = "";
                            if (disableReasonArr != null && disableReasonArr.length() > 0) {
                                for (int i = 0; i < disableReasonArr.length(); i++) {
                                    JSONObject data = disableReasonArr.optJSONObject(i);
                                    String disableReason = data.optString(TextHelper.lookupPair("", ""));
                                    if (disableReason.equals(TextHelper.lookupPair("", ""))) {
                                        currDisableReason = disableReason;
                                    } else if (!disableReason.equals(TextHelper.lookupPair("", "")) && !disableReason.equals(TextHelper.lookupPair("", "")) && !disableReason.equals(TextHelper.lookupPair("", ""))) {
                                        if (!currDisableReason.equals(TextHelper.lookupPair("", ""))
                                                && !currDisableReason.equals(TextHelper.lookupPair("", ""))
                                                && !currDisableReason.equals(TextHelper.lookupPair("", ""))
                                                && !currDisableReason.equals(TextHelper.lookupPair("", ""))) {
                                            currDisableReason = disableReason;
                                        }
                                    } else if (!currDisableReason.equals(TextHelper.lookupPair("", ""))) {
                                        currDisableReason = disableReason;
                                    }
                                }
                            }
                            // For reasons in this set, a dialog still appears when the amount is
                            // at least 30 percent of the balance, compared at 2 decimals. Example:
                            // 300 of a balance of 1000 gives 30.00, so the dialog shows. Any other
                            // reason shows its own dialog.
                            if (!currDisableReason.equals(TextHelper.lookupPair("", ""))
                                    && !currDisableReason.equals(TextHelper.lookupPair("", ""))
                                    && !currDisableReason.equals(TextHelper.lookupPair("", ""))
                                    && !currDisableReason.equals(TextHelper.lookupPair("", ""))
                            ) {
                                double percent = NumberUtils.parseFloatSafe(moneyInput.getText().toString()) * 100 / StringUtils.parseFloatOrZero(balanceText);
                                if (NumberUtils.equalsAtScale(percent, 30, 2) || NumberUtils.isGreaterAtScale(percent, 30, 2)) {
                                    showFeeFailDialog(TextHelper.lookupPair("", ""));
                                }
                            } else {
                                showFeeFailDialog(currDisableReason);
                            }
                        }
                        // Runs whether or not a result arrived, so the button text and the loading
                        // flag are always restored.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // The toast and the disabling of submit happen only while the fragment is
                        // resumed, visible and attached, and the message is non-empty. The error
                        // code, wrapped in two lookup strings, is removed from the message first.
                        if (isResumed() && isVisible() && getActivity() != null && !"".equals(errorMessage)) {
                            String message = errorMessage.replace(TextHelper.lookupPair("", "") + errorCode
                                    + TextHelper.lookupPair("", ""), "");
                            showToast(message);
                            submitButton.setClickable(false);
                            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
                        }
                        hideLoading();
                    }
                });
            }
        }
    }

    /**
     * 加载数据
     */
    public final void handleAccountInfo(Object result) {
        if (result != null) {
            JSONObject json = (JSONObject) result;
            if (netErrorLayout != null) netErrorLayout.setVisibility(View.GONE);
            if (animView != null) animView.setVisibility(View.GONE);
            if (json.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                JSONObject tmp = json.optJSONObject(TextHelper.lookupPair("", ""));
                if (!TextUtils.isEmpty(tmp.optString(MainApplication.getAppString(R.string.app_tmp_title6)))) {
                    amount = json.optJSONObject(TextHelper.lookupPair("", "")).optString(MainApplication.getAppString(R.string.app_tmp_title6));
                    // The rate is shown through parseDoubleOr with 0.0 as the fallback.
                    exchangeUnitView.setText(String.format(TextHelper.lookupPair("", ""), parseDoubleOr(amount, Double.valueOf(0.0))));
                    reportData.add(MainApplication.getAppString(R.string.app_tmp_title6), amount);
                }
            }

            if (json.optJSONArray(TextHelper.lookupPair("", "")) != null) {
                JSONArray tmp = json.optJSONArray(TextHelper.lookupPair("", ""));
                if (tmp.length() > 0) {
                    JSONObject accountObj = tmp.optJSONObject(0);
                    String mobile = MoneyFormatter.formatPhone(GTConfig.instance().mCurLoginPhone);
                    accountNoView.setText(mobile);
                    // org.json optDouble returns NaN when the key is missing, and that value is
                    // formatted as is.
                    balanceText = String.format(TextHelper.lookupPair("", ""), accountObj.optDouble(TextHelper.lookupPair("", "")));
                    totalMoneyView.setText(MainApplication.getAppString(R.string.depo_draw_title9, balanceText));
                    reportData.add(TextHelper.lookupPair("", ""), mobile);
                }
            }

            if (json.optJSONArray(TextHelper.lookupPair("", "")) != null) {
                JSONArray bankArray = json.optJSONArray(TextHelper.lookupPair("", ""));
                if (bankArray.length() > 0) {
                    bankList = new ArrayList<>();
                    BankAccount bankAccount;
                    // Builds bankList from the last JSON entry to the first, so index 0 of the
                    // list is the last card in the response.
                    for (int i = bankArray.length() - 1; i >= 0; i--) {
                        JSONObject tmp = bankArray.optJSONObject(i);
                        bankAccount = new BankAccount(tmp.optString(TextHelper.lookupPair("", "")), tmp.optString(TextHelper.lookupPair("", "")));
                        bankAccount.setBankName(tmp.optString(TextHelper.lookupPair("", "")));
                        bankAccount.setBankCode(tmp.optString(TextHelper.lookupPair("", "")));
                        bankList.add(bankAccount);
                        // If several cards are flagged, the one visited last wins, which is the
                        // lowest JSON index. Example: flags at 1 and 3 leave index 1 selected.
                        if (tmp.optBoolean(TextHelper.lookupPair("", ""))) {
                            selectedAccount = bankAccount;
                            refreshSelectedBank();
                        }
                    }
                    // With no flagged card, the first list entry is used. A selection left over
                    // from an earlier load also stops this fallback, because selectedAccount is
                    // never cleared.
                    if (selectedAccount == null) {
                        selectedAccount = bankList.get(0);
                        refreshSelectedBank();
                    }
                }
            }
            if (contentLayout != null) contentLayout.setVisibility(View.VISIBLE);
            if (buttonLayout != null) buttonLayout.setVisibility(View.VISIBLE);
            // Recomputes the height only after content is visible and entryType is known.
            adjustContentHeight();
        }
    }

    /**
     * Hides the content and the buttons in both cases. A message holding a certain lookup marker
     * shows the result view. Any other message shows the network error layout, with text from
     * RemoteConfigManager, and a toast when the fragment is resumed, visible and attached.
     */
    public final void handleError(String msg) {
        if (animView != null) animView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        if (msg.contains(TextHelper.lookupPair("", ""))) {
            showResultView();
        } else {
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().line);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
                showToast(msg);
            }
        }
    }

    /**
     * 将字符串转换为double，如果转换不了就用默认值
     *
     * @param str   字符串
     * @param value 转换不了返回的值
     * @return 转换结果
     */
    public final double parseDoubleOr(String str, Double value) {
        Double result = value;
        try {
            result = (double) StringUtils.parseFloatOrZero(str);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    /**
     * Inflates the ViewStub on the first call and wires its views; later calls only make it
     * visible again. The title and icon are set on every call. Any exception is swallowed, leaving
     * the page as it was.
     */
    public final void showResultView() {
        try {
            if (resultView == null) {
                ViewStub resultStub = rootView.findViewById(R.id.user_info_result_layout);
                resultView = resultStub.inflate();
                resultView.findViewById(R.id.back_button).setVisibility(View.GONE);
                resultView.findViewById(R.id.result_content).setVisibility(View.GONE);
                resultTitle = resultView.findViewById(R.id.result_title);
                resultTitle.setTextSize(15);
                resultIcon = resultView.findViewById(R.id.result_icon);
                resultView.findViewById(R.id.custom_click).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The custom button runs the settings permission check on the host
                        // activity.
                        new SettingsPresenter().checkPermissionsOnStart(activity);
                    }
                });
            } else {
                resultView.setVisibility(View.VISIBLE);
            }
            resultTitle.setText(MainApplication.getAppString(R.string.depo_draw_result2));
            resultIcon.setImageResource(R.mipmap.depo_shenhe_nocall);
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews() {
        entryType = getArguments().getString(TextHelper.lookupPair("", ""), "");
        animView = rootView.findViewById(R.id.anim_view);
        contentLayout = rootView.findViewById(R.id.layout_content);

        accountNoView = rootView.findViewById(R.id.account_no);
        accountBankView = rootView.findViewById(R.id.account_bank);
        accountNameView = rootView.findViewById(R.id.account_name);
        totalMoneyView = rootView.findViewById(R.id.total_moeny);
        exchangeUnitView = rootView.findViewById(R.id.exchange_unit);
        chargeView = rootView.findViewById(R.id.charge_view);
        exchangeValueView = rootView.findViewById(R.id.exchange_value);
        moneyInput = rootView.findViewById(R.id.input_money);
        moneyInputLayout = rootView.findViewById(R.id.input_money_layout);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        totalTransferView = rootView.findViewById(R.id.total_transfer);
        submitButton = rootView.findViewById(R.id.sign_in_button);
        progressBar = rootView.findViewById(R.id.sign_in_progress);
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        submitButton.setOnClickListener(this);
        accountBankView.setOnClickListener(this);
        totalTransferView.setOnClickListener(this);

        netErrorLayout = rootView.findViewById(R.id.net_error_layout);
        View netErrorBtn = rootView.findViewById(R.id.net_error_btn);
        netErrorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAccountInfo();
            }
        });

        // 金额输入绑定
        InputCleaner.bind(moneyInput, R.id.input_money_clean, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 100302: // 更新
                        updateSubmitState();
                        break;
                    case 100303: // 获取焦点
                        moneyInputLayout.setSelected(true);
                        break;
                    case 100304: // 失去焦点
                        moneyInputLayout.setSelected(false);
                        break;
                }
            }
        });
    }

    /**
     * Runs on every text change and once from initData. Non-empty text enables submit and restarts
     * the refresh countdown; empty text disables submit.
     */
    public final void updateSubmitState() {
        if (!TextUtils.isEmpty(moneyInput.getText().toString())) {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);// 可点击
            scheduleRefresh();
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);// 不可点击
        }
    }

    /**
     * Replacing the task on every change debounces the input. Example: keystrokes at 0s, 1s and 2s
     * give one fee request at about 5s. The task would repeat every 1000ms, but handling message
     * 18 cancels it after the first tick.
     */
    public final void scheduleRefresh() {
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread, so only a message is sent from here.
                handler.sendEmptyMessage(18);
            }
        };
        if (timer != null) {
            timer.schedule(refreshTask, 3000, 1000);
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ClickGuard.isFastClick()) return;
        if (id == R.id.sign_in_button) {
            if (!loading) {
                submitWithdraw();
            }
        } else if (id == R.id.account_bank) {
            showBankDialog();
        } else if (id == R.id.total_transfer) {
            ActivityManager.showTransferActivity(activity, WalletArgs.WalletType.UT);
        }
    }

    /**
     * Built once with the bankList and selection at first open; later opens reuse that dialog. A
     * pick goes through selectBank.
     */
    public final void showBankDialog() {
        if (bankDialog == null) {
            bankDialog = new BankPickerDialog(activity, MainApplication.getAppString(R.string.deposit_bank),
                    bankList, selectedAccount, account -> selectBank(account));
        }
        bankDialog.show();
    }

    private void selectBank(BankAccount account) {
        selectedAccount = account;
        refreshSelectedBank();
    }

    /**
     * A fee request returns early without submitting, and the next tap submits.
     */
    public final void submitWithdraw() {
        // 金额改过、手续费还是旧金额的：先按新金额刷新手续费，不提交
        if (!TextUtils.isEmpty(lastQuery) && !moneyInput.getText().toString().equals(lastQuery)) {
            requestFee();
            return;
        }
        // Values come from the views, not from the cached fields. They are recorded before the
        // empty check, so an empty amount still writes entries into reportData but never reaches
        // the callback.
        String fee = chargeView.getText().toString();
        String inputMoney = moneyInput.getText().toString();
        String outputMoney = exchangeValueView.getText().toString();
        String bank = accountBankView.getText().toString();
        String name = accountNameView.getText().toString();

        reportData.add(TextHelper.lookupPair("", ""), bank);
        reportData.add(TextHelper.lookupPair("", ""), name);
        reportData.add(TextHelper.lookupPair("", ""), fee);
        reportData.add(TextHelper.lookupPair("", ""), NumberUtils.parseAndFormat(inputMoney, 2));
        reportData.add(TextHelper.lookupPair("", ""), outputMoney);
        if (TextUtils.isEmpty(inputMoney)) {
            return;
        }
        if (callback != null) {
            callback.onSubmit(reportData);
        }
    }

    /**
     * Clears the button text so only the progress bar shows, and blocks further requests and
     * submits.
     */
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        submitButton.setText("");
        loading = true;
    }

    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
        submitButton.setText(MainApplication.getAppString(R.string.btn_next));
        loading = false;
    }

    /**
     * api and reportData are created before updateSubmitState and loadAccountInfo, which both rely
     * on them. With empty input, updateSubmitState leaves submit disabled.
     */
    @Override
    public void initData() {
        moneyInput.setDigits(15, 12, 2);
        api = new AccountApi(getActivity());
        reportData = new Order();
        updateSubmitState();
        loadAccountInfo();
        registerKeyboardListener();
    }

    /**
     * Hiding the keyboard requests the fee at once instead of waiting for the countdown. lastQuery
     * stops a duplicate when the timer fires for the same text.
     */
    public final void registerKeyboardListener() {
        KeyboardWatcher.attach(activity, new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int windowBottom) {
                requestFee();
            }
        });
    }

    /**
     * Picks one of three messages from the reason; the first is the default. The tv_dialog_btn2
     * button only dismisses. The other button switches the stored MainTabActivity, looked up by
     * class name plus mainNum, to a tab that depends on the reason, then finishes the activity
     * with result 213.
     */
    public final void showFeeFailDialog(final String currDisableReason) {
        final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();

        String message = MainApplication.getAppString(R.string.depo_draw_fee_fail1);
        if (currDisableReason.equals(TextHelper.lookupPair("", ""))) {
            message = MainApplication.getAppString(R.string.depo_draw_fee_fail2);
        } else if (currDisableReason.equals(TextHelper.lookupPair("", "")) || currDisableReason.equals(TextHelper.lookupPair("", "")) || currDisableReason.equals(TextHelper.lookupPair("", ""))) {
            message = MainApplication.getAppString(R.string.depo_draw_fee_fail3);
        }
        builder.setMessage(message);
        builder.setPositiveButton(MainApplication.getAppString(R.string.depo_draw_fee_btn2));
        builder.setNegativeButton(MainApplication.getAppString(R.string.depo_draw_fee_btn1));

        final CommonDialog dialog = builder.create(activity);
        dialog.setClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int button) {
                if (button == R.id.tv_dialog_btn2) {
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    MainTabActivity mainTabActivity = (MainTabActivity) TempObjectStore.get(MainTabActivity.class.getSimpleName() + MainConfig.mainNum);
                    if (currDisableReason.equals(TextHelper.lookupPair("", "")) || currDisableReason.equals(TextHelper.lookupPair("", ""))) {
                        if (mainTabActivity != null) {
                            mainTabActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }
                    } else {
                        if (mainTabActivity != null) {
                            mainTabActivity.selectTab(TextHelper.lookupPair("", ""), "");
                        }
                    }
                    activity.setResult(213);
                    activity.finish();
                }
            }
        });
        // Not cancelable, so the user must press one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            cancelRefresh();
        }
    }
}
