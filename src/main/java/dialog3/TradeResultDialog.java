/*
 * Shows the outcome of a trade request as a dialog. It reads a status string and a KYC code from
 * the Order, then sets the title, message, profit text, button labels and visibility to match that
 * status. initContent chooses the layout and padding. onContentInflated binds the views from the
 * inflated root, routes the buttons and close icon to onClick, applies the cancel flags and then
 * calls updateResultView, which needs those views bound first. Account state comes from the
 * GTConfig singleton, whose mHasTrade flag is written on the first completed trade. Clicks are
 * reported to the DialogClickListener by view id, and only some of them dismiss the dialog.
 */
package dialog3;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog2.BaseActionDialog;
import channel.detail.where.job.LegitimateTo;
import click.ClickGuard;
import com.base.common.GTConfig;
import app.core.MainApplication;
import hyh.ph.bn.R;
import app.image2.ImageLoader;
import listener.DialogClickListener;
import format.MoneyFormatter;
import app.util.number.NumberUtils;
import model.Order;
import screen.ScreenUtils;
import app.util4.TextHelper;
import app.theme.ThemeColors;

public class TradeResultDialog extends BaseActionDialog {

    /**
     * Both flags are applied once, in onContentInflated, so they must be set before inflation to
     * have any effect.
     */
    public boolean cancelable = false;
    public boolean canceledOnTouchOutside = false;
    // view
    public TextView button1;
    public TextView button2;
    public TextView button3;
    public TextView titleView13;
    public TextView contentView;
    public TextView content2View;
    public TextView profitView;

    public TextView highlightView;
    public TextView profitHintView;
    public TextView profitValueView;

    public ImageView closeIconView;
    public ImageView iconView;//成功图标

    public Order resultModel;
    /**
     * Holds the status read in updateResultView; onClick compares it to decide whether button 1
     * dismisses the dialog.
     */
    public String resultStatus = TextHelper.lookupPair("","");
    public boolean hasDeposit = false;
    /**
     * KYC code read from the order, -1 until updateResultView runs; only the values 1, 2 and 3
     * change the pending-close view.
     */
    public int kycStatus = -1;

    public TradeResultDialog(Context context, Order resultModel, DialogClickListener callback) {
        super(context);
        this.resultModel = resultModel;
        // clickCallback belongs to the base class and may be null; onClick checks it before every
        // call.
        this.clickCallback = callback;
    }

    @Override
    public void onContentInflated(View root) {
        // The base dialog's own button bar and close area are hidden, because this layout supplies
        // its own three buttons and close icon.
        buttonBar.setVisibility(View.GONE);
        closeLayout.setVisibility(View.GONE);
        button1 = root.findViewById(R.id.tv_dialog_btn1);
        button2 = root.findViewById(R.id.tv_dialog_btn2);
        button3 = root.findViewById(R.id.tv_dialog_btn3);
        titleView13 = root.findViewById(R.id.title_view);
        contentView = root.findViewById(R.id.tv_content);
        content2View = root.findViewById(R.id.tv_content2);
        profitView = root.findViewById(R.id.tv_profit);
        highlightView = root.findViewById(R.id.tv_content_highlight);

        profitHintView = root.findViewById(R.id.tv_profit_hint);
        profitValueView = root.findViewById(R.id.tv_profit_value);

        closeIconView = root.findViewById(R.id.icon_view_close);
        iconView = root.findViewById(R.id.icon_view);

        closeIconView.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);

        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // The same success icon is used for every status.
        iconView.setImageBitmap(ImageLoader.loadPrefixedBitmap(activity, LegitimateTo.icon_dialog_success));
        updateResultView();
    }

    @Override
    public void initContent() {
        // 默认弹窗
        this.contentLayoutRes = R.layout.dialog_trade_result_tips;
        // Side padding of 15 density units: at density 2.0 this is 30 pixels on the left and
        // right, with no vertical padding.
        int px15 = (int) (ScreenUtils.getInstance().getDensity(activity) * 15);
        super.setPadding2(px15, 0, px15, 0);
    }

    /**
     * Refreshes the order before reading its status and KYC code. Each branch sets only the views
     * it needs, so the other views keep their inflated text and visibility. A status matching none
     * of the looked-up strings changes nothing.
     */
    public final void updateResultView() {
        resultModel.refresh();
        resultStatus = resultModel.getString(TextHelper.lookupPair("",""));
        kycStatus = resultModel.getInt(TextHelper.lookupPair("",""));
        if (resultStatus.equals(TextHelper.lookupPair("",""))) {//成交
            // When mHasTrade is false, button 2 is hidden and an extra hint is shown. The flag is
            // then set true, so later dialogs take the standard branch.
            if (GTConfig.instance().mHasTrade) {
                titleView13.setText(MainApplication.getAppString(R.string.order_result_success, MainApplication.getAppString(R.string.order_result_open)));
                button1.setText(MainApplication.getAppString(R.string.order_result_to_order));
                button2.setText(MainApplication.getAppString(R.string.order_result_continue_open));
                contentView.setText(MainApplication.getAppString(R.string.order_result_position_id,resultModel.getInt(TextHelper.lookupPair("","")) + ""));
            } else {//第一次开仓
                titleView13.setText(MainApplication.getAppString(R.string.order_type_create_suc));
                button1.setText(MainApplication.getAppString(R.string.order_result_to_order));
                button2.setVisibility(View.GONE);
                contentView.setText(MainApplication.getAppString(R.string.order_result_position_id,resultModel.getInt(TextHelper.lookupPair("","")) + ""));
                highlightView.setVisibility(View.VISIBLE);
                highlightView.setText(MainApplication.getAppString(R.string.order_type_create_first_hint));
                GTConfig.instance().mHasTrade = true;
            }
        } else if (resultStatus.equals(TextHelper.lookupPair("",""))) {//待成交
            titleView13.setText(MainApplication.getAppString(R.string.order_result_success, MainApplication.getAppString(R.string.order_type_create_pending)));
            button1.setText(MainApplication.getAppString(R.string.order_result_to_pending));
            button2.setText(MainApplication.getAppString(R.string.order_result_continue_pending));
            contentView.setText(MainApplication.getAppString(R.string.order_result_pending_id,resultModel.getInt(TextHelper.lookupPair("",""))+""));
        } else if (resultStatus.equals(TextHelper.lookupPair("",""))) {//平仓
            if (GTConfig.instance().mHasDeposit) {
                // Profit is NumberUtils.addDouble of two order fields, each parsed with
                // Double.valueOf, which throws on a null or non-numeric string. Only a signum of 1
                // counts as positive, so a profit of exactly zero gets the loss styling.
                double profit = NumberUtils.addDouble(Double.valueOf(resultModel.getString(TextHelper.lookupPair("",""))), Double.valueOf(resultModel.getString(TextHelper.lookupPair("",""))));
                int signum = NumberUtils.signum(profit);
                boolean isPositive = (signum == 1);
                titleView13.setText(MainApplication.getAppString(R.string.order_result_success, MainApplication.getAppString(R.string.order_type_close_market)));
                // For account type 1, the sign-dependent button 1 text is used only when isHasAuth
                // is true and mHasDeposit is false; every other case shows the plain profit text.
                if (GTConfig.instance().getAccountType() == 1) {
                    if (GTConfig.instance().isHasAuth && !GTConfig.instance().mHasDeposit) {
                        if (isPositive) {
                            button1.setText(MainApplication.getAppString(R.string.order_result_profit_no_deposit));
                        } else {
                            button1.setText(MainApplication.getAppString(R.string.order_result_profit_has_deposit));
                        }
                    } else {
                        button1.setText(MainApplication.getAppString(R.string.order_result_profit));
                    }
                } else {
                    button1.setText(MainApplication.getAppString(R.string.order_result_profit));
                }
                button2.setText(MainApplication.getAppString(R.string.order_result_to_close));
                if (isPositive) {
                    profitView.setTextColor(ThemeColors.getInstance().accentColor);
                    // A positive profit gets the profit title prefix and the accent color; any
                    // other value is shown without the prefix, in the alternate accent color.
                    profitView.setText(MainApplication.getAppString(R.string.order_result_title_profit) + MoneyFormatter.format(NumberUtils.formatScaledDouble(profit,2),signum));
                } else {
                    profitView.setText(MoneyFormatter.format(NumberUtils.formatScaledDouble(profit,2),signum));
                    profitView.setTextColor(ThemeColors.getInstance().altAccentColor);
                }
                contentView.setVisibility(View.VISIBLE);
                profitView.setVisibility(View.VISIBLE);
                contentView.setText(MainApplication.getAppString(R.string.order_result_position_id,resultModel.getInt(TextHelper.lookupPair("","")) + ""));
            } else {//非充值类型的账户
                // In this branch the title and content are hidden, and the profit hint, value and
                // highlight take their place. The texts and the button 1 label are chosen by the
                // sign of the profit.
                titleView13.setVisibility(View.GONE);
                contentView.setVisibility(View.GONE);
                highlightView.setVisibility(View.VISIBLE);
                profitHintView.setVisibility(View.VISIBLE);
                profitValueView.setVisibility(View.VISIBLE);

                double profit = NumberUtils.addDouble(Double.valueOf(resultModel.getString(TextHelper.lookupPair("",""))), Double.valueOf(resultModel.getString(TextHelper.lookupPair("",""))));
                int signum = NumberUtils.signum(profit);
                boolean isPositive = (signum == 1);
                // TextView.setTextSize with a plain float uses scaled pixels, so this is 18 sp.
                highlightView.setTextSize(18);

                profitValueView.setText(MoneyFormatter.format(NumberUtils.formatScaledDouble(profit,2),signum));

                if (isPositive) {//盈利
                    profitHintView.setText(MainApplication.getAppString(R.string.order_type_inactive_profit_hint));
                    highlightView.setText(MainApplication.getAppString(R.string.order_type_inactive_profit_promotion));
                    profitValueView.setTextColor(ThemeColors.getInstance().accentColor);
                    button1.setText(MainApplication.getAppString(R.string.order_result_attend_now));
                    button2.setText(MainApplication.getAppString(R.string.order_result_profit));
                } else {
                    profitHintView.setText(MainApplication.getAppString(R.string.order_type_inactive_loss_hint));
                    highlightView.setText(MainApplication.getAppString(R.string.order_type_inactive_loss_promotion));
                    profitValueView.setTextColor(ThemeColors.getInstance().altAccentColor);
                    button1.setText(MainApplication.getAppString(R.string.order_result_try_demo));
                    button2.setText(MainApplication.getAppString(R.string.order_result_profit));
                }
            }
        } else if (resultStatus.equals(TextHelper.lookupPair("",""))) {//待平仓
            titleView13.setText(MainApplication.getAppString(R.string.order_result_success, MainApplication.getAppString(R.string.order_type_create_pending)));
            button1.setText(MainApplication.getAppString(R.string.order_result_to_pending));
            button2.setText(MainApplication.getAppString(R.string.order_result_continue_pending));
            contentView.setText(MainApplication.getAppString(R.string.order_result_pending_id,resultModel.getInt(TextHelper.lookupPair("","")) + ""));
            //kyc提示
            if (GTConfig.instance().getAccountType() == 1) {
                if (kycStatus == 1) {
                    button2.setText(MainApplication.getAppString(R.string.order_result_to_kyc));
                    String str = MainApplication.getAppString(R.string.order_result_to_tips7);
                    SpannableString spannableString = new SpannableString(str);
                    // Color.parseColor throws IllegalArgumentException if the looked-up string is
                    // not a color format it accepts.
                    int foregroundColor = Color.parseColor(TextHelper.lookupPair("","")); // 转换颜色
                    // Colors the two characters that end four before the string's end; for a
                    // 20-character string that is indices 14 and 15. The string needs at least 6
                    // characters, or setSpan throws.
                    spannableString.setSpan(new ForegroundColorSpan(foregroundColor), str.length() - 6, str.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    content2View.setText(spannableString);
                    content2View.setVisibility(View.VISIBLE);
                } else if (kycStatus == 2) {
                    button2.setText(MainApplication.getAppString(R.string.order_result_to_deposite));
                    String str = MainApplication.getAppString(R.string.order_result_to_tips2);
                    SpannableString spannableString = new SpannableString(str);
                    int foregroundColor = Color.parseColor(TextHelper.lookupPair("","")); // 转换颜色
                    // Here the colored run is four characters long, from length - 8 to length - 4,
                    // so the string needs at least 8 characters.
                    spannableString.setSpan(new ForegroundColorSpan(foregroundColor), str.length() - 8, str.length() - 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    content2View.setText(spannableString);
                    content2View.setVisibility(View.VISIBLE);
                } else if (kycStatus == 3) {
                    button2.setText(MainApplication.getAppString(R.string.order_result_to_deposite));
                    content2View.setText(MainApplication.getAppString(R.string.order_result_to_pending_tips1));
                    content2View.setVisibility(View.VISIBLE);
                }
            } else {
                button2.setVisibility(View.GONE);
            }
        } else if (resultStatus.equals(TextHelper.lookupPair("",""))) {//修改止盈止损
            titleView13.setText(MainApplication.getAppString(R.string.order_result_success, MainApplication.getAppString(R.string.order_type_modify_market2)));
            contentView.setText(MainApplication.getAppString(R.string.order_result_position_id,resultModel.getInt(TextHelper.lookupPair("","")) + ""));
            button1.setText(MainApplication.getAppString(R.string.btn_know));
            button2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view){
        // Taps that ClickGuard reports as rapid are dropped before any callback or dismissal.
        if (ClickGuard.isRapidClick()) {
            return;
        }
        if (view.getId() == R.id.icon_view_close) {//关闭按钮
            if (clickCallback != null) {
                clickCallback.onDialogClick(view.getId());
            }
            dismiss();
        } else if (view.getId() == R.id.tv_dialog_btn1) {//按钮1
            if (clickCallback != null) {
                clickCallback.onDialogClick(view.getId());
            }
            // After the callback, button 1 closes the dialog for every status except one looked-up
            // value, where the dialog stays open.
            if (!resultStatus.equals(TextHelper.lookupPair("",""))) {
                dismiss();
            }

        } else if (view.getId() == R.id.tv_dialog_btn2) {//按钮2
            // Buttons 2 and 3 only report their id to the listener; the dialog itself stays open.
            if (clickCallback != null) {
                clickCallback.onDialogClick(view.getId());
            }

        } else if (view.getId() == R.id.tv_dialog_btn3) {//按钮3
            if (clickCallback != null) {
                clickCallback.onDialogClick(view.getId());
            }

        }
    }
}
