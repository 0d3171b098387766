/*
 * Shows a trade order's failure result in a dialog built on BaseActionDialog. initContent supplies
 * the layout resource and the padding, and onContentInflated looks up the views once they exist
 * and then calls refreshResultView. refreshResultView parses the Order and sets the title and
 * buttons from its status string. It sets the message and button labels from the result code, the
 * sub code and the account type. onClick acts on those same fields: for result code 39 it opens
 * the KYC, deposit, task or contact screens, and otherwise it passes the clicked view id to the
 * DialogClickListener before dismissing.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import account.ConfigCenter;
import app.account.switcher.AccountSwitchPresenter;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.settings.SettingsPresenter;
import app.util4.TextHelper;
import click.ClickGuard;
import screen.ScreenUtils;
import listener.DialogClickListener;
import model.Order;

/**
 * 交易结果失败提示弹窗
 */
public class TradeResultDialog extends BaseActionDialog {

    /**
     * These flags are applied in onContentInflated, so by default the back key and outside touches
     * do not close the dialog; changing them after inflation has no effect unless they are applied
     * again.
     */
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;

    public TextView titleView, leftButton, rightButton, contentView, profitView;
    public View dividerView;
    public ImageView closeIcon, iconView;
    public Order resultData;
    /**
     * Filled in by refreshResultView from the order; resultSubCode starts at -1, so no sub-code
     * branch matches before parsing.
     */
    public String resultStatus = TextHelper.lookupPair("", "");
    public int resultCode = 0 ;
    public int resultSubCode = -1;

    /**
     * Keeps only the order and the listener; nothing is parsed until the views exist and
     * refreshResultView runs.
     */
    public TradeResultDialog(Context context, Order resultData, DialogClickListener listener) {
        super(context);
        this.resultData = resultData;
        this.clickCallback = listener;
    }

    @Override
    public void onContentInflated(View contentView) {
        // The layout has its own buttons and close icon, so the base dialog's button bar and close
        // area are hidden and this class handles those clicks itself.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        leftButton = contentView.findViewById(R.id.tv_dialog_btn1);
        rightButton = contentView.findViewById(R.id.tv_dialog_btn2);
        dividerView = contentView.findViewById(R.id.btn_divider_view);
        titleView = contentView.findViewById(R.id.title_view);
        this.contentView = contentView.findViewById(R.id.tv_content);
        profitView = contentView.findViewById(R.id.tv_profit);
        closeIcon = contentView.findViewById(R.id.icon_view_close);
        iconView = contentView.findViewById(R.id.icon_view);
        iconView.setImageResource(R.mipmap.theme_dialog_fail);
        closeIcon.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // The default is a single left button; refreshResultView may show the right button or the
        // divider, depending on the status.
        dividerView.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Must run after the findViewById calls above, because it writes into titleView, the
        // buttons and contentView.
        refreshResultView();

    }

    @Override
    public void initContent() {
        this.contentLayoutRes = R.layout.dialog_trade_result_tips;
        // The horizontal padding is 15 times the density: at density 3, (int)(3 * 15) gives 45 px
        // on the left and right, with no vertical padding.
        int hPadding = (int) (ScreenUtils.getInstance().getDensity(activity)* 15f);
        setPadding2(hPadding,0, hPadding,0);
    }

    public final void refreshResultView(){

        // parse must come before the reads below, which take the status, code and sub code from
        // the order by key.
        resultData.parse();
        this.resultStatus = resultData.getString(TextHelper.lookupPair("", ""));
        this.resultCode = resultData.getInt(TextHelper.lookupPair("", ""));
        this.resultSubCode = resultData.getInt(TextHelper.lookupPair("", ""));

        // Each status branch sets the title with a different action name. Only the close-market
        // branch shows the right button, and the last branch changes only the title, so the
        // buttons keep their state from onContentInflated. A status that matches no branch leaves
        // the title unchanged.
        if (resultStatus.equals(TextHelper.lookupPair("", ""))) {
            titleView.setText(MainApplication.getAppString(R.string.order_result_failure,
                    MainApplication.getAppString(R.string.order_result_open)));
            leftButton.setText(MainApplication.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (resultStatus.equals(TextHelper.lookupPair("", ""))) {
            titleView.setText(MainApplication.getAppString(R.string.order_result_failure, MainApplication.getAppString(R.string.order_type_create_pending)));
            leftButton.setText(MainApplication.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (resultStatus.equals(TextHelper.lookupPair("", ""))) {
            titleView.setText(MainApplication.getAppString(R.string.order_result_failure, MainApplication.getAppString(R.string.order_type_close_market)));
            leftButton.setText(MainApplication.getAppString(R.string.order_result_to_submit));
            rightButton.setText(MainApplication.getAppString(R.string.order_result_to_back));
            rightButton.setVisibility(View.VISIBLE);
        } else if (resultStatus.equals(TextHelper.lookupPair("", ""))) {
            titleView.setText(MainApplication.getAppString(R.string.order_result_failure, MainApplication.getAppString(R.string.order_type_create_pending)));
            leftButton.setText(MainApplication.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (resultStatus.equals(TextHelper.lookupPair("", ""))) {
            titleView.setText(MainApplication.getAppString(R.string.order_result_failure, MainApplication.getAppString(R.string.order_type_modify_market2)));
            leftButton.setText(MainApplication.getAppString(R.string.order_result_to_submit));
            dividerView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else if (resultStatus.equals(TextHelper.lookupPair("", ""))) {
            titleView.setText(MainApplication.getAppString(R.string.order_result_failure, MainApplication.getAppString(R.string.order_result_open)));
        }

        //显示错误信息
        if (resultCode == 89) {
            String key = "" + resultCode;//错误码对应的key
            String tips = ConfigCenter.getInstance().getAssetConfig().optString(key).replace(
                    TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            this.contentView.setText(tips);
        } else if (resultCode == 39) { // 账户保证金不足
            // For code 39 the right button is hidden, and the message depends on the account type
            // and sub code. Account type 1 with sub code 2 or 3 gets the deposit message; any
            // other case, such as type 1 with sub code 1, gets the generic one.
            rightButton.setVisibility(View.GONE);
            String tips = "";
            if (GTConfig.instance().getAccountType() == 1
                    && resultSubCode == 2) {
                tips = MainApplication.getAppString(R.string.bzj_fail_to_deposit);
            } else if (GTConfig.instance().getAccountType() == 1
                    && resultSubCode == 3) {
                tips = MainApplication.getAppString(R.string.bzj_fail_to_deposit);
            } else {
                tips = MainApplication.getAppString(R.string.bzj_fail);
            }

            // The left button label matches what onClick does for code 39. Type 1 offers KYC for
            // sub code 1 and deposit for 2 or 3; other types offer tasks for 1 or 2 and contact
            // for 3. Any other sub code keeps the label set by the status branch.
            if (GTConfig.instance().getAccountType() == 1) {
                if (resultSubCode == 1) {
                    leftButton.setText(MainApplication.getAppString(R.string.order_result_to_kyc));
                } else if (resultSubCode == 2 || resultSubCode == 3) {
                    leftButton.setText(MainApplication.getAppString(R.string.order_result_to_deposite));
                }
            } else {
                if (resultSubCode == 1 || resultSubCode == 2) {
                    leftButton.setText(MainApplication.getAppString(R.string.do_task));
                } else if (resultSubCode == 3) {
                    leftButton.setText(MainApplication.getAppString(R.string.dialog_to_btn_contact_2));
                }
            }

            this.contentView.setText(tips);
        } else {
            //显示错误信息
            String key = "" + resultCode;//错误码对应的key
            // Any other code looks up its message under the code as text, so code 12 uses the key
            // "12".
            String tips = ConfigCenter.getInstance().getAssetConfig().optString(key);
            this.contentView.setText(tips);
        }

    }

    @Override
    public void onClick(View v) {

        // Rapid repeat clicks are dropped, so one tap cannot trigger navigation or the callback
        // twice.
        if (ClickGuard.isFastDoubleClick())return;

        int id = v.getId();
        if (id == R.id.icon_view_close) {//取消
            if (clickCallback != null){
                clickCallback.onDialogClick(v.getId());
            }
            dismiss();
        } else if (id == R.id.tv_dialog_btn2) {//取消
            // With sub code 1 this opens the index screen and finishes the host activity unless
            // the status matches one value, and the listener is not called. Other sub codes only
            // notify the listener. In both cases the dialog closes.
            if (resultSubCode == 1) {
                ActivityManager.showActivityIndex(activity);
                if (!resultStatus.equals(TextHelper.lookupPair("", ""))) {
                    activity.finish();
                }
            } else {
                //回调出去
                if (clickCallback != null){
                    clickCallback.onDialogClick(v.getId());
                }
            }
            dismiss();
        } else if (id == R.id.tv_dialog_btn1) {//确定
            // Code 39 navigates by account type and sub code, mirroring the label chosen in
            // refreshResultView, and does not call the listener; a sub code that matches no branch
            // only dismisses the dialog.
            if (resultCode == 39) {
                if (GTConfig.instance().getAccountType() == 1) {
                    if (resultSubCode == 1) {
                        ActivityManager.toKycActivity(activity);
                    } else if (resultSubCode == 2 || resultSubCode == 3) {
                        ActivityManager.showDeposit(activity, 0.0);
                    }
                } else {
                    if (resultSubCode == 1 || resultSubCode == 2) {
                        //去任务
                        new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
                    } else if (resultSubCode == 3) {
                        //去联系我们
                        SettingsPresenter presenter = new SettingsPresenter();
                        presenter.checkPermissionsOnStart(activity);
                    }
                }

            } else {
                //回调出去
                if (clickCallback != null){
                    clickCallback.onDialogClick(v.getId());
                }

            }
            dismiss();
        }

    }

    @Override
    public void show() {
        // Does nothing while the dialog is already showing, so it is never shown a second time on
        // top of itself.
        if (isShowing()) return;
        super.show();
    }
}
