/*
 * Account summary panel, inflated from a layout, that shows either the account equity or a second
 * wallet's balance, a risk gauge needle, and deposit, withdraw and transfer actions. initViews
 * binds every child view, then applies the wallet tab styling, the stored balance visibility and
 * the account-type layout. walletType decides which branch refreshWalletTabs and
 * updateBalanceDisplay take, and balanceUt from setBalanceUt feeds the wallet branch.
 * depositTipsType, set by setDepositTipsView, picks the action when the tips row is clicked.
 * Account type 2 turns every money action into an account-switch prompt instead of opening its
 * page.
 */
package despite.tale.fee.pose;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.account2.AccountApi;
import base.BaseActivity;
import app.config4.BuildFlags;
import app.core.MainApplication;
import app.data.ProductManager;
import dialog2.AppDialog;
import model.Order;
import app.util.number.NumberUtils;
import app.account.switcher.AccountSwitchPresenter;
import app.util4.TextHelper;
import click.ClickGuard;

import hyh.ph.bn.R;

import knife.card.bone.all.ArgumentShut;

import mouse.trend.fact.utility.MinorityPast;

import org.json.JSONObject;

public class EarlySqueeze extends RelativeLayout implements View.OnClickListener{
	public View rootView;
	public LayoutInflater inflater;

	public TextView equityValue,assetLevelView,tab1,tab2;
	public View orderLayout,orderClose,depositLayout,demoTitleView,assetTipsLayout,assetTipsLayout2,tabLayout,tabDivider,levelLayout,realBtnLayout;
	public MinorityPast tabDetail2,withdrawView,interestValue1,interestValue2,drawCountView,depositView,transferView,orderTips;
	/**
	 * Change this only through setWalletType so the tab styling follows. The value is also passed
	 * on to the ActivityManager deposit, withdraw and transfer calls.
	 */
	public ArgumentShut.WalletType walletType = ArgumentShut.WalletType.NORMAL;
	public ImageView levelImage1,levelImage2;
	/**
	 * Refreshed from ProductManager.currentProduct on every updateBalanceDisplay call that gets
	 * past the null check.
	 */
	public Order account;

	public Context context;
    /**
     * 0, 1 and 2 map to showDepositList, showChartPage and showDepositDialog when the tips row is
     * clicked, and any other value does nothing. 0 also triggers submitRealName(false) when the
     * tips are closed.
     */
    public int depositTipsType = 0;
	public ProgressBar signInProgress,transferProgress;
	public TextView assetTitle;
	/**
	 * Stays empty until setBalanceUt runs, and while it is empty the wallet tab shows placeholder
	 * text instead of a balance.
	 */
	public String balanceUt = "";
	public String interest1Text = "";
	public String interest2Text = "";
	public int pendingCount = 0;

	public EarlySqueeze(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public EarlySqueeze(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public EarlySqueeze(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(context);
	}
	
	/**
	 * Every findViewById must run before refreshWalletTabs, updateBalanceDisplay and
	 * updateAccountTypeViews, because those methods dereference the bound fields. Click listeners
	 * are attached last.
	 */
	public final void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.more_account_info_fix3, this, true);
		equityValue = (TextView)rootView.findViewById(R.id.equity_value);
		levelImage1 = (ImageView)rootView.findViewById(R.id.leve1_image1);
		levelImage2 = (ImageView)rootView.findViewById(R.id.leve1_image2);
		assetLevelView = (TextView)rootView.findViewById(R.id.asset_level_view);
		demoTitleView = rootView.findViewById(R.id.demo_title_view);
		realBtnLayout = rootView.findViewById(R.id.real_btn_layout);
		withdrawView = (MinorityPast) rootView.findViewById(R.id.tv_me_main_withdraw);
		depositView = (MinorityPast) rootView.findViewById(R.id.tv_me_main_deposit);
		transferView = (MinorityPast) rootView.findViewById(R.id.tv_me_main_transfer);
		assetTitle = (TextView) rootView.findViewById(R.id.tv_asset_title);
		signInProgress = (ProgressBar) rootView.findViewById(R.id.sign_in_progress);
		transferProgress = (ProgressBar) rootView.findViewById(R.id.transfer_progress);
		assetTipsLayout = rootView.findViewById(R.id.asset_tips_layout);
		assetTipsLayout2 = rootView.findViewById(R.id.asset_tips_layout2);
		depositLayout = rootView.findViewById(R.id.tv_me_deposit_layout);
		orderTips = (MinorityPast) rootView.findViewById(R.id.tv_order_tips);
		orderLayout = rootView.findViewById(R.id.tv_order_layout);
		orderClose = rootView.findViewById(R.id.tv_order_close);

		tab1 = (TextView)rootView.findViewById(R.id.dtv_tab_1);
		tab2 = (TextView)rootView.findViewById(R.id.dtv_tab_2);
		tabLayout = rootView.findViewById(R.id.ll_tab);
		tabDivider = rootView.findViewById(R.id.dtv_tab_dv);
		tabDetail2 = (MinorityPast)rootView.findViewById(R.id.dtv_tab_detail2);
		levelLayout = rootView.findViewById(R.id.level_layout);
		interestValue1 = (MinorityPast)rootView.findViewById(R.id.tv_interest_value1);
		interestValue2 = (MinorityPast)rootView.findViewById(R.id.tv_interest_value2);
		drawCountView = (MinorityPast) rootView.findViewById(R.id.draw_count_view);

		// OR-ing in the underline flag keeps the paint flags the view already had.
		tabDetail2.setPaintFlags(tabDetail2.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
		if(GTConfig.instance().typefaceBold!=null){
			equityValue.setTypeface(GTConfig.instance().typefaceBold);
		}
		refreshWalletTabs();
		// The stored visibility flag defaults to true when it has never been saved.
		updateBalanceDisplay(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
		updateAccountTypeViews();

		withdrawView.setOnClickListener(this);
		assetTitle.setOnClickListener(this);
		depositLayout.setOnClickListener(this);
		orderTips.setOnClickListener(this);
		orderClose.setOnClickListener(this);
		tab1.setOnClickListener(this);
		tab2.setOnClickListener(this);
		transferView.setOnClickListener(this);
		tabDetail2.setOnClickListener(this);
	}

	/**
	 * Only swaps the tab highlight colour and weight, the title text, and whether the risk-level
	 * area or the two interest rows are visible. The balance text is redrawn separately by
	 * updateBalanceDisplay.
	 */
	public final void refreshWalletTabs() {
		if (walletType == ArgumentShut.WalletType.NORMAL) {
			tab1.setTextColor(getResources().getColor(R.color.color_3975EA));
			tab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			tab2.setTextColor(getResources().getColor(R.color.color_737385));
			tab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			assetTitle.setText(MainApplication.getAppString(R.string.user_info_equity_new2));
			tabDetail2.setVisibility(View.GONE);
			levelLayout.setVisibility(View.VISIBLE);
			interestValue1.setVisibility(View.GONE);
			interestValue2.setVisibility(View.GONE);
		}else{
			tab1.setTextColor(getResources().getColor(R.color.color_737385));
			tab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tab2.setTextColor(getResources().getColor(R.color.color_3975EA));
			tab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			assetTitle.setText(MainApplication.getAppString(R.string.wallet_ut_title2));
			tabDetail2.setVisibility(View.VISIBLE);
			levelLayout.setVisibility(View.GONE);
			interestValue1.setVisibility(View.VISIBLE);
			interestValue2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For account type 2 the demo title is shown, the real-account buttons are hidden, and the
	 * second tab and its divider are removed, leaving the first tab as the only one. All other
	 * types show both tabs.
	 */
	public void updateAccountTypeViews() {
		int accountType = GTConfig.instance().getAccountType();
		if(accountType == 2){
			demoTitleView.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);
			realBtnLayout.setVisibility(View.GONE);
			tabDivider.setVisibility(View.GONE);
			tab2.setVisibility(View.GONE);
		}else{
			demoTitleView.setVisibility(View.GONE);
			realBtnLayout.setVisibility(View.VISIBLE);
			tabLayout.setVisibility(View.VISIBLE);
			tabDivider.setVisibility(View.VISIBLE);
			tab2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * value must be non-null because value.equals is called on it. Two sentinel values reset the
	 * needle to 0° and show a fixed colour. Any other value has a substring removed, is parsed,
	 * and falls into one of six bands whose needle angles step down by 45°. The flag chooses
	 * between showing the value itself in the label and a fixed text.
	 */
	public final void updateRiskGauge(String value, boolean flag) {
		if (value.equals(TextHelper.lookupPair("", "")) || value.equals(TextHelper.lookupPair("", ""))) {
			levelImage2.animate().rotation(0);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
			assetLevelView.setText(flag ? MainApplication.getAppString(R.string.fenxian_title, value) : MainApplication.getAppString(R.string.fenxian_title, TextHelper.lookupPair("", "")));
			return;
		}

		// Example: "150" parses to 150, which fails the <=60 and <=100 checks and matches <=200,
		// so the needle rotates to 157.5°. Anything above 1000 gets 22.5°.
		double riskValue = NumberUtils.parseDoubleSafe(value.replace(TextHelper.lookupPair("", ""), ""));
		if (riskValue <= 60) {
			levelImage2.animate().rotation(247.5f);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
		} else if (riskValue <= 100) {
			levelImage2.animate().rotation(202.5f);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
		} else if (riskValue <= 200) {
			levelImage2.animate().rotation(157.5f);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
		} else if (riskValue <= 300) {
			levelImage2.animate().rotation(112.5f);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
		} else if (riskValue <= 1000) {
			levelImage2.animate().rotation(67.5f);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
		} else {
			levelImage2.animate().rotation(22.5f);
			assetLevelView.setTextColor(Color.parseColor(TextHelper.lookupPair("", "")));
		}

		assetLevelView.setText(flag ? MainApplication.getAppString(R.string.fenxian_title, value) : MainApplication.getAppString(R.string.fenxian_title, TextHelper.lookupPair("", "")));
	}

	public void updateBalanceDisplay(boolean isVisible) {
		int accountType = GTConfig.instance().getAccountType();
		// The early return covers calls made before the views are bound.
		if (assetTitle == null) return;

		account = ProductManager.getInstance().currentProduct;
		// Account type 0, or no current product, shows only placeholder text and leaves the eye
		// icon unchanged.
		if (accountType == 0 || account == null) {
			equityValue.setText(TextHelper.lookupPair("", ""));
			return;
		}

		if (isVisible) {
			assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_login_eyes, 0);
		} else {
			assetTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.a_icon_login_uneyes, 0);
		}

		// The current name is filled from the account only while it is empty, so a name already
		// set is never overwritten here.
		if ("".equals(GTConfig.instance().mCurName)) {
			GTConfig.instance().mCurName = account.getString(TextHelper.lookupPair("", ""));
		}

		// Account type 2 and the normal wallet tab follow the same rule. A field of the account is
		// shown only when the account is valid and the product flag is set, it is masked when
		// hidden, and the risk gauge is driven from the account.
		if (accountType == 2) {
			if (account.isValid() && ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
				equityValue.setText(isVisible ? account.getString(TextHelper.lookupPair("", "")) : TextHelper.lookupPair("", ""));
				updateRiskGauge(account.getString(TextHelper.lookupPair("", "")), true);
			} else {
				equityValue.setText(TextHelper.lookupPair("", ""));
			}
		} else {
			if (walletType == ArgumentShut.WalletType.NORMAL) {
				if (account.isValid() && ProductManager.getInstance().isFlagged(TextHelper.lookupPair("", ""))) {
					equityValue.setText(isVisible ? account.getString(TextHelper.lookupPair("", "")) : TextHelper.lookupPair("", ""));
					updateRiskGauge(account.getString(TextHelper.lookupPair("", "")), true);
				} else {
					equityValue.setText(TextHelper.lookupPair("", ""));
				}
			} else {
				// The wallet tab reads the cached balanceUt rather than the account.
				if (TextUtils.isEmpty(balanceUt)) {
					equityValue.setText(TextHelper.lookupPair("", ""));
				} else {
					equityValue.setText(isVisible ? balanceUt : TextHelper.lookupPair("", ""));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// ClickGuard drops clicks that come too quickly after an earlier one.
		if (ClickGuard.isFastClick()) return;
		
		if (v.getId() == R.id.tv_asset_title) {
			// The visibility toggle works only when more than one product exists. The view is
			// redrawn with the inverted flag first, and then the new flag is saved.
			if (!ProductManager.getInstance().hasMultipleProducts()) {
				return;
			}
			boolean isVisible = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true);
			updateBalanceDisplay(!isVisible);
			GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), !isVisible);
		} else {
			if (v.getId() == R.id.tv_me_deposit_layout || v.getId() == R.id.tv_me_main_withdraw
					|| v.getId() == R.id.tv_me_main_transfer || v.getId() == R.id.dtv_tab_detail2) {
				// Account type 2 never opens the money pages. Each button builds an
				// AccountSwitchPresenter and calls retryAccountSwitch(1, …), then returns. The
				// cast requires context to be an Activity.
				if (GTConfig.instance().getAccountType() == 2) {
					AccountSwitchPresenter manager = new AccountSwitchPresenter((Activity)context);
					if (v.getId() == R.id.tv_me_main_withdraw) {
						manager.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
					} else if (v.getId() == R.id.tv_me_deposit_layout) {
						manager.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
					} else if (v.getId() == R.id.dtv_tab_detail2) {
						manager.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
					} else {
						manager.retryAccountSwitch(1, TextHelper.lookupPair("", ""));
					}
					return;
				}
				if (v.getId() == R.id.tv_me_main_withdraw) {
					// withdrawView and signInProgress are handed over so the withdraw flow can
					// update them while it runs.
					ActivityManager.showToDraw((Activity)context, withdrawView, signInProgress, walletType, TextHelper.lookupPair("", ""));
				} else if (v.getId() == R.id.tv_me_deposit_layout) {
					ActivityManager.showDeposit(context, walletType, TextHelper.lookupPair("", ""));
				} else if (v.getId() == R.id.dtv_tab_detail2) {
					ActivityManager.showToTransfer((Activity)context, walletType, TextHelper.lookupPair("", ""));
				} else {
					// The transfer button and the underlined wallet detail both open the transfer
					// page.
					ActivityManager.showToTransfer((Activity)context, walletType, TextHelper.lookupPair("", ""));
				}
			} else {
				if (v.getId() == R.id.tv_order_tips) {
					if (depositTipsType == 0) {
						showDepositList();
					} else if (depositTipsType == 1) {
						showChartPage();
					} else if (depositTipsType == 2) {
						showDepositDialog();
					}
				} else if (v.getId() == R.id.tv_order_close) {
					// Closing sets mHasCloseDeposit to true. setDepositTipsView sets it back to
					// false when the tips are shown again.
					GTConfig.instance().mHasCloseDeposit = true;
					orderLayout.setVisibility(View.GONE);
					if (depositTipsType == 0 && context instanceof Activity) {
						new AccountApi(context).submitRealName((Activity)context, false, null);
					}
				} else if (v.getId() == R.id.dtv_tab_1) {
					// After the tab changes, the stored visibility flag is read again so the
					// balance matches the tab that was just selected.
					setWalletType(ArgumentShut.WalletType.NORMAL);
					updateBalanceDisplay(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
				} else if (v.getId() == R.id.dtv_tab_2) {
					setWalletType(ArgumentShut.WalletType.UT);
					updateBalanceDisplay(GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), true));
				}
			}
		}
	}

	public void setWalletType(ArgumentShut.WalletType walletType) {
		this.walletType = walletType;
		refreshWalletTabs();
	}

	/**
	 * A null json is ignored. For each of the three keys, a missing or null value gives
	 * placeholder text, and otherwise optDouble is converted with String.valueOf, so 12.5 becomes
	 * "12.5" and 3 becomes "3.0". Only the interest rows are redrawn here; balanceUt appears on
	 * the next updateBalanceDisplay.
	 */
	public void setBalanceUt(JSONObject json) {
		if(json == null) return;
		if(!json.isNull(TextHelper.lookupPair("", ""))){
			balanceUt = String.valueOf(json.optDouble(TextHelper.lookupPair("", "")));
		}else{
			balanceUt = TextHelper.lookupPair("", "");
		}

		if(!json.isNull(TextHelper.lookupPair("", ""))){
			interest1Text = String.valueOf(json.optDouble(TextHelper.lookupPair("", "")));
		}else{
			interest1Text = TextHelper.lookupPair("", "");
		}

		if(!json.isNull(TextHelper.lookupPair("", ""))){
			interest2Text = String.valueOf(json.optDouble(TextHelper.lookupPair("", "")));
		}else{
			interest2Text = TextHelper.lookupPair("", "");
		}
		interestValue1.setText( MainApplication.getAppString(R.string.transfer_interest1, interest1Text)+TextHelper.lookupPair("", ""));
		interestValue2.setText( MainApplication.getAppString(R.string.transfer_interest2, interest2Text));
	}
	
	/**
	 * Nothing happens if the view is missing, and count is ignored when hiding. Counts above 99
	 * are replaced by fixed text, so 42 shows "42" and 100 shows the fixed text.
	 */
	public void setDrawTipsView(boolean isShow,int count){
		if(drawCountView != null){
			drawCountView.setVisibility(isShow ? View.VISIBLE : View.GONE);
			if(isShow){
				if(count > 99){
					drawCountView.setText(TextHelper.lookupPair("", ""));
				}else{
					drawCountView.setText(""+count);
				}
			}
		}
	}

	/**
	 * Account type 2 gets the account-switch prompt. Any other type opens the deposit page with an
	 * amount of 0.0.
	 */
	public final void showDepositDialog() {
		if (GTConfig.instance().getAccountType() == 2) {
			(new AccountSwitchPresenter((Activity)context)).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
		} else {
			ActivityManager.showDeposit(context, 0.0);
		}
	}

	public final void showChartPage() {
		// BuildFlags.isStagingEnv() picks which product id is used. The chart opens only when that
		// product exists and its integer field is non-zero, and that field is passed to the chart.
		// Otherwise a toast is shown, which requires context to be a BaseActivity.
		int targetId = BuildFlags.isStagingEnv() ? 12850 : 3617588;
		Order targetProduct = ProductManager.getInstance().findById(targetId);
		if (targetProduct != null && targetProduct.getInt(TextHelper.lookupPair("", "")) != 0) {
			ActivityManager.showChartActivity((Activity)context, targetId, targetProduct.getInt(TextHelper.lookupPair("", "")), 0, null);
		} else {
			((BaseActivity)context).showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
		}
	}

	public final void showDepositList() {
		// Without an active token, a network-error dialog is shown only when context is a
		// BaseActivity, and the method returns either way. With a token, event 3 is reported and
		// then the deposit list opens.
		String accessToken = AccountApi.getActiveToken();
		if(TextUtils.isEmpty(accessToken)){
			if(context instanceof BaseActivity){
				AppDialog.showNetworkErrorDialog((BaseActivity) context, MainApplication.getAppString(R.string.dialog_kyc_tips_loading));
			}
			return;
		}
		AccountApi httpApi = new AccountApi(context);
		httpApi.reportAccountEvent(3);
		ActivityManager.showDepoListActivity((Activity)context,"");
    }

	public void setDepositTipsView(boolean isShowTips, int tipsType) {
        // Does nothing if the tips layout is not bound. tipsType is stored even when the tips are
        // hidden.
        if(orderLayout != null) {
            orderLayout.setVisibility(isShowTips ? View.VISIBLE : View.GONE);
            depositTipsType = tipsType;
            if(isShowTips) {
                // Showing the tips clears the closed flag and calls submitRealName(true), the
                // counterpart of the false call made when the tips are closed.
                GTConfig.instance().mHasCloseDeposit = false;
				if (context instanceof Activity) {
					new AccountApi(context).submitRealName((Activity)context, true, null);
				}
            }
        }
	}
}
