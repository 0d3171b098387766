/*
 * A custom LinearLayout that shows the current product's account summary: balance, a second value
 * read from the account, a colour-coded profit figure and a margin-level gauge whose pointer
 * rotates. onFinishInflate must run first, because it binds the child views that the other methods
 * write to and registers this view as their click listener. refreshAccountInfo reads
 * ProductManager's current product and fills every field, falling back to placeholder text when
 * the product is missing, invalid or not flagged. onClick routes taps to a deposit or
 * account-switch action, to a balance show/hide toggle that is persisted in GTConfig, or to two
 * explanatory dialogs.
 */
package com.app.account.assets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import model.Order;

import app.util4.TextHelper;
import app.data.ProductManager;
import app.util.number.NumberUtils;
import app.theme.ThemeColors;
import app.core.MainApplication;
import app.account.switcher.AccountSwitchPresenter;
import app.dialog5.ConfirmNoteDialog;
import callback.DialogClickListener;
import base.BaseActivity;
import click.ClickGuard;

import hyh.ph.bn.R;

public class AssetInfoView extends LinearLayout implements View.OnClickListener {
    /**
     * Replaced by the current product on each refreshAccountInfo call; showStopLossTips reads it,
     * so that dialog relies on at least one prior refresh.
     */
    public Order account;
    public ImageView showToggleView;

    public TextView balanceView;
    public TextView balanceUnitView;
    public TextView balanceTitleView;
    public TextView profitView;
    public TextView forceTitleView;
    public TextView forceView;
    public TextView levelView;
    public TextView levelTitleView;
    public Context context;
    /**
     * Text shown in value fields whenever no usable account data is available.
     */
    public String placeholderText = TextHelper.lookupPair("", "");
    public DialogClickListener btnClickListener;
    /**
     * Overwritten from GTConfig on every updateBalanceVisibility call, so a value passed to
     * setAccountType lasts only until the next balance update.
     */
    public int accountType = 0;
    /**
     * stopLossDialog is rebuilt on every tap, while levelDialog is built once and reused for later
     * taps.
     */
    public ConfirmNoteDialog stopLossDialog, levelDialog;

    public ImageView levelImageOne;
    /**
     * Needle image of the margin gauge; setMarginLevelView animates its rotation to one of six
     * fixed angles.
     */
    public ImageView levelPointerView;

    public AssetInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public AssetInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AssetInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Reads the balance string from the current product and formats it to two decimals; if parsing
     * or formatting throws, the raw unformatted value is returned instead.
     */
    private String getBalance() {
        String balance;
        balance = ProductManager.getInstance().currentProduct.getString(
                TextHelper.lookupPair("", ""));
        try {
            balance = NumberUtils.formatScaledDouble(Double.valueOf(balance), 2);
        } catch (Throwable e) {
        }

        return balance;
    }


    /**
     * Sets the needle angle and text colour from a margin-level string, then writes the formatted
     * level text.
     */
    private void setMarginLevelView(String levelStr){

        // Two looked-up sentinel strings mean no level is available, so the needle returns to 0
        // degrees and a fixed colour is used.
        if(levelStr.equals(TextHelper.lookupPair("", "") ) ||
                levelStr.equals(TextHelper.lookupPair("", "")) ){
            levelPointerView.animate().rotation(0f);
            levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        }else{
            // A looked-up substring is removed before parsing, so that only the number is left.
            double mLevel = NumberUtils.parseDoubleSafe(
                    levelStr.replace(TextHelper.lookupPair("", ""), ""));

            // Thresholds are checked in ascending order and the angles fall by 45 degrees per
            // band, from 247.5 down to 22.5; for example a parsed 150 fails the 60 and 100 checks
            // and lands in the 200 band at 157.5 degrees.
            if(mLevel<= 60){
                levelPointerView.animate().rotation(247.5f);
                levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }else if(mLevel<=100){
                levelPointerView.animate().rotation(202.5f);
                levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }else if(mLevel<=200){
                levelPointerView.animate().rotation(157.5f);
                levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }else if(mLevel<=300){
                levelPointerView.animate().rotation(112.5f);
                levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }else if(mLevel<=1000){
                levelPointerView.animate().rotation(67.5f);
                levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }else{
                levelPointerView.animate().rotation(22.5f);
                levelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            }


        }

        // Runs in every branch, so the level text is always shown, including for the sentinel
        // strings.
        levelView.setText(MainApplication.getAppString(R.string.fenxian_title,levelStr));
    }


    /**
     * Fills every summary field from ProductManager's current product; any exception thrown while
     * doing so is swallowed, so a partial update can remain on screen.
     */
    public void refreshAccountInfo() {

        try {
            account = ProductManager.getInstance().currentProduct;
            if (account == null) {
                balanceView.setText(placeholderText);
                balanceUnitView.setText("");
                profitView.setText(placeholderText);
                forceView.setText(placeholderText);
                levelView.setText(placeholderText);
                return ;
            }

            // This field is filled for any non-null product that is valid, even when the later
            // flag check blanks the other fields.
            if(!account.isValid()){
                forceView.setText(placeholderText);
            }else{
                if(account == null)return;

                forceView.setText(
                        account.getString(
                                TextHelper.lookupPair("", "")));
            }

            // Balance, profit and level need both a valid product and the flag in ProductManager;
            // if either is missing they show placeholders and the method stops.
            if(!account.isValid() || !ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", "")) ) {
                profitView.setText(placeholderText);
                balanceView.setText(placeholderText);
                balanceUnitView.setText("");
                levelView.setText(placeholderText);
                return ;
            }

            // Applies the stored show/hide preference, which defaults to visible when nothing has
            // been saved.
            updateBalanceVisibility(GTConfig.instance().getBooleanValue(
                    TextHelper.lookupPair("", ""), true));

            //今日盈亏
            profitView.setText(account.getString(
                    TextHelper.lookupPair("",
                            "")));

            // An integer field of zero gets the theme highlight colour; any other value is passed
            // to ThemeColors to choose a trend colour.
            if(account.getInt(TextHelper.lookupPair("",
                    "")) == 0){
                profitView.setTextColor(ThemeColors.getInstance().highlightColor);
            }else{
                ThemeColors.getInstance().setTrendTextColor(
                        profitView, account.getInt(
                                TextHelper.lookupPair("",
                                        "")));
            }

            //保证金率
            setMarginLevelView(
                    account.getString(
                            TextHelper.lookupPair("", "")));

        } catch (Exception e) {
        }
    }

    /**
     * 控制余额的显示和隐藏
     *
     * @param showBalance 是否显示余额
     */
    public final void updateBalanceVisibility(boolean showBalance) {
        // Does nothing when inflation has not bound the views yet or when the configured account
        // type is 0.
        accountType = GTConfig.instance().getAccountType();
        if (this.showToggleView == null || this.balanceView == null || accountType == 0)
            return;
        if (showBalance) {
            showToggleView.setImageResource(R.mipmap.a_icon_login_eyes);
            // The real balance appears only when ProductManager reports multiple products;
            // otherwise a fixed looked-up text is shown even in the visible state.
            balanceView.setText(ProductManager.getInstance().hasMultipleProducts() ? getBalance() : TextHelper.lookupPair("", ""));
            balanceUnitView.setText(MainApplication.getAppString(R.string.app_tmp_title3));
        } else {
            showToggleView.setImageResource(R.mipmap.a_icon_login_uneyes);
            // When hidden, the balance is replaced by looked-up masking text and the unit label is
            // cleared.
            balanceView.setText(ProductManager.getInstance().hasMultipleProducts() ? TextHelper.lookupPair("", "") : TextHelper.lookupPair("", ""));
            balanceUnitView.setText("");
        }
        // Fills GTConfig's current name from the product only while it is still empty, so an
        // existing value is never overwritten here.
        if ("".equals(GTConfig.instance().mCurName)) {
            GTConfig.instance().mCurName = ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Shows a dialog that combines a ratio read from the account with two string resources.
     */
    public void showStopLossTips(){

        String ratio = account.getString(
                TextHelper.lookupPair("", ""));

        // An empty ratio is replaced with looked-up fallback text so the message never ends with a
        // bare title.
        if(ratio.equals(""))
            ratio = TextHelper.lookupPair("", "");

        String msg = MainApplication.getAppString(R.string.user_info_stop_tips_title) + ratio;

        String msg2 = MainApplication.getAppString(R.string.user_info_stop_tips_title2);

        ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
        builder.title(MainApplication.getAppString(R.string.user_info_stop_loss_ratio_new));
        builder.content(msg + "\n" + msg2);
        builder.button2Text(MainApplication.getAppString(R.string.btn_know));

        // The current activity is cast to BaseActivity; when it is null, no new dialog is built
        // and the previously built dialog, if any, is shown instead.
        BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if(activity != null)
            stopLossDialog = builder.build(activity);
        if(stopLossDialog != null){
            stopLossDialog.show();
        }
    }

    public void showLevelTips(){

        // Built only once; later calls reuse the cached dialog, so its text stays as it was when
        // first built.
        if(levelDialog == null) {

            String msg = MainApplication.getAppString(R.string.user_info_level_tips_title);

            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.user_info_margin_level_ratio_new));
            builder.content(msg);
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));

            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null)
                levelDialog = builder.build(activity);
        }

        if(levelDialog != null){
            levelDialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Ignores taps that ClickGuard treats as too fast, so rapid double taps trigger one
        // action.
        if (ClickGuard.isFastClick())
            return;
        if (v.getId() == R.id.asset_deposit_view) {
            // Account type 2 starts an account-switch retry instead of opening the deposit screen
            // directly.
            if (GTConfig.instance().getAccountType() == 2) {
                new AccountSwitchPresenter((Activity) context).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.showDeposit(context, 0.0);
            }

            // The external listener is told about the deposit tap after the deposit or switch
            // action has started.
            if (btnClickListener != null) {
                btnClickListener.onClick(v.getId());
            }
        } else if (v.getId() == R.id.asset_show_view) {
            // With a single product the toggle is inert, matching the fixed text
            // updateBalanceVisibility shows in that case.
            if (!ProductManager.getInstance().hasMultipleProducts()) {
                return;
            }
            boolean b = GTConfig.instance().getBooleanValue(
                    TextHelper.lookupPair("", ""), true);
            // Updates the view with the flipped value before saving it, so the screen and the
            // stored preference agree after the tap.
            updateBalanceVisibility(!b);
            GTConfig.instance().setBooleanValue(
                    TextHelper.lookupPair("", ""), !b);
        }

        else if(v.getId() == R.id.force_title_view){
            //点击强平比率提示
            showStopLossTips();
        }else if(v.getId() == R.id.asset_level_title){
            //点击保证金率提示
            showLevelTips();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        this.showToggleView = findViewById(R.id.asset_show_view);

        this.levelImageOne = findViewById(R.id.leve1_image1);
        this.levelPointerView = findViewById(R.id.leve1_image2);

        // Only the toggle and the two title views are registered here; the value views stay
        // non-clickable.
        this.showToggleView.setOnClickListener(this);
        this.balanceView = findViewById(R.id.asset_balance_view);
        this.balanceUnitView = findViewById(R.id.asset_balance_unit);
        this.balanceTitleView = findViewById(R.id.asset_balance_title);

        this.profitView = findViewById(R.id.asset_profit_view);
        this.forceTitleView = findViewById(R.id.force_title_view);
        this.forceView = findViewById(R.id.asset_force_view);

        this.levelView = findViewById(R.id.asset_level_view);
        this.levelTitleView = findViewById(R.id.asset_level_title);

        //各种title
        this.forceTitleView.setOnClickListener(this);
        this.levelTitleView.setOnClickListener(this);

        // The bold typeface is optional; when GTConfig has none, the layout's default font is
        // kept.
        if (GTConfig.instance().typefaceBold != null) {
            balanceView.setTypeface(GTConfig.instance().typefaceBold);
            profitView.setTypeface(GTConfig.instance().typefaceBold);
            forceView.setTypeface(GTConfig.instance().typefaceBold);
        }
    }


    /**
     * Type 1 selects the real-assets title; every other value selects the demo title.
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
        if (accountType == 1){
            this.balanceTitleView.setText(MainApplication.getAppString(R.string.system_my_assets_real));
        }else{
            this.balanceTitleView.setText(MainApplication.getAppString(R.string.system_my_assets_demo));
        }
    }


    public void setBtnClick(DialogClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
    }
}
