/*
 * Confirmation dialog for moving an amount between the UT wallet and the normal wallet. Tapping
 * the positive button disables it and reports true to the listener. The caller then calls
 * showSuccess, which replaces the buttons with the close area, or showFailure, which re-enables
 * the button for another try.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import hyh.ph.bn.R;
import knife.card.bone.all.Wallet;
import model.Order;

/**
 * 钱包互转的确认弹窗：显示转出与到账的数量，点确定后交给 ResultListener，
 * 结果由 showSuccess / showFailure 告知
 */
public class PasswordDialog extends BaseActionDialog {

    public interface ResultListener {
        void onResult(Boolean confirmed);
    }

    public Wallet.WalletType walletType;
    public String transferAmount;
    public String outAmount;
    public ResultListener listener;
    public TextView resultView;

    public PasswordDialog(Context context, Order wallet, Wallet.WalletType walletType, String transferAmount,
                          String outAmount, ResultListener listener) {
        super(context);
        this.walletType = walletType;
        this.transferAmount = transferAmount;
        this.outAmount = outAmount;
        this.listener = listener;
        setPositive(MainApplication.getAppString(R.string.btn_ok), true);
        setNegative(null, false);
    }

    @Override
    public void initContent() {
        contentLayoutRes = R.layout.dialog_transfer_confirm;
    }

    @Override
    public void onContentInflated(View contentView) {
        // Direction comes from walletType: UT means from UT to normal, and any other type means
        // from normal to UT.
        boolean fromUt = walletType == Wallet.WalletType.UT;
        ((TextView) contentView.findViewById(R.id.tv_wallet_from)).setText(MainApplication.getAppString(R.string.transfer_dialog_from_title)
                + MainApplication.getAppString(fromUt ? R.string.wallet_ut_title : R.string.wallet_normal_title));
        ((TextView) contentView.findViewById(R.id.tv_wallet_to)).setText(MainApplication.getAppString(R.string.transfer_dialog_to_title)
                + MainApplication.getAppString(fromUt ? R.string.wallet_normal_title : R.string.wallet_ut_title));
        ((TextView) contentView.findViewById(R.id.tv_from_amount)).setText(transferAmount);
        ((TextView) contentView.findViewById(R.id.tv_to_amount)).setText(outAmount);
        // showSuccess writes to this view, so it must not be called before the content is
        // inflated.
        resultView = contentView.findViewById(R.id.tv_result);
    }

    @Override
    public void onClick(View v) {
        if (v == positiveButton) {
            // Disabling the button stops repeated taps from reporting the confirmation twice while
            // the result is pending; only showFailure enables it again.
            positiveButton.setEnabled(false);
            if (listener != null) {
                // The listener always receives true; no path in this class reports false.
                listener.onResult(true);
            }
        } else {
            super.onClick(v);
        }
    }

    /** 转账成功：显示结果，只留关闭按钮 */
    public void showSuccess() {
        resultView.setText(MainApplication.getAppString(R.string.transfer_result_suc));
        resultView.setVisibility(View.VISIBLE);
        // Hiding the buttons leaves the close area as the way out after success.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.VISIBLE);
    }

    /** 转账失败：可以再点确定 */
    public void showFailure() {
        positiveButton.setEnabled(true);
    }
}
