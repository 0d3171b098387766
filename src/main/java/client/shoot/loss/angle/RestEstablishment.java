/*
 * A RelativeLayout panel that inflates an account summary layout and shows equity, a risk-ratio
 * gauge and buttons according to the account type in GTConfig. Every constructor inflates the
 * layout and binds the views. It then renders the assets using the stored visibility flag and sets
 * which buttons are visible. Clicks go through onClick, which opens the tip dialogs, deposit and
 * withdraw flows, account switching, asset masking, and the deposit tip banner. The banner's
 * action depends on depositMode, which setDepositTipsView sets. Account type 0 gets guest buttons
 * and no asset values, and type 2 sends deposit and withdraw through account switching.
 */
package client.shoot.loss.angle;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.account.switcher.AccountSwitchPresenter;

import app.account2.AccountApi;

import app.config4.BuildFlags;

import app.core.MainApplication;

import app.data.ProductManager;

import app.dialog5.ConfirmNoteDialog;

import app.util.number.NumberUtils;

import app.util4.TextHelper;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import dialog2.AppDialog;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import love.sufficient.suffer.RecentlyPlantActivity;

import mouse.trend.fact.utility.MinorityPast;

import click.ClickGuard;

public class RestEstablishment extends RelativeLayout implements View.OnClickListener {

    public TextView equityView;
    public LayoutInflater inflater;
    public View rootView;
    public ImageView levelImageLeft;
    public ImageView gaugeArrow;
    public TextView levelText;

    public TextView withdrawView;

    public TextView depositView;
    public View demoTitleView;

    public View depositLayout;

    public MinorityPast orderTipsView;
    public MinorityPast accountSwitchView;

    public TextView assetTitleView;
    public ProgressBar loadingProgress;
    public View assetTipsLayout;
    public View assetTipsLayout2;


    public LinearLayout guestBtnLayout;
    public LinearLayout realBtnLayout;
    public MinorityPast loginView;
    public MinorityPast registerView;


    /**
     * Set by refreshAsset from ProductManager's current product and read by showStopLossTips, so
     * refreshAsset must have run first; initViews runs it during construction.
     */
    public Order accountInfo;

    /**
     * Both dialogs are built lazily on first use and then reused for every later show.
     */
    public ConfirmNoteDialog levelTipsDialog;
    public ConfirmNoteDialog stopLossDialog;


    /**
     * onClick and its helpers cast this to Activity, BaseActivity or RecentlyPlantActivity, so the
     * host context must be of the type each branch expects.
     */
    public Context context;
    public View orderLayout;
    public View orderCloseView;

    public RestEstablishment(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }

    public RestEstablishment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    public RestEstablishment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews(context);
    }

    /**
     * The views must be bound before refreshAsset and updateButtons run, because both write to
     * these fields.
     */
    public final void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.more_account_info_fix2, this,true);

        equityView = rootView.findViewById(R.id.equity_value);
        levelImageLeft = rootView.findViewById(R.id.leve1_image1);
        gaugeArrow = rootView.findViewById(R.id.leve1_image2);
        levelText = rootView.findViewById(R.id.asset_level_view);

        demoTitleView = rootView.findViewById(R.id.demo_title_view);
        withdrawView = rootView.findViewById(R.id.tv_me_main_withdraw);
        depositView = rootView.findViewById(R.id.tv_me_main_deposit);

        assetTitleView = rootView.findViewById(R.id.tv_asset_title);
        loadingProgress = rootView.findViewById(R.id.sign_in_progress);

        assetTipsLayout = rootView.findViewById(R.id.asset_tips_layout);
        assetTipsLayout2 = rootView.findViewById(R.id.asset_tips_layout2);
        depositLayout = rootView.findViewById(R.id.tv_me_deposit_layout);

        orderTipsView = rootView.findViewById(R.id.tv_order_tips);
        accountSwitchView = rootView.findViewById(R.id.tv_account_switch);

        orderLayout = rootView.findViewById(R.id.tv_order_layout);
        orderCloseView = rootView.findViewById(R.id.tv_order_close);

        guestBtnLayout = rootView.findViewById(R.id.guest_btn_layout);
        realBtnLayout = rootView.findViewById(R.id.real_btn_layout);
        loginView = rootView.findViewById(R.id.tv_me_main_login);
        registerView = rootView.findViewById(R.id.tv_me_main_register);

        if (GTConfig.instance().typefaceBold != null) {
            equityView.setTypeface(GTConfig.instance().typefaceBold);
        }
        // Reads the same flag that the asset title click toggles; it defaults to true, so assets
        // are shown until the user hides them.
        refreshAsset(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""),true));
        updateButtons();


        // Only these six views get this listener; they are the ids onClick can receive from this
        // panel.
        withdrawView.setOnClickListener(this);
        assetTitleView.setOnClickListener(this);
        depositLayout.setOnClickListener(this);
        orderTipsView.setOnClickListener(this);
        orderCloseView.setOnClickListener(this);
        accountSwitchView.setOnClickListener(this);
    }

    /**
     * Three cases by account type. Type 0 hides switching and shows the guest buttons but leaves
     * demoTitleView as the layout set it. Type 2 shows the demo title, real buttons and switching.
     * Every other type shows the real buttons and switching without the demo title.
     */
    public void updateButtons() {
        if(GTConfig.instance().getAccountType() == 0){
            accountSwitchView.setVisibility(GONE);
            guestBtnLayout.setVisibility(VISIBLE);
            realBtnLayout.setVisibility(GONE);
        } else if(GTConfig.instance().getAccountType() == 2){
            demoTitleView.setVisibility(VISIBLE);
            guestBtnLayout.setVisibility(GONE);
            realBtnLayout.setVisibility(VISIBLE);
            accountSwitchView.setVisibility(VISIBLE);
        }else{
            demoTitleView.setVisibility(GONE);
            guestBtnLayout.setVisibility(GONE);
            realBtnLayout.setVisibility(VISIBLE);
            accountSwitchView.setVisibility(VISIBLE);
        }
    }

    /**
     * Two sentinel strings reset the needle to 0 degrees and skip parsing. Any other value has a
     * marker substring removed and is parsed as a percentage, then placed into one of six bands,
     * each 45 degrees lower than the one before. For example, a parsed value of 150 falls in the
     * ≤200 band and turns the needle to 157.5 degrees, while 1500 falls past 1000 and gets 22.5
     * degrees.
     */
    public final void updateRiskRatio(String riskRatio, boolean isVisible) {

        // riskRatio must be non-null, because equals is called on it directly.
        if (riskRatio.equals(TextHelper.lookupPair("", "")) || riskRatio.equals(TextHelper.lookupPair("", ""))) {
            gaugeArrow.animate().rotation(0);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
            levelText.setText(isVisible ? MainApplication.getAppString(R.string.fenxian_title, riskRatio) :
                    MainApplication.getAppString(R.string.fenxian_title, TextHelper.lookupPair("", "")));
            return;
        }
        double percent = NumberUtils.parseDoubleSafe(riskRatio.replace(TextHelper.lookupPair("", ""), ""));

        // The gauge needle angle depends on the ratio band
        if (percent <= 60) {
            gaugeArrow.animate().rotation(247.5f);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else if (percent <= 100) {
            gaugeArrow.animate().rotation(202.5f);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else if (percent <= 200) {
            gaugeArrow.animate().rotation(157.5f);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else if (percent <= 300) {
            gaugeArrow.animate().rotation(112.5f);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else if (percent <= 1000) {
            gaugeArrow.animate().rotation(67.5f);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        } else {
            gaugeArrow.animate().rotation(22.5f);
            levelText.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
        }

        // When isVisible is false, a fixed placeholder replaces the ratio in the text, but the
        // needle angle and color still reflect the real value.
        levelText.setText(isVisible ? MainApplication.getAppString(R.string.fenxian_title, riskRatio) :
                MainApplication.getAppString(R.string.fenxian_title, TextHelper.lookupPair("", "")));

    }

    /**
     * Does nothing for account type 0. Otherwise it switches the eye icon, fills mCurName from the
     * current product if it is the empty string, and redraws the assets masked or unmasked.
     */
    public void toggleAssetVisible(boolean isVisible) {
        int accountType = GTConfig.instance().getAccountType();

        if (assetTitleView != null && accountType != 0 ) {
            if ( isVisible) {
                assetTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.a_icon_login_eyes, 0);
            } else {
                assetTitleView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.a_icon_login_uneyes, 0);
            }

            if ("".equals(GTConfig.instance().mCurName)) {
                GTConfig.instance().mCurName = ProductManager.getInstance().currentProduct
                        .getValue(TextHelper.lookupPair("", ""));
            }
            refreshAsset(isVisible);
        }
    }


    /**
     * The dialog content is built once, from the stop-loss value in accountInfo, so later changes
     * to that value are not reflected. If no current activity exists, nothing is built or shown,
     * and the next call tries again.
     */
    public void showStopLossTips() {
        if (stopLossDialog == null) {
            String stopLossRatio = accountInfo.getValue(TextHelper.lookupPair("", ""));
            // An empty stored value is replaced with a fallback string so the title never ends
            // without a value.
            if (stopLossRatio.equals("")) {
                stopLossRatio = TextHelper.lookupPair("", "");
            }
            String title1 = MainApplication.getAppString(R.string.user_info_stop_tips_title) + stopLossRatio;
            String title2 = MainApplication.getAppString(R.string.user_info_stop_tips_title2);

            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.user_info_stop_loss_ratio_new));
            builder.content(title1 + "\n" + title2);
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));

            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                stopLossDialog = builder.build(activity);
            }
        }
        if (stopLossDialog != null) {
            stopLossDialog.show();;
        }
    }

    /**
     * Same lazy pattern as showStopLossTips, but with fixed text that needs no account data.
     */
    public void showLevelTips() {
        if (levelTipsDialog == null) {

            String stopMessage = MainApplication.getAppString(R.string.user_info_level_tips_title);

            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.user_info_margin_level_ratio_new));
            builder.content(stopMessage);
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));

            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                levelTipsDialog = builder.build(activity);
            }
        }

        if (levelTipsDialog != null) {
            levelTipsDialog.show();
        }
    }


    @Override
    public void onClick(android.view.View v) {
        // Clicks that ClickGuard counts as too fast are dropped before any branch runs.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.stop_title) {
            showStopLossTips();
        } else if (i == R.id.level_title) {
            showLevelTips();
        } else if (i == R.id.tv_account_switch) {
            RecentlyPlantActivity oathActivityNew = (RecentlyPlantActivity) this.context;
            oathActivityNew.refreshTradeFragment();
        } else if (i == R.id.tv_asset_title) {
            // Masking is only allowed when more than one product exists; otherwise the click is
            // ignored and the stored flag is not changed.
            if (!ProductManager.getInstance().hasMultipleProducts()){
                return;
            }

            // Reads the flag, applies the inverted value to the views, then persists it, so the
            // next construction renders the same state.
            boolean isAssetVisible = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""),true);
            toggleAssetVisible(!isAssetVisible);
            GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""),!isAssetVisible);

        } else if (i == R.id.tv_me_deposit_layout || i == R.id.tv_me_main_withdraw) {
            // For account type 2, both deposit and withdraw go to retryAccountSwitch with 1 and a
            // string key, and return before the normal flows.
            if (GTConfig.instance().getAccountType() == 2) {
                AccountSwitchPresenter presenter = new AccountSwitchPresenter((Activity) context);

                if (i == R.id.tv_me_main_withdraw) {
                    presenter.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
                } else {
                    presenter.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
                }

                return;
            }
            if (i == R.id.tv_me_main_withdraw) {
                // Withdraw receives the button and progress bar so the flow can update them while
                // it loads; deposit opens with an amount of 0.0.
                ActivityManager.showToDraw((Activity) context, withdrawView, loadingProgress);
            } else {
                ActivityManager.showDeposit(context, 0.0);
            }

        } else if (i == R.id.tv_order_tips) {
            // The banner action follows depositMode: 0 opens the deposit list, 1 the quote chart,
            // 2 the deposit action. Any other value does nothing.
            if (depositMode == 0) {
                openDepositList();

            } else if ( depositMode == 1) {
                openQuoteChart();
            } else if ( depositMode == 2) {
                onDepositAction();
            }

        } else if (i == R.id.tv_order_close) {
            // Closing sets the global closed flag and hides the banner. In mode 0 it also calls
            // submitRealName with false, the counterpart of the true call in setDepositTipsView.
            GTConfig.instance().mHasCloseDeposit = true;
            orderLayout.setVisibility(View.GONE);
            if ( depositMode == 0) {
                if (context instanceof Activity) {
                    AccountApi accountApi = new AccountApi(context);
                    accountApi.submitRealName((Activity) context, false, null);
                }
            }
        }
    }

    /**
     * Same branching as the deposit click in onClick: account type 2 goes through account
     * switching, other types open deposit with 0.0.
     */
    public final void onDepositAction() {
        if (GTConfig.instance().getAccountType() == 2) {
            AccountSwitchPresenter presenter = new AccountSwitchPresenter((Activity) context) ;
            presenter.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
        } else {
            ActivityManager.showDeposit(context, 0.0);
        }
    }

    public final void openQuoteChart() {

        // A fixed symbol id, replaced by another one in the staging build.
        int symbolId = 3552566 ;
        if (BuildFlags.isStagingEnv() ) {
            symbolId = 12850;
        }
        Order symbol = ProductManager.getInstance().findById(symbolId) ;
        // A missing symbol or a zero value in the checked field shows a toast instead of opening
        // the chart.
        if (symbol == null || symbol.getInt(TextHelper.lookupPair("", "")) == 0 ) {
            ((BaseActivity)context).showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips) ) ;
            return;
        }

        ActivityManager.showChartActivity((Activity)context,
                symbolId, symbol.getInt(TextHelper.lookupPair("", "")),
                0,
                null);
    }

    /**
     * Needs a non-empty active token. Without one it shows a dialog, but only when the context is
     * a BaseActivity, and returns in every case. With a token it reports account event 3 and then
     * opens the deposit list.
     */
    public final void openDepositList() {
        if (TextUtils.isEmpty(AccountApi.getActiveToken())) {
            if (context instanceof BaseActivity)
                AppDialog.showNetworkErrorDialog((BaseActivity) context, MainApplication.getAppString(R.string.dialog_kyc_tips_loading));
            return;
        }

        AccountApi accountApi = new AccountApi(context);
        accountApi.reportAccountEvent(3);

        ActivityManager.showDepoListActivity((Activity) context, "");
    }

    /**
     * Three outcomes. A valid, flagged current product on a nonzero account type shows equity,
     * masked or not, and its risk ratio. A nonzero type without those conditions shows
     * placeholders. Type 0 or no product shows placeholders and also hides the deposit banner.
     */
    public void refreshAsset(boolean isAssetVisible) {
        try {
            accountInfo = ProductManager.getInstance().currentProduct;

            if (  GTConfig.instance().getAccountType() != 0
                    && accountInfo != null) {
                if (accountInfo.isValid()
                        && ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))){

                    equityView.setText(isAssetVisible ? accountInfo.getValue(TextHelper.lookupPair("", ""))
                            : TextHelper.lookupPair("", ""));

                    // The risk ratio text always passes true here, so only the equity value
                    // follows isAssetVisible.
                    updateRiskRatio(accountInfo.getValue(TextHelper.lookupPair("", "")),true);
                } else {
                    equityView.setText(TextHelper.lookupPair("", ""));
                    updateRiskRatio(TextHelper.lookupPair("", ""),true) ;
                }
            } else {
                equityView.setText(TextHelper.lookupPair("", ""));
                updateRiskRatio(TextHelper.lookupPair("", ""),true) ;
                orderLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does nothing if orderLayout is not bound. Otherwise it stores type for the banner click.
     * Showing the banner clears the global closed flag and calls submitRealName with true when the
     * context is an Activity.
     */
    public void setDepositTipsView(boolean show, int type) {
        if (orderLayout != null) {
            orderLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            depositMode = type;

            if ( show) {
                GTConfig.instance().mHasCloseDeposit = false;
                if (context instanceof Activity) {
                    AccountApi accountApi = new AccountApi(context);
                    accountApi.submitRealName((Activity) context, true, null);
                }
            }
        }
    }

    /**
     * Defaults to 0, so before setDepositTipsView is called the banner click opens the deposit
     * list.
     */
    public int depositMode = 0 ;
    public int pendingCount = 0;
}
