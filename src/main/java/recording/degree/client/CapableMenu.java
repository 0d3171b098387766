/*
 * Shows sell and buy price buttons, the spread and a price-alert button for one quote held in
 * tickData. setTickData fills the texts and picks button backgrounds from the color preference.
 * onClick logs a sell or buy tap and calls trySell or tryBuy. Each of those passes a fast-click
 * guard, the disabled flag and checkTradeEligible before opening the order dialog activity with
 * direction 2 or 1. The view must sit in a FragmentActivity, because getContext is cast to one on
 * every trading and login path.
 */
package recording.degree.client;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import account.ConfigCenter;

import app.account.switcher.AccountSwitchPresenter;

import app.dialog4.ConfirmDialog;

import app.stats.LogBuffer;

import app.util4.TextHelper;

import camp.birth.developing.AssignUnderstand;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import model.Order;

import hyh.ph.bn.R;

import click.ClickGuard;

import login.LoginState;

import trade.TradeAccess;

import recording.reservation.sanction.IncomeEnemyActivity;

/**
 * 价格帽
 */
public class CapableMenu extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public View contentLayout;
    public LinearLayout priceBtnContainer;
    public RelativeLayout sellPriceLayout;
    public RelativeLayout buyPriceLayout;
    public TextView sellPriceTitle;
    public TextView buyPriceTitle;
    public AssignUnderstand sellPriceView;
    public AssignUnderstand buyPriceView;
    public TextView spreadView;
    public TextView warnSetView;
    public View dividerView;
    public View priceTipsLayout;
    /**
     * Stays null until setTickData receives an order. While it is null, trading shows a message
     * dialog, and the alert button acts only for account type 2.
     */
    public Order tickData;
    public int tickPosition = 0;
    /**
     * When true, tryBuy, trySell and onWarnClick return at once; showOrderDialog does not check
     * it.
     */
    public boolean disabled = false;

    public CapableMenu(Context context) {
        super(context);
        initView(context);
    }

    public CapableMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CapableMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The checks run in order. A missing quote shows a configured message, and account type 0
     * opens login with request code 0xcb (203) and 3; both cases return false. Only otherwise does
     * TradeAccess decide, using two strings read from the quote.
     */
    public final boolean checkTradeEligible() {
        if (tickData == null) {
            showMessageDialog(TextHelper.lookupPair("", ""));
            return false;
        }
        if (GTConfig.instance().getAccountType() == 0) {
            // 未登录不显示交易界面
            ActivityManager.toLoginResult((FragmentActivity) getContext(), 0xcb, 3);
            return false;
        }
        return TradeAccess
                .checkAccessDefault((FragmentActivity) getContext(), tickData.getString(TextHelper.lookupPair("", "")), tickData
                        .getString(TextHelper.lookupPair("", "")), true);
    }

    /**
     * 快速交易 买入
     */
    public void tryBuy() {
        if (ClickGuard.isFastClick())
            return;
        if (disabled)
            return;
        if (!checkTradeEligible()) {
            return;
        }

        // The flag is set on GTConfig before the dialog opens. A host of type IncomeEnemyActivity
        // is then switched with applyDisplayMode(true). trySell differs only in passing 2 instead
        // of 1.
        GTConfig.instance().mHasTryOrder = true;
        ActivityManager.showOrderDialogActivity((FragmentActivity) getContext(), tickData, 1, 1);
        if (context instanceof IncomeEnemyActivity) {
            ((IncomeEnemyActivity) context).applyDisplayMode(true);
        }
    }

    /**
     * 快速交易 卖出
     */
    public void trySell() {
        if (ClickGuard.isFastClick())
            return;
        if (disabled)
            return;
        if (!checkTradeEligible()) {
            return;
        }

        GTConfig.instance().mHasTryOrder = true;
        ActivityManager.showOrderDialogActivity((FragmentActivity) getContext(), tickData, 2, 1);
        if (context instanceof IncomeEnemyActivity) {
            ((IncomeEnemyActivity) context).applyDisplayMode(true);
        }
    }

    /**
     * Unlike tryBuy and trySell, it skips the fast-click and disabled checks and leaves
     * mHasTryOrder unchanged; it passes the caller's order type and close flag straight through.
     */
    public void showOrderDialog(String orderType, int tradeClose) {
        if (!checkTradeEligible()) {
            return;
        }

        ActivityManager.showOrderDialogActivity((FragmentActivity) getContext(), tickData, orderType, tradeClose,
                1);
        if (context instanceof IncomeEnemyActivity) {
            ((IncomeEnemyActivity) context).applyDisplayMode(true);
        }
    }

    public void initView(Context context) {
        this.context = context;
        // Inflating with attachToRoot true returns this view, so the lookups search its new
        // children; the sell, buy and alert views all route to onClick.
        View v = LayoutInflater.from(context).inflate(R.layout.chart_price_btn, this, true);
        contentLayout = v.findViewById(R.id.content_layout);
        priceBtnContainer = (LinearLayout) v.findViewById(R.id.chart_price_btn_container);
        sellPriceLayout = (RelativeLayout) v.findViewById(R.id.sell_price_layout);
        buyPriceLayout = (RelativeLayout) v.findViewById(R.id.buy_price_layout);
        sellPriceTitle = (TextView) v.findViewById(R.id.sell_price_title);
        buyPriceTitle = (TextView) v.findViewById(R.id.buy_price_title);
        sellPriceView = (AssignUnderstand) v.findViewById(R.id.sell_price);
        buyPriceView = (AssignUnderstand) v.findViewById(R.id.buy_price);
        spreadView = (TextView) v.findViewById(R.id.spreed_view);
        warnSetView = (TextView) v.findViewById(R.id.warn_set);
        dividerView = v.findViewById(R.id.divider_view);
        priceTipsLayout = v.findViewById(R.id.price_tips_layout);

        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        warnSetView.setOnClickListener(this);

        // The medium typeface goes on both price views only when the shared config holds one.
        if (GTConfig.instance().typefaceMedium != null) {
            sellPriceView.setTypeface(GTConfig.instance().typefaceMedium);
            buyPriceView.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }

    /**
     * 切换夜间模式
     */
    public void applyNightMode(boolean night) {
        if (night) {
            spreadView.setTextColor(getResources().getColor(R.color.color_night_btn_text));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_btn_bg_dark));
            dividerView.setBackgroundColor(getResources().getColor(R.color.color_night_line));
            warnSetView.setTextColor(getResources().getColor(R.color.color_night_btn_text));
            warnSetView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_icon_waring, 0, 0);
        } else {
            spreadView.setTextColor(getResources().getColor(R.color.color_b));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            dividerView.setBackgroundColor(getResources().getColor(R.color.color_a));
            warnSetView.setTextColor(getResources().getColor(R.color.color_b));
            warnSetView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.a_icon_waring1, 0, 0);
        }
    }

    public void onWarnClick() {
        if (ClickGuard.isFastClick())
            return;
        if (disabled)
            return;
        // A logged-in user with account type 2 gets an account-switch retry instead of the alert
        // screen. Other logged-in users reach the alert screen only when a quote is set, passing
        // an int read from it; without a quote nothing happens. Logged-out users go to login with
        // the same codes that trading uses.
        if (LoginState.isLoggedIn()) {
            if (GTConfig.instance().getAccountType() == 2) {
                new AccountSwitchPresenter((Activity) context).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
            } else if (tickData != null) {
                ActivityManager
                        .gotoWarnActivity((Activity) context, false, 0, tickData.getInt(TextHelper.lookupPair("", "")), null);
            }
        } else {
            ActivityManager.toLoginResult((FragmentActivity) getContext(), 0xcb, 3);
        }
    }


    /**
     * tip is a key into the asset config; the text found for it is what the confirm dialog shows.
     */
    public final void showMessageDialog(String tip) {
        ConfirmDialog.createWithMessage((FragmentActivity) getContext(), "", ConfigCenter.getInstance().getAssetConfig()
                .optString(tip)).show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sell_price_layout) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), true, false);
            trySell();
        } else if (v.getId() == R.id.buy_price_layout) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), true, false);
            tryBuy();
        } else if (v.getId() == R.id.warn_set) {
            onWarnClick();
        }
    }

    public void setTickData(Order data, int position) {
        // A null order is ignored, leaving the previous quote and texts in place.
        if (data == null) {
            return;
        }

        tickPosition = position;

        tickData = data;

        // 卖价
        sellPriceView.setText(tickData.getDisplayText(TextHelper.lookupPair("", "")));
        // The color preference flips both buttons together: when it matches its key, sell gets
        // app_img_jy_red_act2 and buy gets app_green_right2, and otherwise each gets the other
        // pair.
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
            sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act2);
        } else {
            sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation2);
        }

        // 买价
        buyPriceView.setText(tickData.getDisplayText(TextHelper.lookupPair("", "")));
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
            buyPriceLayout.setBackgroundResource(R.drawable.app_green_right2);
        } else {
            buyPriceLayout.setBackgroundResource(R.drawable.app_red_right2);
        }

        // 点差
        if (GTConfig.instance().getAccountType() == 0) {
            spreadView.setVisibility(View.GONE);
        } else {
            spreadView.setVisibility(View.VISIBLE);
            spreadView.setText(tickData.getDisplayText(TextHelper.lookupPair("", "")));
        }
    }
}
