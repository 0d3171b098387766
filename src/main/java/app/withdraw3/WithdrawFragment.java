/*
 * Runs a withdrawal form. On start it requests the user's withdrawal info and fills the account
 * type, address and min/max limits from the response, then shows the form, a network-error layout
 * or a result view. Typing an amount makes refreshButtonState arm a timer; its first tick posts
 * message 18 to messageHandler, which cancels the timer and calls queryFee. Hiding the keyboard
 * and the "all" button also call queryFee. queryFee updates the fee, the received value and
 * formData, and may open a risk dialog; submit then checks the form, copies it into formData and
 * opens the confirm dialog.
 */
package app.withdraw3;

import all.ought.split.couple.LoadingAnimView;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;

import depth.translate.lift.daily.NetErrorLayout;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.account2.AccountApi;
import app.core.MainApplication;
import base.BaseFragment;
import bus.RxBus;
import app.cache.TempObjectStore;
import click.ClickGuard;
import orders.OrderList;
import app.withdraw2.WithdrawConfirmDialog;
import input.InputCleaner;
import json.JsonUtils;
import keyboard.KeyboardWatcher;
import listener.DialogClickListener;
import model.Order;
import app.util.number.NumberUtils;
import picker.SelectListDialog;
import screen.ScreenUtils;
import app.settings.SettingsPresenter;
import app.text3.StringUtils;
import app.util4.TextHelper;

import fourth.transfer.cooking.ClearEditText;

import fresh.grave.camera.support.AmountEditText;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import knife.card.bone.all.ArgumentShut;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import obletra.girdler.GlobalParams;

/**
 * 出款页面
 */
public class WithdrawFragment extends BaseFragment implements View.OnClickListener{

    public TextView exchangeValueView, accountTypeView, accountAddView, totalMoneyView, exchangeUnitView,
            chargeView, moneyAllButton, signInButton, totalTransferView;
    // 动画
    public LoadingAnimView animView;
    public View contentLayout, buttonLayout, moneyInputLayout;
    public ClearEditText addressInput;

    public AmountEditText moneyInput;
    // 账户类型选择弹框
    public SelectListDialog accountTypeDialog;
    // 下款账户地址选择弹框
    public SelectListDialog addressDialog;
    // 确认弹框数据
    public WithdrawConfirmDialog confirmDialog;
    /**
     * Created in initData before the first requestData, and used by requestData, queryFee and
     * showConfirmDialog, so it must exist before any of them runs.
     */
    public AccountApi withdrawService;
    // 选中的账户数据
    public Order selectedAccount;
    public ProgressBar progressBar;
    public String defaultValue = TextHelper.lookupPair("", "");
    /**
     * True from showLoading until resetSubmitState; while set, queryFee returns at once and the
     * submit button click is ignored.
     */
    public boolean submitting = false;
    // 虚拟货兑换法币的余额汇率
    public String balanceAmount = TextHelper.lookupPair("", "");
    /**
     * Form values for the confirm dialog, written by onDataLoaded, updateFeeDisplay and submit;
     * the dialog receives this same object.
     */
    public Order formData = null;
    // 账户类型
    public OrderList accountList = null;
    // 地址
    public OrderList addressList = null;
    // 切换提款类型后的地址
    public OrderList filteredAddressList = null;
    // 下款金额
    public String minAmount = "", maxAmount = "";

    // 断网
    public NetErrorLayout netErrorLayout;
    // 提款服务类型
    public String walletType = "";
    // 下款结果页面
    public View resultLayout;
    public TextView resultTitle;
    public ImageView resultIcon;
    /**
     * Fee parsed from the last fee response, subtracted from the amount in updateFeeDisplay.
     */
    public float chargeFee;
    /**
     * At most one pending poll task; schedulePoll replaces it and cancelPollTask clears it.
     */
    public TimerTask pollTask;
    /**
     * One timer for the whole fragment; releaseResources cancels and nulls it, after which
     * schedulePoll schedules nothing.
     */
    public Timer pollTimer = new Timer();
    /**
     * Amount of the last successful fee query; an equal input skips queryFee. It is reset to empty
     * when the input is cleared, so the same amount typed again is queried again. A failed query
     * leaves it unchanged, so the next tick retries.
     */
    public String lastQueriedAmount = "";
    /**
     * The handler uses the looper of the thread that builds the fragment, so timer ticks from the
     * Timer thread are moved there before views are touched.
     */
    public Handler messageHandler = new Handler(new WeakReference<Handler.Callback>(
            new Handler.Callback() {

                @Override
                public boolean handleMessage(@NonNull Message msg) {
                    // Message 18 is the poll tick. Cancelling first turns the repeating task into
                    // a one-shot, so the fee is queried once, about 3 s after the last
                    // schedulePoll.
                    if (msg.what == 18) {
                        cancelPollTask();
                        queryFee();
                    }
                    return true;
                }
            }).get());
    @Override
    public int getLayoutId() {
        return R.layout.fragment_depo_ut_draw;
    }

    @Override
    public void initViews() {
        // getArguments() must be non-null. The empty default keeps walletType non-null for the
        // equals check in updateLayoutHeight.
        walletType = getArguments().getString(TextHelper.lookupPair("", ""), "");
        animView = (LoadingAnimView) rootView.findViewById(R.id.anim_view);
        contentLayout = rootView.findViewById(R.id.layout_content);//下款账户
        accountTypeView = (TextView) rootView.findViewById(R.id.account_type);//账户类型
        accountAddView = (TextView) rootView.findViewById(R.id.account_add);//添加地址
        addressInput = (ClearEditText) rootView.findViewById(R.id.input_address);//账户地址
        totalMoneyView = (TextView) rootView.findViewById(R.id.total_moeny);
        exchangeUnitView = (TextView) rootView.findViewById(R.id.exchange_unit);
        chargeView = (TextView) rootView.findViewById(R.id.charge_view);            //手续费
        exchangeValueView = (TextView) rootView.findViewById(R.id.exchange_value);  // 到账金额
        moneyInput = (AmountEditText) rootView.findViewById(R.id.input_money);      //下款金额
        moneyInputLayout = rootView.findViewById(R.id.input_money_layout);
        buttonLayout = rootView.findViewById(R.id.btn_layout);
        moneyAllButton = (TextView) rootView.findViewById(R.id.money_all_btn);//全部下款
        totalTransferView = (TextView) rootView.findViewById(R.id.total_transfer);
        signInButton = (TextView) rootView.findViewById(R.id.sign_in_button);
        progressBar = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
        // Form and buttons stay hidden until onDataLoaded shows them.
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        signInButton.setOnClickListener(this);
        accountTypeView.setOnClickListener(this);
        accountAddView.setOnClickListener(this);
        moneyAllButton.setOnClickListener(this);
        addressInput.setOnClickListener(this);
        totalTransferView.setOnClickListener(this);
        netErrorLayout = (NetErrorLayout) rootView.findViewById(R.id.net_error_layout);
        // Retry from the network-error layout reloads the whole form.
        netErrorLayout.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                requestData();
            }
        });

        // The cleaner posts 100302 when the amount is cleared, so the button is disabled and the
        // fees are reset. 100303 and 100304 toggle the selected background of the input row.
        InputCleaner.bind(moneyInput, R.id.input_money_clean, new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    //清空
                    case 100302:
                        refreshButtonState();//刷新按钮状态
                        break;
                    //背景变化
                    case 100303:
                        moneyInputLayout.setSelected(true);
                        break;
                    //背景变化
                    case 100304:
                        moneyInputLayout.setSelected(false);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        addressInput.setLongClickable(false);                       // 禁止长按粘贴复制
        addressInput.setKeyListener(null);                          // 给没有焦点的EditText加上click事件，如果单纯只是加上click事件的话，点击会唤起键盘
        moneyInput.setDigits(15, 12, 2);
        // Must come before requestData, which calls this service.
        withdrawService = new AccountApi(getActivity());
        formData = new Order();//下款信息
        // The amount is still empty here, so this disables the button and clears the fee fields.
        refreshButtonState();//刷新按钮状态
        requestData();//请求支付服务数据
        // From now on, closing the keyboard triggers a fee query for the typed amount.
        attachKeyboardWatcher();
    }

    @Override
    public void subscribeEvents() {
        // Any Bundle posted under this key reloads the form on the main thread. The try/catch
        // keeps an exception from reaching the subscriber's error path, which would end the
        // subscription.
        addDisposable(RxBus.getInstance().observe(TextHelper.lookupPair("", ""),Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
                        try{
                            requestData();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 213 comes back from a picker screen with an Order extra that fills the type and address.
        // The same code is set on the host activity by showFeeFailDialog.
        if (resultCode == 213) {
            if (data != null) {
                Order selectItem = data.getParcelableExtra(TextHelper.lookupPair("", ""));
                accountTypeView.setText(selectItem.getField(TextHelper.lookupPair("", "")));
                addressInput.setText(selectItem.getField(TextHelper.lookupPair("", "")));
            }
        } else if (requestCode == 215 && resultCode == 401) {
            requestData();
        }
    }

    @Override
    public void onClick(View v) {
        int clickId = v.getId();
        // Clicks arriving too soon after the previous one are dropped for every button.
        if (ClickGuard.isFastClick()) {//快速点击
            return;
        }

        if (clickId == R.id.sign_in_button) { //确认下款
            if (!submitting) {
                submit();
            }
        } else if (clickId == R.id.account_type) {//提款账户
            showAccountTypeDialog();//选择提款账户
        } else if (clickId == R.id.account_add) {//添加账户
            String accountType = accountTypeView.getText().toString();
            // An address can only be added or chosen once an account type is shown, because both
            // flows are keyed by that type.
            if (TextUtils.isEmpty(accountType)) {
                showToast(MainApplication.getAppString(R.string.depo_ut_draw_tips1));
                return;
            }
            ActivityManager.showDrawUtAddressListActivity(activity, accountType, "");
        } else if (clickId == R.id.input_address) { //底部虚拟地址类型
            String accountType = accountTypeView.getText().toString();
            String acctountAddress = addressInput.getText().toString();
            if (TextUtils.isEmpty(accountType)) {
                showToast(MainApplication.getAppString(R.string.depo_ut_draw_tips1));
                return;
            }
            showAddressPicker(accountType);//选择提款地址
        } else if (clickId == R.id.money_all_btn){//全部下款
            // Fills in maxAmount and queries the fee right away instead of waiting for the poll.
            moneyInput.setText(maxAmount);
            queryFee();
        } else if(clickId == R.id.total_transfer) {
            ActivityManager.showTransferActivity(activity, ArgumentShut.WalletType.NORMAL);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and empties the handler so no tick reaches a destroyed view.
        releaseResources();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, any pending poll task is dropped.
        if (!hidden) {
            cancelPollTask();
        }
    }

    public final void attachKeyboardWatcher() {
        KeyboardWatcher.attach(activity, new KeyboardWatcher.KeyboardCallback() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // Keyboard closing is treated as the end of typing, so the fee is fetched now.
                // queryFee's duplicate check stops a second request for the same amount.
                queryFee();
            }
        });
    }

    /**
     * Address dialog callback. A null pick is ignored; a pick missing the required field shows
     * tips8 and leaves the current type and address unchanged.
     */
    private void applyAddress(Order order) {
        if (order != null) {
            if (!order.hasField(TextHelper.lookupPair("", ""))) {
                showToast(MainApplication.getAppString(R.string.depo_ut_draw_tips8));
                return;
            }
            accountTypeView.setText(order.getField(TextHelper.lookupPair("", "")));
            addressInput.setText(order.getField(TextHelper.lookupPair("", "")));
        }
    }
    //刷新布局
    public final void updateLayoutHeight() {
        // The cast requires contentLayout to sit in a LinearLayout. For the matching walletType
        // the height is the screen height minus 176 dp, e.g. 1920 px at density 3 gives 1920 - 528
        // = 1392 px; otherwise the content wraps.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (walletType.equals(TextHelper.lookupPair("", ""))) {
            params.height = ScreenUtils.getInstance().getScreenHeight(activity)
                    - (int) (ScreenUtils.getInstance().getDensity(activity) * 176.0F);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        contentLayout.setLayoutParams(params);
    }

    /**
     * Account-type dialog callback. It stores the pick, shows its type, clears the address, then
     * fills the first stored address of that type that has both required fields. With no address
     * list, the address stays empty.
     */
    private void applyAccountType(Order order) {
        selectedAccount = order;
        if (order != null) {
            String accountType = order.getField(TextHelper.lookupPair("", ""));
            accountTypeView.setText(accountType);
            addressInput.setText("");
            if (addressList == null){
                return;
            }
            //遍历下款地址
            for (int i = 0; i < addressList.size(); i++) {
                Order address = addressList.get(i);
                if (address.getField(TextHelper.lookupPair("", "")).equals(accountType)
                        && address.hasField(TextHelper.lookupPair("", ""))
                        && address.hasField(TextHelper.lookupPair("", ""))) {
                    addressInput.setText(address.getField(TextHelper.lookupPair("", "")));
                    break;
                }
            }
        }
    }

    /**
     * Cancels only the task; the timer stays usable for the next schedulePoll.
     */
    public void cancelPollTask() {
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
    }

    /**
     * After this, pollTimer and messageHandler are null; schedulePoll checks pollTimer but not
     * messageHandler.
     */
    public void releaseResources() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
    }

    /**
     * Shows the loading animation and hides the error and button layouts first. Success goes to
     * onDataLoaded and failure to onLoadFailed, which decide what becomes visible.
     */
    public void requestData() {
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (buttonLayout != null) {
            buttonLayout.setVisibility(View.GONE);
        }
        withdrawService.fetchUserInfo(activity, new ResultCallback() {

            @Override
            public void onSuccess(Object result) {
                onDataLoaded(result);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                onLoadFailed(errMsg);
            }
        });
    }

    // 查询手续费
    public final void queryFee() {
        // Captured once, so lastQueriedAmount records the amount actually sent, even if the text
        // changes while the request runs.
        final String input = moneyInput.getText().toString();
        if (submitting || lastQueriedAmount.equals(input)) {
            return;
        }
        // An empty amount resets the duplicate check and clears the fee display without a request.
        if (!hasMoneyInput()) {
            lastQueriedAmount = "";
            clearFees();
            return;
        }
        // Sets submitting, which blocks new queries and submits until resetSubmitState runs in
        // either callback.
        showLoading();
        withdrawService.fetchByKey(activity, input, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A null result skips all updates and only resets the button state.
                if (result != null) {
                    JSONObject data = (JSONObject) result;
                    // 手续费
                    String charge = data.optString(TextHelper.lookupPair("", ""));
                    updateFeeDisplay(charge);
                    lastQueriedAmount = input;
                    // A successful fee query re-enables the button even if an earlier failure
                    // disabled it.
                    signInButton.setClickable(true);
                    signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);
                    // 风险节点
                    JSONArray riskArray = data.optJSONArray(TextHelper.lookupPair("", ""));
                    // Levels from all risk entries are folded into one. One level always
                    // overwrites. Levels outside a set of three overwrite only when the kept value
                    // is none of four values, and the other levels overwrite unless the kept value
                    // is one particular value. The entry order can therefore change the result.
                    String riskyDegree = ""; //level 风险节点等级
                    if (riskArray != null && riskArray.length() > 0) {
                        for (int i = 0; i < riskArray.length(); i++) {
                            JSONObject temp = riskArray.optJSONObject(i);
                            String level = temp.optString(TextHelper.lookupPair("", ""));
                            // 按已记录的等级决定是否用当前等级覆盖
                            if (level.equals(TextHelper.lookupPair("", ""))) {
                                riskyDegree = level;
                            } else if (!level.equals(TextHelper.lookupPair("", ""))
                                    && !level.equals(TextHelper.lookupPair("", ""))
                                    && !level.equals(TextHelper.lookupPair("", ""))) {
                                if (!riskyDegree.equals(TextHelper.lookupPair("", ""))
                                        && !riskyDegree.equals(TextHelper.lookupPair("", ""))
                                        && !riskyDegree.equals(TextHelper.lookupPair("", ""))
                                        && !riskyDegree.equals(TextHelper.lookupPair("", ""))) {
                                    riskyDegree = level;
                                }
                            } else if (!riskyDegree.equals(TextHelper.lookupPair("", ""))) {
                                riskyDegree = level;
                            }
                        }
                    }
                    // A kept level in this set of four opens the risk dialog with that level as
                    // the code; otherwise the amount is checked against the maximum.
                    if (riskyDegree.equals(TextHelper.lookupPair("", ""))
                            || riskyDegree.equals(TextHelper.lookupPair("", ""))
                            || riskyDegree.equals(TextHelper.lookupPair("", ""))
                            || riskyDegree.equals(TextHelper.lookupPair("", ""))) {
                        showFeeFailDialog(riskyDegree);
                    } else {
                        float amount = NumberUtils.parseFloatSafe(moneyInput.getText().toString());
                        // The amount is taken as a percentage of maxAmount. For example, 300 of
                        // 1000 gives 30.00, which meets the 30 limit at two decimals and opens the
                        // dialog with a fixed code.
                        double percent = amount * 100.0F / StringUtils.parseFloatOrZero(maxAmount);
                        if (NumberUtils.equalsAtScale(percent, 30D, 2) || NumberUtils.isGreaterAtScale(percent, 30D, 2)) {
                            showFeeFailDialog(TextHelper.lookupPair("", ""));
                        }
                    }
                }
                // Runs after either branch, so the button label and progress bar are restored even
                // when a dialog opened.
                resetSubmitState();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The toast and button disabling happen only while the fragment is resumed,
                // visible and attached with a non-empty message. The error code wrapped in two
                // fixed pieces of text is cut out of the message first.
                if (isResumed() && isVisible() && getActivity() != null && !"".equals(errMsg)) {
                    String msg = errMsg.replace(TextHelper.lookupPair("", "") + errCode
                            + TextHelper.lookupPair("", ""), "");
                    showToast(msg);
                    signInButton.setClickable(false);
                    signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
                }
                // Always clears submitting, even when no toast is shown, so later queries are not
                // blocked.
                resetSubmitState();
            }
        });
    }

    public final void updateFeeDisplay(String charge) {
        // Received value = (amount - fee) * balanceAmount, rounded to two places. For example,
        // amount 100, fee 2 and rate 7.1 give 98 * 7.1 = 695.80. Fee, amount and received value
        // are then stored in formData for the confirm dialog.
        chargeView.setText(charge);
        chargeFee = NumberUtils.parseFloatSafe(charge);
        String moneyStr = moneyInput.getText().toString();
        float exchangeNum = NumberUtils.parseFloatSafe(moneyStr) - chargeFee;
        float balanceAmountFloat = NumberUtils.parseFloatSafe(balanceAmount);
        String exchangeValue = NumberUtils.formatScaledFloat(exchangeNum * balanceAmountFloat, 2);
        exchangeValueView.setText(exchangeValue);
        formData.putField(TextHelper.lookupPair("", ""), charge);
        formData.putField(TextHelper.lookupPair("", ""), moneyStr);
        formData.putField(TextHelper.lookupPair("", ""), exchangeValue);
    }

    public final boolean hasMoneyInput() {
        return !TextUtils.isEmpty(moneyInput.getText().toString());
    }

    public final void clearFees() {
        chargeView.setText("");
        exchangeValueView.setText("");
    }

    public void resetSubmitState() {
        // Undoes showLoading: hides the progress bar, restores the button label and clears
        // submitting.
        progressBar.setVisibility(View.INVISIBLE);
        signInButton.setText(MainApplication.getAppString(R.string.depo_ut_draw_btn3));
        submitting = false;
    }

    public final void onDataLoaded(Object result) {
        // A null result changes nothing, so the loading animation from requestData stays visible.
        if (result != null) {
            JSONObject data = (JSONObject) result;
            if (netErrorLayout != null) {
                netErrorLayout.setVisibility(View.GONE);
            }
            if (animView != null) {
                animView.setVisibility(View.GONE);
            }
            if (buttonLayout != null) {
                buttonLayout.setVisibility(View.VISIBLE);
            }
            // The unit label and formData get balanceAmount as it stands when the data arrives.
            exchangeUnitView.setText(String.format(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), balanceAmount));
            formData.putField(MainApplication.getAppString(R.string.app_tmp_title7), balanceAmount);
            // Limits go through optDouble, so a value of 500 becomes the text "500.0"; each
            // missing limit gets a fixed fallback text. Without a limits object, the earlier min
            // and max are kept.
            if (!data.isNull(TextHelper.lookupPair("", ""))) {
                JSONObject limitObj = data.optJSONObject(TextHelper.lookupPair("", ""));
                if (!limitObj.isNull(TextHelper.lookupPair("", ""))) {
                    //最小下款金额
                    minAmount = String.valueOf(limitObj.optDouble(TextHelper.lookupPair("", "")));
                } else {
                    minAmount = TextHelper.lookupPair("", "");
                }

                if (!limitObj.isNull(TextHelper.lookupPair("", ""))) {
                    //最大下款金额
                    maxAmount = String.valueOf(limitObj.optDouble(TextHelper.lookupPair("", "")));
                } else {
                    maxAmount = TextHelper.lookupPair("", "");
                }
            }
            // Shows the maximum amount, which the "all" button and the 30% check in queryFee also
            // use.
            totalMoneyView.setText(MainApplication.getAppString(R.string.depo_ut_draw_title9_1, maxAmount));
            // The account list is replaced only when the array is non-empty; an empty or missing
            // array keeps the list from an earlier load.
            if (data.optJSONArray(TextHelper.lookupPair("", "")) != null) {
                JSONArray array = data.optJSONArray(TextHelper.lookupPair("", ""));//下款账户
                if (array.length() > 0) {
                    accountList = new OrderList();
                    JsonUtils.fillList(accountList, array);
                }
            }
            // Type and address are cleared before preselecting, so a load with no usable address
            // leaves them empty.
            accountTypeView.setText("");
            addressInput.setText("");
            if (data.optJSONArray(TextHelper.lookupPair("", "")) != null) {
                JSONArray array = data.optJSONArray(TextHelper.lookupPair("", ""));//下款账户地址
                // The address list is replaced only for a non-empty array. The first entry that
                // has both required fields is then preselected into the type and address views.
                if (array.length() > 0) {
                    addressList = new OrderList();
                    JsonUtils.fillList(addressList, array);
                    if (addressList != null) {
                        //显示账户
                        for (int i = 0; i < addressList.size(); i++) {
                            Order order = addressList.get(i);
                            if (order != null
                                    && order.hasField(TextHelper.lookupPair("", ""))
                                    && order.hasField(TextHelper.lookupPair("", ""))) {
                                accountTypeView.setText(order.getField(TextHelper.lookupPair("", "")));
                                addressInput.setText(order.getField(TextHelper.lookupPair("", "")));
                                break;
                            }
                        }
                    }
                }
            }

            if (contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }

            if (buttonLayout != null) {
                buttonLayout.setVisibility(View.VISIBLE);
            }

            // Runs last so the height is set after the content is made visible.
            updateLayoutHeight();
        }
    }

    public final void onLoadFailed(String errMsg) {
        // A message containing the marker text shows the result view. Any other failure shows the
        // retry layout with the configured URL and, while visible, a toast.
        if (animView != null) {
            animView.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.GONE);
        if (errMsg.contains(TextHelper.lookupPair("", ""))) {
            showResultView();
        } else {
            if (netErrorLayout != null) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedListUrl);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            if (isResumed() && isVisible() && getActivity() != null
                    && !"".equals(errMsg)) {
                showToast(errMsg);
            }
        }
    }

    public final void showResultView() {
        // The stub is inflated on the first call only, with its back button and content hidden;
        // later calls just show it again. Title and icon are set on every call, and any exception
        // is swallowed so a failed inflate does not crash the screen.
        try {
            if (resultLayout == null) {
                ViewStub resultViewStub = rootView.findViewById(R.id.user_info_result_layout);
                resultLayout = resultViewStub.inflate();
                resultLayout.findViewById(R.id.back_button).setVisibility(View.GONE);
                resultLayout.findViewById(R.id.result_content).setVisibility(View.GONE);
                resultTitle = (TextView) resultLayout.findViewById(R.id.result_title);
                resultTitle.setTextSize(15);
                resultIcon = (ImageView) resultLayout.findViewById(R.id.result_icon);

                TextView customClick = (TextView) resultLayout.findViewById(R.id.custom_click);
                customClick.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The custom button starts the settings presenter's permission check from
                        // the host activity.
                        new SettingsPresenter().checkPermissionsOnStart(WithdrawFragment.this.activity);
                    }
                });
            } else {
                resultLayout.setVisibility(View.VISIBLE);
            }

            resultTitle.setText(MainApplication.getAppString(R.string.depo_ut_draw_result2));
            resultIcon.setImageResource(R.mipmap.depo_shenhe_nocall);
        } catch (Exception e) {
        }
    }

    /**
     * 选择账户远程地址
     */
    public final void showAddressPicker(String selectedType) {
        // Rebuilt on every open from the full address list, keeping only entries of the chosen
        // type.
        filteredAddressList = new OrderList();
        if (addressList != null) {
            for (int i = 0; i < addressList.size(); i++) {
                Order address = addressList.get(i);
                if (address.getField(TextHelper.lookupPair("", "")).equals(selectedType)) {
                    filteredAddressList.add(address);
                }
            }
        }

        // With no address of that type, the add-address screen opens instead of an empty picker.
        if (filteredAddressList.size() < 1) {
            ActivityManager.showDrawUtAddressAddActivity(activity, selectedType, null, TextHelper.lookupPair("", ""));  // 切换提款类型无下款地址
            return;
        }

        // Picking an entry goes through applyAddress, which checks the required field before
        // filling the views.
        addressDialog = new SelectListDialog(activity,
                MainApplication.getAppString(R.string.depo_ut_draw_title17), filteredAddressList,
                2, order -> applyAddress(order));
        addressDialog.show();
    }

    public final void showAccountTypeDialog() {
        // Built on first open with the accountList object current at that time. A later
        // onDataLoaded that assigns a new list does not rebuild it.
        if (accountTypeDialog == null) {
            accountTypeDialog = new SelectListDialog(activity,
                    MainApplication.getAppString(R.string.depo_ut_draw_title13), accountList,
                    1, order -> applyAccountType(order));//选择账户类型
        }
        accountTypeDialog.show();
    }

    public final void showConfirmDialog() {
        if (withdrawService != null) {
            // Reports an account event before the confirm dialog is shown; skipped when the
            // service is absent.
            withdrawService.reportAccountEvent(19);
        }

        // The dialog receives formData as last filled by updateFeeDisplay and submit. An empty
        // success message is not shown, and error messages appear only while the fragment is
        // resumed and visible.
        confirmDialog = new WithdrawConfirmDialog(activity, MainApplication.getAppString(R.string.depo_ut_draw_btn3),
                formData, TextHelper.lookupPair("", ""), new WithdrawConfirmDialog.WithdrawCallback() {
            @Override
            public void showSuccess(String msg) {
                if (!"".equals(msg)) {
                    showToast(msg);
                }
            }

            @Override
            public void showError(String msg) {
                if (isResumed() && isVisible() && getActivity() != null && !"".equals(msg)) {
                    showToast(msg);
                }
            }
        });
        confirmDialog.show();
    }

    public final void showFeeFailDialog(final String code) {
        // The message defaults to fail1; one code selects fail2 and three other codes select
        // fail3.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
        // 手续费风控
        String message = MainApplication.getAppString(R.string.depo_draw_fee_fail1);
        if (code.equals(TextHelper.lookupPair("", ""))) {
            message = MainApplication.getAppString(R.string.depo_draw_fee_fail2);
        } else if (code.equals(TextHelper.lookupPair("", ""))
                || code.equals(TextHelper.lookupPair("", ""))
                || code.equals(TextHelper.lookupPair("", ""))) {
            message = MainApplication.getAppString(R.string.depo_draw_fee_fail3);
        }
        builder.setMessage(message);
        builder.setPositiveButton(MainApplication.getAppString(R.string.depo_draw_fee_btn2));
        builder.setNegativeButton(MainApplication.getAppString(R.string.depo_draw_fee_btn1));

        final CommonDialog dialog = builder.create(activity);
        dialog.setOnClickListener(new DialogClickListener() {

            @Override
            public void onButtonClick(int which) {
                // The second button only closes the dialog. The other one closes it, switches a
                // tab on the stored main tab activity (the tab depends on the code), then sets
                // result 213 and finishes the host activity.
                if (which == R.id.tv_dialog_btn2) {
                    // 关闭
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    // The tab activity is looked up in TempObjectStore under its simple class name
                    // plus GlobalParams.mainNum; when absent, no tab is switched but the activity
                    // still finishes.
                    RecentlyPlantActivity tabActivity = (RecentlyPlantActivity) TempObjectStore
                            .get(RecentlyPlantActivity.class.getSimpleName() + GlobalParams.mainNum);

                    if (code.equals(TextHelper.lookupPair("", "")) ||
                            code.equals(TextHelper.lookupPair("", ""))) {
                        if (tabActivity != null) {
                            tabActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                        }
                    } else {
                        if (tabActivity != null) {
                            tabActivity.selectTab(TextHelper.lookupPair("", ""), "");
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

    public void showLoading() {
        // Marks a request in progress; resetSubmitState undoes each of these three steps.
        progressBar.setVisibility(View.VISIBLE);
        signInButton.setText("");
        submitting = true;
    }

    public final void refreshButtonState() {
        // A non-empty amount enables the button and schedules a fee query in 3 s. An empty amount
        // disables it, resets the duplicate check and clears the fees.
        String input = moneyInput.getText().toString();//下款金额
        if (!TextUtils.isEmpty(input)) {
            signInButton.setClickable(true);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg);//可以下款
            schedulePoll();
        } else {
            signInButton.setClickable(false);
            signInButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
            lastQueriedAmount = "";
            clearFees();
        }
    }

    public final void schedulePoll() {
        // Replacing the pending task restarts the 3 s delay, so quick successive calls produce
        // only one query.
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }
        pollTask = new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer thread, so it only posts message 18; the handler does the view
                // work.
                messageHandler.sendEmptyMessage(18);
            }
        };
        if (pollTimer != null) {
            // Waits 3000 ms, then repeats every 1000 ms, but the handler cancels the task on its
            // first tick.
            pollTimer.schedule(pollTask, 3000, 1000);
        }
    }

    public final void submit() {
        // The fee and received value are read from the views, so they are the results of the last
        // fee query.
        String accountType = accountTypeView.getText().toString();//用户类型
        String acctountAddress = addressInput.getText().toString();//用户地址
        String charge = chargeView.getText().toString();//手续费
        String money = moneyInput.getText().toString();//下款金额
        String exchangeValue = exchangeValueView.getText().toString();//到账金额
        // The type is checked before the address, so only the first missing item is reported.
        if (TextUtils.isEmpty(accountType)) {
            showToast(MainApplication.getAppString(R.string.depo_ut_draw_tips1));
            return;
        }
        if (TextUtils.isEmpty(acctountAddress)) {
            showToast(MainApplication.getAppString(R.string.depo_ut_draw_tips7));
            return;
        }
        // The fields are written before the amount check, so an empty amount still updates
        // formData but opens no dialog.
        formData.putField(TextHelper.lookupPair("", ""), accountType);//用户类型
        formData.putField(TextHelper.lookupPair("", ""), acctountAddress);//用户地址
        formData.putField(TextHelper.lookupPair("", ""), charge);
        // The amount is stored formatted to two decimal places.
        formData.putField(TextHelper.lookupPair("", ""), NumberUtils.parseAndFormat(money, 2));
        formData.putField(TextHelper.lookupPair("", ""), exchangeValue);
        if (!hasMoneyInput()) {
            return;
        }
        showConfirmDialog();
    }
}
