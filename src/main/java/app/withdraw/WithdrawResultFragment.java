/*
 * Shows a withdrawal summary taken from an Order and submits it. newInstance stores the Order as a
 * parcelable argument and setArguments copies it into withdrawInfo. initViews binds the text views
 * and submit button, and initData creates the AccountApi and writes the Order's fields into the
 * views. Submitting sends the amount text and one Order field through AccountApi.submitForm. A
 * non-null success result opens a dialog whose button finishes the activity; a failure shows the
 * error and re-enables the button.
 */
package app.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.account2.AccountApi;
import app.core.MainApplication;
import app.util4.TextHelper;
import account.LoginListener;
import account.ResultCallback;
import click.ClickGuard;
import com.base.common.CommonDialog;
import base.BaseFragment;
import hyh.ph.bn.R;
import listener.DialogClickListener;
import app.stats.LogBuffer;
import model.Order;

public class WithdrawResultFragment extends BaseFragment implements View.OnClickListener {

    public TextView accountNoView;
    public TextView accountBankView;
    public TextView accountNameView;
    public TextView inputMoneyView;
    public TextView chargeView;
    public TextView exchangeView;


    public AccountApi withdrawApi;
    public LoginListener listener;

    public Order withdrawInfo;

    public View contentLayout;
    public View buttonLayout;


    public String name = TextHelper.lookupPair("","");
    /**
     * True between showLoading and resetLoading; submitWithdraw returns early while it is set, so
     * repeated taps send one request.
     */
    public boolean loading = false;


    public TextView signInButton;


    public ProgressBar signInProgress;


    public static WithdrawResultFragment newInstance(Order depoDrawInfo) {
        WithdrawResultFragment fragment = new WithdrawResultFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(TextHelper.lookupPair("",""), depoDrawInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_depo_draw_result;
    }

    @Override
    public void initViews() {
        contentLayout = rootView.findViewById(R.id.layout_content);

        accountNoView = rootView.findViewById(R.id.account_no);
        accountBankView = rootView.findViewById(R.id.account_bank);
        accountNameView = rootView.findViewById(R.id.account_name);
        inputMoneyView = rootView.findViewById(R.id.input_money);
        chargeView = rootView.findViewById(R.id.charge_view);
        exchangeView = rootView.findViewById(R.id.exchange_value);

        buttonLayout = rootView.findViewById(R.id.btn_layout);
        signInButton = rootView.findViewById(R.id.sign_in_button);
        signInProgress = rootView.findViewById(R.id.sign_in_progress);
        signInButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        withdrawApi = new AccountApi(getActivity());
        // setWithdrawInfo writes into the views bound in initViews, so those must already be
        // found.
        setWithdrawInfo(withdrawInfo);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fast-click guard runs before the id check and so applies to every click handled
        // here.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (id == R.id.sign_in_button) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("",""), false, true);
            submitWithdraw();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        withdrawInfo = getArguments().getParcelable(TextHelper.lookupPair("",""));
    }

    public void resetLoading() {
        signInProgress.setVisibility(View.INVISIBLE);
        signInButton.setText(MainApplication.getAppString(R.string.btn_submit));
        loading = false;
    }


    /**
     * Views are filled only for a non-null Order, but the button is reset to its idle state either
     * way.
     */
    public void setWithdrawInfo(Order info) {
        this.withdrawInfo = info;
        if (info != null) {
            accountNoView.setText(this.withdrawInfo.getString(TextHelper.lookupPair("","")));
            accountBankView.setText(this.withdrawInfo.getString(TextHelper.lookupPair("","")));
            accountNameView.setText(this.withdrawInfo.getString(TextHelper.lookupPair("","")));
            inputMoneyView.setText(this.withdrawInfo.getString(TextHelper.lookupPair("","")));
            chargeView.setText(this.withdrawInfo.getString(TextHelper.lookupPair("","")));
            exchangeView.setText(this.withdrawInfo.getString(TextHelper.lookupPair("","")));
        }
        resetLoading();
    }


    public void showLoading() {
        signInProgress.setVisibility(View.VISIBLE);
        // Empties the button text so only the progress bar shows while the request runs.
        signInButton.setText("");
        loading = true;
    }


    public final void submitWithdraw() {
        if (loading) {
            return;
        }
        if (withdrawApi != null) {
            withdrawApi.reportAccountEvent(16);
        }
        showLoading();
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("",""), false, true);
        // The amount sent is the displayed text, which setWithdrawInfo took from the Order.
        String inputMoney = inputMoneyView.getText().toString();
        withdrawApi.submitForm(activity, inputMoney, withdrawInfo.getString(TextHelper.lookupPair("","")), new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                LogBuffer.getInstance().appendLog(TextHelper.lookupPair("","") + o, false, true);
                // A null result opens no dialog.
                if (o != null) {
                    CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
                    builder.setShowClose(false);
                    builder.setMessage(MainApplication.getAppString(R.string.depo_draw_result3, withdrawInfo.getString(TextHelper.lookupPair("",""))));
                    builder.setPositiveText(MainApplication.getAppString(R.string.btn_back));
                    CommonDialog dialog = builder.build(activity);
                    dialog.setClickListener(new DialogClickListener() {
                        @Override
                        public void onItemClick(int id) {
                            if (id == R.id.tv_dialog_btn1) {
                                dialog.dismiss();
                                // Finishes the host activity with result code 213 for the caller
                                // to read.
                                activity.setResult(213);
                                activity.finish();
                            }
                        }
                    });
                    // Not cancelable and shown without a close icon, so leaving it goes through
                    // the button, which finishes the activity.
                    dialog.setCancelable(false);
                    dialog.show();
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("",""), false, true);
                }

            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Shows the message only if the fragment is resumed, visible, attached to an
                // activity and errDesc is not empty; resetLoading runs in every case so the button
                // can be pressed again.
                if (WithdrawResultFragment.this.isResumed() && WithdrawResultFragment.this.isVisible() && WithdrawResultFragment.this.getActivity() != null && !"".equals(errDesc)) {
                    showError(errDesc);
                }
                resetLoading();
            }

        });
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

}
