/*
 * Moves funds between a normal wallet and a UT wallet in either direction. setupData creates the
 * account API and calls setupAmountViews, which wires the amount input and the percentage grid and
 * then starts loadBalance. The fetched JSON goes through parseWalletInfo into the rate, wallet and
 * balance fields, and updateWalletLabels shows them for the current walletType. A transfer tap
 * validates the amount, may show a tip dialog, converts the amount by the direction's rate and
 * opens a password dialog whose confirmation calls submitTransfer. On success it posts a bus
 * message and reloads balances; walletType is the shared state that picks direction, rate, labels
 * and transfer type.
 */
package wallet.transfer2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;

import fresh.grave.camera.support.EncodeEditText;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import knife.card.bone.all.Wallet;

import mouse.trend.fact.utility.EncodeTextView;

import org.json.JSONObject;

import account.ResultCallback;

import adapter.BaseListAdapter;
import amount.AmountAdapter;
import app.account2.AccountApi;
import base.BaseFragment;
import bus.MessageBus;
import click.ClickGuard;
import app.core.MainApplication;
import app.data.ProductManager;
import dialog.PasswordDialog;
import input.InputCleaner;
import json.JsonUtils;
import dialog.LoadingDialog;
import model.Order;
import app.util.number.NumberUtils;
import strings.StringTable;
import app.text3.StringUtils;

/**
 * Acts as the single click handler for the four views registered in findViews, so onClick tells
 * them apart only by view id.
 */
public class TransferFragment extends BaseFragment implements View.OnClickListener {

    public EncodeTextView walletFromView;
    public EncodeTextView walletToView;
    public EncodeEditText amountInput;
    public RecyclerView amountList;
    public TextView inputAllView;
    public TextView availableValue;
    public TextView availableUnit;
    public EncodeTextView goTransferView;
    public View switchView;
    public View autoSetView;

    public AmountAdapter amountAdapter;

    public AccountApi transferPresenter;
    /**
     * Four entries, matching the four grid columns; fillAmountByPercent reads the entry at the
     * tapped position, so position 1 means 50 percent.
     */
    public List<Integer> percentages = new ArrayList<>(Arrays.asList(25, 50, 75, 100));
    /**
     * Both rates stay empty until parseWalletInfo finds a non-empty value; startTransfer falls
     * back to 1.0 only when parsing throws.
     */
    public String normalRate = "";
    public String utRate = "";

    public Order normalWallet = null;
    public Order utWallet = null;
    public double totalAmount = 0;
    /**
     * Read from the populated normal wallet order each time the response carries that wallet.
     */
    public int normalScale = 0;

    /**
     * Balances are kept as display strings and copied straight into availableValue by
     * updateWalletLabels.
     */
    public String normalBalance = "";
    public String utBalance = "";
    public String usdBalance = "";

    /**
     * Set to true only in the success callback of submitTransfer and never reset in this class.
     */
    public boolean transferred = false;

    // 是否是Ut钱包转出
    public Wallet.WalletType walletType = Wallet.WalletType.NORMAL;

    /**
     * Kept so the asynchronous submit callbacks can show success or failure; onDialogDismiss
     * cancels it and sets it back to null.
     */
    public PasswordDialog transferDialog = null;

    /**
     * The wallet type travels in the fragment arguments, which onCreate reads back under the same
     * key.
     */
    public static TransferFragment newInstance(Wallet.WalletType walletType) {
        TransferFragment fragment = new TransferFragment();
        Bundle args = new Bundle();
        args.putSerializable(StringTable.read("", ""), walletType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // With no arguments the field keeps its NORMAL default.
            walletType = (Wallet.WalletType) getArguments().getSerializable(StringTable.read("", ""));
        }
    }

    @Override
    public void findViews() {
        walletFromView = rootView.findViewById(R.id.tv_wallet_from);
        walletToView = rootView.findViewById(R.id.tv_wallet_to);
        amountInput = rootView.findViewById(R.id.et_amount_input);
        amountList = rootView.findViewById(R.id.rv_amount);
        inputAllView = rootView.findViewById(R.id.tv_input_all);
        availableValue = rootView.findViewById(R.id.tv_available_value);
        availableUnit = rootView.findViewById(R.id.tv_available_unit);
        goTransferView = rootView.findViewById(R.id.tv_go_transfer);
        switchView = rootView.findViewById(R.id.iv_switch);
        autoSetView = rootView.findViewById(R.id.tv_wallet_auto_set);

        inputAllView.setOnClickListener(this);
        goTransferView.setOnClickListener(this);
        switchView.setOnClickListener(this);
        autoSetView.setOnClickListener(this);
    }

    @Override
    public void setupData() {
        amountInput.setDigits(15, 12, 2);

        transferPresenter = new AccountApi(activity);
        // Event codes 21, 24 and 25 are reported at screen setup, when the password dialog opens
        // and when it confirms.
        transferPresenter.reportAccountEvent(21);
        setupAmountViews();
    }

    @Override
    public void subscribeEvents() {
        // The subscription is registered through addSubscription, and observeOn delivers each
        // Order on the main thread before onWalletUpdated forwards it to onDataRefreshed.
        addSubscription(MessageBus.getInstance().observeSticky(StringTable.read("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWalletUpdated));
    }

    private void onWalletUpdated(Order sApp) throws Exception {
        onDataRefreshed();
    }

    public final void onDataRefreshed() {

    }

    @SuppressLint({"HandlerLeak", "DefaultLocale"})
    public final void setupAmountViews() {
        // When the cleaner's handler gets message code 100302, the typed amount is compared with
        // the displayed available value, and a toast warns if it is larger; the input is not
        // changed.
        InputCleaner.attach(amountInput, R.id.iv_clean_amount, new Handler() {
            @SuppressLint({"StringFormatMatches", "HandlerLeak"})
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100302) {
                    double amount = parseAmountOf(TransferFragment.this, String.valueOf(amountInput.getText()), 0.0);
                    if (amount > parseAmountOf(TransferFragment.this, String.valueOf(availableValue.getText()), 0.0)) {
                        showToast(MainApplication.getAppString(R.string.transfer_value_error));
                    }
                }
            }
        });

        amountAdapter = new AmountAdapter(getContext(), percentages);
        // Four columns with vertical orientation put the four percentage chips in one row.
        amountList.setLayoutManager(new GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false));
        amountList.setAdapter(amountAdapter);
        amountAdapter.setOnItemClickListener((adapter, view, position) -> fillAmountByPercent(adapter, view, position));
        // The loading dialog opened here is hidden in both the success and failure callbacks of
        // loadBalance.
        LoadingDialog.showLoading(activity);
        loadBalance();
    }

    private void fillAmountByPercent(BaseListAdapter adapter, View view, int position) {
        // The double left operand keeps the division fractional: an available value of 200 at
        // position 2 gives 200 * 75 / 100 = 150.0.
        double amount = parseAmount(String.valueOf(availableValue.getText()), 0.0) * percentages.get(position) / 100;
        amountInput.setText(String.format(StringTable.read("", ""), amount));
        String all = amountInput.getText().toString();
        // Puts the cursor after the inserted text so further typing appends to it.
        if (all.length() > 0) {
            amountInput.setSelection(all.length());
        }
        amountInput.setFocusable(true);
        amountInput.requestFocus();
    }

    /**
     * 验证金额是否有效
     */
    public final boolean validateAmount() {
        // The balance check runs first, so an amount over the available value reports
        // transfer_value_error. Otherwise an empty or zero amount reports transfer_value_error2.
        // With an input of "0" and 10 available, the first check passes and the second fails.
        if (parseAmount(String.valueOf(amountInput.getText()), 0.0) > parseAmount(String.valueOf(availableValue.getText()), 0.0)) {
            showToast(MainApplication.getAppString(R.string.transfer_value_error));
            return false;
        }
        if (String.valueOf(amountInput.getText()).isEmpty() || parseAmount(String.valueOf(amountInput.getText()), 0.0) == 0) {
            showToast(MainApplication.getAppString(R.string.transfer_value_error2));
            return false;
        }
        return true;
    }


    /**
     * Runs at setup and again after each successful transfer; the raw result object is passed on
     * for parsing.
     */
    public void loadBalance() {
        transferPresenter.fetchAccountInfo(activity, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                LoadingDialog.hideLoading();
                handleBalanceResponse(TransferFragment.this, obj);
            }

            @Override
            public void onFailure(String code, String msg) {
                LoadingDialog.hideLoading();
                showToast(msg);
            }
        });
    }

    /**
     * Static bridge that lets the anonymous callback reach the instance parser.
     */
    public static void handleBalanceResponse(TransferFragment fragment, Object obj) {
        fragment.parseWalletInfo(obj);

    }

    /**
     * Clears the typed amount and resets the percentage selection to -1, so an amount entered for
     * one direction is not carried over after a switch or reload.
     */
    public final void updateWalletLabels() {
        amountInput.setText("");
        if (amountAdapter != null) {
            amountAdapter.setSelectedPosition(-1);
        }
        // NORMAL direction shows the USD balance with the USD unit. The other direction shows the
        // UT balance with the UT unit, and a placeholder string is shown when the balance is
        // empty.
        if (walletType == Wallet.WalletType.NORMAL) {
            walletFromView.setEncodeText(R.string.wallet_normal_title);
            walletToView.setEncodeText(R.string.wallet_ut_title);
            goTransferView.setEncodeText(R.string.transfer_to_ut);
            amountInput.setEncodeHint(R.string.depo_draw_hint1);
            if (TextUtils.isEmpty(usdBalance)) {
                availableValue.setText(StringTable.read("", ""));
            } else {
                availableValue.setText(usdBalance);
            }
            availableUnit.setText(MainApplication.getAppString(R.string.deposit_crypto_usd));
        } else {
            walletFromView.setEncodeText(R.string.wallet_ut_title);
            walletToView.setEncodeText(R.string.wallet_normal_title);
            goTransferView.setEncodeText(R.string.transfer_to_normal);
            amountInput.setEncodeHint(R.string.depo_draw_hint2);
            if (TextUtils.isEmpty(normalBalance)) {
                availableValue.setText(StringTable.read("", ""));
            } else {
                availableValue.setText(utBalance);
            }
            availableUnit.setText(MainApplication.getAppString(R.string.deposit_crypto_ut));
        }
    }

    /**
     * A null response leaves every field and label unchanged. Each rate is overwritten only by a
     * non-empty value, so an earlier rate survives a response that lacks it. Both wallet orders
     * are rebuilt from scratch whenever their key is present and not null.
     */
    public final void parseWalletInfo(Object object) {
        JSONObject json = (JSONObject) object;
        if (json != null) {
            if (json.optJSONObject(StringTable.read("", "")) != null) {
                if (!TextUtils.isEmpty(json.optJSONObject(StringTable.read("", "")).optString(MainApplication.getAppString(R.string.app_tmp_title7)))) {
                    normalRate = json.optJSONObject(StringTable.read("", "")).optString(MainApplication.getAppString(R.string.app_tmp_title7));
                }
            }

            if (json.optJSONObject(StringTable.read("", "")) != null) {
                if (!TextUtils.isEmpty(json.optJSONObject(StringTable.read("", "")).optString(MainApplication.getAppString(R.string.app_tmp_title8)))) {
                    utRate = json.optJSONObject(StringTable.read("", "")).optString(MainApplication.getAppString(R.string.app_tmp_title8));
                }
            }

            // org.json optDouble returns NaN when the key is missing or not numeric.
            totalAmount = json.optDouble(StringTable.read("", ""));

            if (!json.isNull(StringTable.read("", ""))) {
                normalWallet = new Order();
                JsonUtils.populate(normalWallet, json.optJSONObject(StringTable.read("", "")));
                normalScale = normalWallet.getInt(StringTable.read("", ""));
            }
            if (!json.isNull(StringTable.read("", ""))) {
                utWallet = new Order();
                JsonUtils.populate(utWallet, json.optJSONObject(StringTable.read("", "")));
            }
            if (!json.isNull(StringTable.read("", ""))) {
                JSONObject obj = json.optJSONObject(StringTable.read("", ""));
                // isNull is true for a missing key as well as for JSON null, and either case
                // resets the balance to the placeholder. A present value goes through
                // String.valueOf(double), so 1234.5 becomes "1234.5" and 10000000 becomes "1.0E7".
                if (!obj.isNull(StringTable.read("", ""))) {
                    normalBalance = String.valueOf(obj.optDouble(StringTable.read("", "")));
                } else {
                    normalBalance = StringTable.read("", "");
                }
                if (!obj.isNull(StringTable.read("", ""))) {
                    utBalance = String.valueOf(obj.optDouble(StringTable.read("", "")));
                } else {
                    utBalance = StringTable.read("", "");
                }
            }
            if (!json.isNull(StringTable.read("", ""))) {
                JSONObject obj = json.optJSONObject(StringTable.read("", ""));
                if (!obj.isNull(StringTable.read("", ""))) {
                    usdBalance = String.valueOf(obj.optDouble(StringTable.read("", "")));
                } else {
                    usdBalance = StringTable.read("", "");
                }
            }
            updateWalletLabels();
        }
    }

    public static double parseAmountOf(TransferFragment fragment, String value, Double defaultValue) {
        return fragment.parseAmount(value, defaultValue);
    }

    /**
     * Delegates to StringUtils.parseFloatOrZero; the given default is returned only when that call
     * throws NumberFormatException.
     */
    public final double parseAmount(String value, Double defaultValue) {
        try {
            return StringUtils.parseFloatOrZero(value);
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    @Override
    public void onClick(View view) {
        // Drops rapid repeat taps for every button handled below.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_input_all) {
            // Copies the displayed available text into the input exactly as shown, including a
            // placeholder value.
            amountInput.setText(String.valueOf(availableValue.getText()));
            String all = amountInput.getText().toString();
            if (all.length() > 0) {
                amountInput.setSelection(all.length());
            }
            amountInput.setFocusable(true);
            amountInput.requestFocus();
        } else if (id == R.id.tv_go_transfer) {
            // The tip dialog appears only when moving out of the normal wallet while
            // ProductManager holds at least one product; otherwise the transfer starts at once.
            if (walletType == Wallet.WalletType.NORMAL && ProductManager.getInstance().products.count() > 0) {
                showTransferTipDialog(activity);
            } else {
                startTransfer();
            }
        } else if (id == R.id.iv_switch) {
            // Flipping the direction changes the source, the rate and the transfer type, and
            // updateWalletLabels clears the old amount.
            if (walletType == Wallet.WalletType.NORMAL) {// 从普通向UT转账
                walletType = Wallet.WalletType.UT;
            } else {// 从UT向普通转账
                walletType = Wallet.WalletType.NORMAL;
            }
            updateWalletLabels();
        } else if (id == R.id.tv_wallet_auto_set) {
            ActivityManager.showTransferSettingActivity(activity);
        }
    }

    /**
     * The first button continues through onConfirmDialogClick; the second only closes the dialog.
     */
    public final void showTransferTipDialog(Activity activity) {
        CommonDialog.Builder builder = new CommonDialog.Builder();
        builder.setContent(MainApplication.getAppString(R.string.transfer_tip));
        builder.setFirstButton(MainApplication.getAppString(R.string.transfer_continue));
        builder.setSecondButton(MainApplication.getAppString(R.string.btn_ok));

        CommonDialog dialog = builder.create(activity);
        dialog.setOnButtonClickListener(viewId -> onConfirmDialogClick(dialog, viewId));
        dialog.show();
    }

    private void onConfirmDialogClick(CommonDialog dialog, int viewId) {
        // Both buttons dismiss the dialog, but only the first goes on to startTransfer.
        if (viewId == R.id.tv_dialog_btn1) {
            dialog.dismiss();
            startTransfer();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Returns early when validation fails, so no dialog opens.
     */
    public final void startTransfer() {
        if (!validateAmount())
            return;
        String transferAmount = amountInput.getText().toString();
        Double rate;
        // The rate follows the source wallet; if parsing throws, 1.0 leaves the amount
        // unconverted.
        if (walletType == Wallet.WalletType.UT) {
            rate = parseAmount(utRate, 1.0);
        } else {
            rate = parseAmount(normalRate, 1.0);
        }
        // With an input of 100 and a UT rate of "0.5", amount is 50.0, which formatScaled then
        // formats at scale 2 for the dialog.
        Double amount = parseAmount(transferAmount, 1.0) * rate;
        String outAmount = NumberUtils.formatScaled(2, amount);
        showPasswordDialog(activity, walletType, transferAmount, outAmount);// 输入框中输入的是源钱包中转出的钱数量
    }

    /**
     * The dialog gets the UT wallet order, the source amount and the converted amount. The dismiss
     * listener is attached after show().
     */
    public final void showPasswordDialog(Activity activity, Wallet.WalletType walletType, String transferAmount, String outAmount) {
        transferPresenter.reportAccountEvent(24);
        transferDialog = new PasswordDialog(activity, utWallet, walletType, transferAmount, outAmount, this::onDialogResult);
        transferDialog.show();
        transferDialog.setOnDismissListener(this::onDialogDismiss);
    }

    /**
     * The boolean result is not inspected: any callback reports event 25 and submits.
     */
    private void onDialogResult(Boolean b) {
        transferPresenter.reportAccountEvent(25);
        // 确认转账
        submitTransfer();
    }

    /**
     * Cancels the dialog and drops the reference so that later submit callbacks skip the result
     * display.
     */
    private void onDialogDismiss(DialogInterface dialogInterface) {
        if (transferDialog != null) {
            transferDialog.cancel();
            transferDialog = null;
        }
    }

    /**
     * transfer_type 2 marks a UT source and 1 a normal source. The amount is read again from the
     * input, so the server receives the source-wallet amount and not the converted one.
     */
    public void submitTransfer() {
        String name;
        int transfer_type;// 1:普通钱包 2:UT钱包
        if (walletType == Wallet.WalletType.UT) {
            transfer_type = 2;
            name = MainApplication.getAppString(R.string.deposit_crypto_ut);
        } else {
            transfer_type = 1;
            name = MainApplication.getAppString(R.string.deposit_crypto_ut);
        }
        String ammount = amountInput.getText().toString();
        transferPresenter.checkStatus(activity, transfer_type, name, ammount, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                // On success the flag is set, an open dialog shows its success state, a true value
                // is posted on the bus and balances are reloaded, which also clears the input.
                TransferFragment.this.transferred = true;
                if (TransferFragment.this.transferDialog != null) {
                    TransferFragment.this.transferDialog.showSuccess();
                }
                MessageBus.getInstance().post(StringTable.read("", ""), true);
                loadBalance();
            }

            @Override
            public void onFailure(String code, String msg) {
                // On failure balances are not reloaded, and the typed amount stays in place for a
                // retry.
                showToast(msg);
                if (TransferFragment.this.transferDialog != null) {
                    TransferFragment.this.transferDialog.showFailure();
                }
            }
        });
    }

    /**
     * Lets callers learn whether at least one transfer succeeded while this fragment existed.
     */
    public boolean isTransferred() {
        return transferred;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
