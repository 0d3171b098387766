/*
 * Shows the details of one executed order, with an optional forced-close section and an embedded
 * web page. initLayoutView binds every text view and layout and makes the trade_forced section
 * visible. initViewData then reads the order bean from the launching intent and fills the common
 * fields through showOrderDetails. For two deal type codes it also adds a close reason and loads a
 * page built from the selected CDN base URL. initViewData uses the fields that initLayoutView
 * assigns, so it has to run after it.
 */
package recording.contribution.nowhere.accuse;

import all.ought.consumption.emerge.IgnoreInterest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.MainApplication;

import account.RemoteConfigManager;

import app.util4.TextHelper;

import app.date.DateUtils;

import com.base.common.GTConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import base.BaseActivity;

import hyh.ph.bn.R;

import state.ItemStateHelper;

import understanding.cloud.eight.carrier.TransitionExposure;

public class AdmissionPublisherActivity extends BaseActivity{
    public TextView directionView;
    public TextView productView;
    public TextView tradeTypeView;
    public TextView tradeTimeView;
    public TextView tradePriceView;
    public TextView tradeLotView;
    public TextView handlingFeeView;
    public TextView openPositionIdView;
    public TextView tradeIdView;
    public TextView forcedReasonView;
    public RelativeLayout forcedAccountLayout;
    public TextView forcedAccountView;
    public RelativeLayout forcedTotalLayout;
    public TextView forcedTotalView;
    /**
     * Looked up from the layout and used as a WebView: loadWebPage reads its settings, loads the
     * URL into it and attaches the client.
     */
    public TransitionExposure supplementWebView;

    public ItemStateHelper stateHolder = new ItemStateHelper();

    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.order_details));
        directionView = (TextView) findViewById(R.id.tvItemDirection);
        productView = (TextView) findViewById(R.id.tvItemProduct);
        tradeTypeView = (TextView) findViewById(R.id.tvItemTradeType);
        tradeTimeView = (TextView) findViewById(R.id.tvItemTradeTime);
        tradePriceView = (TextView) findViewById(R.id.tvItemTradePrice);
        tradeLotView = (TextView) findViewById(R.id.tvItemTradeLot);
        handlingFeeView = (TextView) findViewById(R.id.tvItemHandlingFee);
        openPositionIdView = (TextView) findViewById(R.id.tvItemOpenPositionId);
        tradeIdView = (TextView) findViewById(R.id.tvItemTradeId);

        // The section is made visible before the deal type is known; for codes other than 0x40 and
        // 0xA0 it stays visible with no reason text and no page loaded.
        findViewById(R.id.trade_forced).setVisibility(View.VISIBLE);
        // The bold typeface goes only on the numeric fields and only when the shared config holds
        // one; otherwise the layout's font stays.
        if (GTConfig.instance().typefaceBold != null) {
            tradePriceView.setTypeface(GTConfig.instance().typefaceBold);
            tradeLotView.setTypeface(GTConfig.instance().typefaceBold);
            tradeIdView.setTypeface(GTConfig.instance().typefaceBold);
            handlingFeeView.setTypeface(GTConfig.instance().typefaceBold);
            openPositionIdView.setTypeface(GTConfig.instance().typefaceBold);
        }

        forcedReasonView = findViewById(R.id.tv_trade_forced_reason);
        forcedAccountLayout = findViewById(R.id.rl_trade_forced_account);
        forcedAccountView = findViewById(R.id.tv_trade_forced_account);
        forcedTotalLayout = findViewById(R.id.rl_trade_forced_total);
        forcedTotalView = findViewById(R.id.tv_trade_forced_total);
        supplementWebView = findViewById(R.id.wv_trade_forced_supplement);

    }

    @Override
    public void initViewData() {
        // Any exception while reading or showing the bean ends up here and leaves the screen as
        // filled so far. For example, a missing extra makes showOrderDetails return early, and the
        // getDealType call below then throws into this catch.
        try {
            IgnoreInterest.DataBeanX.DataBean dataBean = getIntent().getParcelableExtra(TextHelper.lookupPair("", ""));
            showOrderDetails(dataBean);
            // Deal type 0x40 (64) also shows the account and total rows, filled from the bean's
            // two strong-flat values, before loading its page; 0xA0 (160) sets only the reason
            // text and loads a page.
            if (dataBean.getDealType() == 0x40){
                forcedReasonView.setText(MainApplication.getAppString(R.string.force_close_loss));
                forcedAccountLayout.setVisibility(View.VISIBLE);
                forcedAccountView.setText(dataBean.getNetworthForStrongFlat());
                forcedTotalLayout.setVisibility(View.VISIBLE);
                forcedTotalView.setText(dataBean.getOccupyMarginForStrongFlat());
                // The page URL is the CDN base from RemoteConfigManager with a looked-up path
                // appended; each branch appends its own lookupPair result.
                loadWebPage(RemoteConfigManager.getInstance().getSelectedCdnUrl() + TextHelper.lookupPair("", ""));
            }else if (dataBean.getDealType() == 0xA0){
                forcedReasonView.setText(MainApplication.getAppString(R.string.force_close_end_time));
                loadWebPage(RemoteConfigManager.getInstance().getSelectedCdnUrl() + TextHelper.lookupPair("", ""));
            }
        }catch (Exception e){
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_order_details;
    }

    /**
     * Returns without touching any view when the bean is null.
     */
    public final void showOrderDetails(IgnoreInterest.DataBeanX.DataBean data) {
        if (data == null) {
            return;
        }

        // Direction picks the label, and together with the color preference it also picks the
        // color. The two branches mirror each other: when the preference matches its key, buy uses
        // color_3EB87D and sell uses color_FB2E3B, and otherwise the colors swap. tradeTypeView
        // always gets the same color as directionView.
        if (data.getDirection().equals(TextHelper.lookupPair("", ""))) {
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.color_3EB87D));
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_3EB87D));
            } else {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.color_FB2E3B));
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_FB2E3B));
            }
            directionView.setText(MainApplication.getAppString(R.string.quote_title_buy_new));

        } else {
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.color_FB2E3B));
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_FB2E3B));
            } else {
                tradeTypeView.setTextColor(mContext.getResources().getColor(R.color.color_3EB87D));
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_3EB87D));
            }
            directionView.setText(MainApplication.getAppString(R.string.quote_title_sell_new));

        }
        productView.setText(data.getDisplayName());

        // Only a report type equal to the looked-up key is labelled as an opening order; every
        // other value is labelled as a market close.
        if (data.getReportType().equals(TextHelper.lookupPair("", ""))) {
            tradeTypeView.setText(MainApplication.getAppString(R.string.order_type_create));
        } else {
            tradeTypeView.setText(MainApplication.getAppString(R.string.order_type_close_market));
        }

        // Numbers become strings by concatenation; the execution time is formatted from its string
        // form, with null as the second argument.
        tradeTimeView.setText(DateUtils.formatTimestamp(data.getExectime() + "", null ));
        tradePriceView.setText(data.getExecprice() + "");
        tradeLotView.setText(data.getExecvolume() + "");
        handlingFeeView.setText(data.getCommission() + "");
        // Both IDs are shown after a looked-up prefix.
        openPositionIdView.setText(TextHelper.lookupPair("", "") + data.getPositionId());
        tradeIdView.setText(TextHelper.lookupPair("", "") + data.getDealId());
    }

    /**
     * The settings are applied before loadUrl, so the first load already uses them.
     */
    public final void loadWebPage(String urlMasking) {
        TransitionExposure.setSmallWebViewEnabled(true);
        supplementWebView.configure(supplementWebView);
        WebSettings localWebSettings = supplementWebView.getSettings();
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localWebSettings.setSupportZoom(false);
        localWebSettings.setBuiltInZoomControls(true);
        localWebSettings.setUseWideViewPort(true);
        localWebSettings.setSupportMultipleWindows(false);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setGeolocationEnabled(true);
        localWebSettings.setBlockNetworkImage(false);
        localWebSettings.setSavePassword(false);
        localWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        localWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        localWebSettings.setMixedContentMode(0);
        supplementWebView.getSettings().setMixedContentMode(0);

        supplementWebView.loadUrl(urlMasking);
        // After each page finishes, the view's layout params are reset to full width and
        // wrap-content height so its height follows the loaded content; the change is posted
        // through runOnUiThread.
        supplementWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView webView, final String url) {
                super.onPageFinished(webView, url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                });
            }
        });
    }
}
