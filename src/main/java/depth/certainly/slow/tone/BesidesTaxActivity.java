/*
 * Runs a screen for setting a price alert on one product. It shows the live ask and bid, takes a
 * trigger price in a FrontPortion view, checks that price against the live one, and uploads the
 * alert through AccountApi. initLayoutView reads the intent extras and picks a product. It then
 * loads that product's saved settings and binds the quote. Live quotes arrive on the event bus and
 * replace `quote`, then pass through refreshQuoteViews into askPriceText and bidPriceText.
 * updatePriceDisplay sets isCanSubmit from those prices, and the submit click reads that flag
 * before calling submitOrder.
 */
package depth.certainly.slow.tone;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import account.ConfigCenter;
import account.ResultCallback;

import app.account2.AccountApi;

import base.BaseActivity;

import app.bus.EventBus;

import card.hungry.garage.ImaginationWhich;

import click.ClickGuard;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.core.MainApplication;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import json.JsonUtils;

import keyboard.KeyboardWatcher;

import large.sexual.inflation.decide.FrontPortion;

import app.callback3.HomeMenuBuilder;

import model.Order;

import app.network.NetworkUtils;

import app.util.number.NumberUtils;

import org.json.JSONObject;

import orders.OrderList;

import app.data.ProductManager;

import recording.our.thin.ClearlyVisitor;

import obletra.girdler.TermCrash;

import app.activity.task.ActivityTasks;

import app.util4.TextHelper;

import app.theme.ThemeColors;

import trade.TradeService;

public class BesidesTaxActivity extends BaseActivity {

    /**
     * warningView.direction is compared against these two codes to pick the reference price: ask
     * for BUY_TYPE_CODE, bid for SELL_TYPE_CODE. loadSavedForm maps the buy code to side 1 and
     * anything else to side 2.
     */
    public static final String BUY_TYPE_CODE = TextHelper.lookupPair("", "");
    public static final String SELL_TYPE_CODE = TextHelper.lookupPair("", "");

    /**
     * Tab indexes compared against tabIndex. Only TAB_BUY shows the warning view, validates the
     * entered price and uploads an alert; submitOrder does nothing on any other tab.
     */
    public static int TAB_BUY = 1;
    public static int TAB_SELL = 2;

    public TextView currentAskPrice;
    public TextView currentBidPrice;
    public TextView signInButton;  // 这里是提交订单按钮
    public ProgressBar signInProgress;

    public RelativeLayout contentLayout;
    public TextView tvTypePrice, tvTypePosition, tvNameTitle, tvSubnameTitle;
    public FrontPortion warningView;
    /**
     * Set only when soourceType is 1, where it supplies the preset direction, price mode, notice
     * type, point and biz key. Otherwise it stays null and submitOrder sends an empty biz key.
     */
    public ImaginationWhich.DataBean bean;
    public String bizKey = TextHelper.lookupPair("", "");

    /**
     * The current product record. Bus events, product selection and switchTab(TAB_BUY) replace it.
     * refreshQuoteViews and submitOrder read it without a null check.
     */
    public Order quote;     // 报价
    /**
     * Latest prices as strings. updatePriceDisplay parses them with parseFloatSafe to compare them
     * against the entered trigger price.
     */
    public String askPriceText = "";
    public String bidPriceText = "";
    /**
     * Starts at 1, equal to TAB_BUY. So the switchTab(TAB_BUY) calls in initLayoutView return at
     * once and leave the layout's own tab styling as it is.
     */
    public int tabIndex = 1;   // 当前 tab 页码
    public int productId = 0;
    /**
     * When true, exitPage hands tabIndex back to the caller as a result instead of opening the
     * alert list.
     */
    public boolean returnRsult = false;
    public String productCode = "";
    public int quoteId = 0;
    public int noticeType = 1;
    /**
     * 0 allows tab switching and product selection. 1 means an existing alert was passed in `bean`
     * and the product is fixed. 2 skips both the default product lookup and the tab setup.
     * refreshQuoteViews revalidates only for 0 and 1.
     */
    public int soourceType = 0;
    /**
     * Gate checked by the submit click. Only updatePriceDisplay and initLayoutView set it.
     */
    public boolean  isCanSubmit = false;
    /**
     * Appended to the product-selection bus key and passed to the selection screen, so the chosen
     * product comes back on the matching channel.
     */
    public String  eventSuffix=TextHelper.lookupPair("","");
    public String quoteCode =TextHelper.lookupPair("","");
    /**
     * Carries quoteId to the product selection screen and is updated from the item chosen there.
     */
    public int  seletIndex=0;
    /**
     * Taken from TermCrash.curSeq with a post-increment, so each subscribeSeq call on this screen
     * gets a new number.
     */
    public int seqNumber = 0;
    /**
     * Saved settings for this product and side, filled by loadSavedForm. Its fields set the
     * input's minimum step and are sent with the upload.
     */
    public Order mLastCodeData=new Order();
    public AccountApi accountApi = new AccountApi(this);

    /**
     * Reads the entered point, but only on the buy tab. updatePriceDisplay and initLayoutView both
     * end with this call.
     */
    public final void refreshPoint() {
        if (tabIndex == TAB_BUY) {
            warningView.getPoint();
        }
    }


    /**
     * Repeating the current tab does nothing. The buy tab shows the warning view, bolds the price
     * label and reloads `quote` from ProductManager by productId. The other tab hides the view and
     * swaps the colors and bolding, but keeps `quote` as it is.
     */
    public final void switchTab(int index) {
        if (index == tabIndex) {
            return;
        }
        tabIndex = index;

        if (index == TAB_BUY) {
            warningView.setVisibility(View.VISIBLE);

            // 改文字颜色
            int styleEnableColor = ThemeColors.getInstance().iconColor;
            tvTypePrice.setTextColor(styleEnableColor);
            tvTypePosition.setTextColor(ThemeColors.getInstance().surfaceColor);
            tvTypePrice.setTypeface(Typeface.DEFAULT_BOLD);
            tvTypePosition.setTypeface(Typeface.DEFAULT);

            quote = ProductManager.getInstance().findById(productId);
        } else {
            warningView.setVisibility(View.GONE);
            // 改文字颜色
            int styleSelectedColor = ThemeColors.getInstance().surfaceColor;
            tvTypePrice.setTextColor(styleSelectedColor);
            tvTypePosition.setTextColor(ThemeColors.getInstance().iconColor);
            tvTypePrice.setTypeface(Typeface.DEFAULT);
            tvTypePosition.setTypeface(Typeface.DEFAULT_BOLD);

        }

    }

    //更新止盈止损指数数据显示
    public void updatePriceDisplay() {
        try {
            String priceText = "";
            // Off the buy tab priceText stays empty and no branch below runs, so isCanSubmit keeps
            // its previous value.
            if (tabIndex == TAB_BUY) {
                priceText = warningView.getPoint();
            }
            if (tabIndex == TAB_BUY) {
                // Empty input clears the hint and blocks submit. The return also skips the final
                // refreshPoint.
                if (TextUtils.isEmpty(priceText)) {
                    warningView.priceWarnHint.setText("");
                    isCanSubmit = false;
                    return;
                } else {
                    // If the direction matches neither code, or priceMode is neither 1 nor 2, the
                    // hint and isCanSubmit are left unchanged.
                    if (warningView.direction.equals(BUY_TYPE_CODE)) {
                            if (warningView.priceMode == 1) {
                                if (NumberUtils.parseFloatSafe(priceText) > NumberUtils.parseFloatSafe(askPriceText)) {
                                    warningView.priceWarnHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.theme_color_k) +
                                            TextHelper.lookupPair("", "") + priceText + TextHelper.lookupPair("", "")));
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_h));
                                    isCanSubmit = true;
                                } else {
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_chart_b));
                                    warningView.priceWarnHint.setText(TextHelper.lookupPair("", "") + askPriceText);
                                    isCanSubmit = false;
                                }
                            } else if (warningView.priceMode == 2) {
                                // Mode 2 reverses the test: an entry above the ask is rejected and
                                // shows the ask as the hint.
                                if(NumberUtils.parseFloatSafe(priceText) > NumberUtils.parseFloatSafe(askPriceText)){
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_chart_b));
                                    warningView.priceWarnHint.setText(TextHelper.lookupPair("", "") + askPriceText);
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_chart_b));
                                    isCanSubmit = false;
                                }else{
                                    warningView.priceWarnHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.theme_color_k) +
                                            TextHelper.lookupPair("", "") + priceText + TextHelper.lookupPair("", "")));
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_h));
                                    isCanSubmit = true;
                                }
                            }
                    } else if (warningView.direction.equals(SELL_TYPE_CODE)) {
                            if (warningView.priceMode == 1) {
                                // The sell direction repeats the buy rules against bidPriceText
                                // instead of askPriceText.
                                if (NumberUtils.parseFloatSafe(priceText) > NumberUtils.parseFloatSafe(bidPriceText)) {
                                    warningView.priceWarnHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.theme_color_k) +
                                            TextHelper.lookupPair("", "") + priceText + TextHelper.lookupPair("", "")));
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_h));
                                    isCanSubmit = true;
                                } else {
                                    warningView.priceWarnHint.setText(TextHelper.lookupPair("", "") + bidPriceText);
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_chart_b));
                                    isCanSubmit = false;
                                }
                            } else if (warningView.priceMode == 2) {
                                if (NumberUtils.parseFloatSafe(priceText) > NumberUtils.parseFloatSafe(bidPriceText)) {
                                    warningView.priceWarnHint.setText(TextHelper.lookupPair("", "") + bidPriceText);
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_chart_b));
                                    isCanSubmit = false;
                                } else {
                                    warningView.priceWarnHint.setText(Html.fromHtml(TextHelper.lookupPair("", "") + MainApplication.getAppString(R.string.theme_color_k) +
                                            TextHelper.lookupPair("", "") + priceText + TextHelper.lookupPair("", "")));
                                    warningView.priceWarnHint.setTextColor(getResources().getColor(R.color.color_h));
                                    isCanSubmit = true;
                                }
                            }
                    }
                }
            }
        } catch (Exception e) {
            warningView.priceWarnHint.setText("");
            isCanSubmit = false;
        }
        refreshPoint();
    }


    @Override
    public int getLayoutView() {
        return R.layout.activity_warning;
    }

    @Override
    public void initLayoutView() {

        currentAskPrice = (TextView) findViewById(R.id.current_ask_price);
        currentBidPrice = (TextView) findViewById(R.id.current_bid_price);

        signInButton = (TextView) findViewById(R.id.sign_in_button);
        signInProgress = (ProgressBar) findViewById(R.id.sign_in_progress);

        contentLayout = (RelativeLayout) findViewById(R.id.content_layout);

        tvNameTitle = (TextView) findViewById(R.id.tv_name_title); // 标题栏合约名
        tvSubnameTitle = (TextView) findViewById(R.id.tv_subname_title);  // 标题栏合约子名字
        tvTypePrice = (TextView) findViewById(R.id.tv_type_price);
        tvTypePosition = (TextView) findViewById(R.id.tv_type_position);

        warningView = (FrontPortion) findViewById(R.id.warning_view_price);

        tvTypePrice.setOnClickListener(this);
        tvTypePosition.setOnClickListener(this);
        tvNameTitle.setOnClickListener(this);
        tvSubnameTitle.setOnClickListener(this);
        signInButton.setOnClickListener(this);

        mTitleBar.setAppTitle(R.string.warning_apptitle);


        // The medium typeface is applied to the two price labels only when GTConfig has one
        // loaded.
        if (GTConfig.instance().typefaceMedium != null) {
            currentAskPrice.setTypeface(GTConfig.instance().typefaceMedium);
            currentBidPrice.setTypeface(GTConfig.instance().typefaceMedium);
        }

        // A product id of 0 means none was given, and findDefaultProductId fills it in below
        // unless soourceType is 1 or 2.
        productId = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        returnRsult = getIntent().getBooleanExtra(TextHelper.lookupPair("", ""), false);
        soourceType = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        if (soourceType == 1) {
            // Builds the form from the passed alert. getExtras must be non-null on this path.
            bean = (ImaginationWhich.DataBean) getIntent().getExtras().getParcelable(TextHelper.lookupPair("", ""));
            warningView.direction = bean.getDirection();
            warningView.priceMode = bean.getPriceMode();
            noticeType = bean.getNoticeType();
            warningView.setSelectNotic(noticeType);
            // Editing an existing alert fixes the product: the title no longer opens the selector
            // and its drawable is removed.
            tvSubnameTitle.setClickable(false);
            tvNameTitle.setClickable(false);
             tvSubnameTitle .setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            if (warningView.direction.equals(BUY_TYPE_CODE)) {
                warningView.setBuy();
            } else {
                warningView.setSell();
            }
            if (warningView.priceMode == 1) {
                warningView.setPriceUp();
            } else {
                warningView.setPriceDown();
            }

            // Submit is allowed before any validation runs. The next updatePriceDisplay may still
            // clear the flag.
            isCanSubmit = true;
            switchTab(TAB_BUY);

        } else if (soourceType != 2) {
            if (productId == 0) {
                findDefaultProductId();
            }
            isCanSubmit = false;

            switchTab(TAB_BUY);
        }

        // Looked up after productId is final. If no product matches, bindQuoteData returns early
        // and the titles stay empty.
        quote = ProductManager.getInstance().findById(productId);
        loadSavedForm();
        bindQuoteData();

        // quoteId was just set by bindQuoteData, provided `quote` was found.
        seletIndex = quoteId;

        if (soourceType == 1) {
            // The preset point is written after bindQuoteData has set up the input's digits.
            if (!TextUtils.isEmpty(bean.getPointValue())) {
                warningView.setPoint("" + bean.getPointValue());
            }

        }


        refreshPoint();
    }

    @Override
    public void initViewData() {
        registerPriceListener();
        seqNumber = (TermCrash.curSeq ++);
        TradeService.getInstance().subscribeSeq(productCode, seqNumber);
        warningView.setAfterTextChangedListener(new FrontPortion.OnInputChangedListener() {
            @Override
            public void onInputChanged() {
                updatePriceDisplay();
                refreshQuoteViews();
            }
        });
    }

    /**
     * Undoes showLoading. The null check lets it run before the layout is bound.
     */
    public void resetSubmitButton() {
        if (signInButton != null) {
            signInButton.setClickable(true);
            signInProgress.setVisibility(View.INVISIBLE);
            signInButton.setText(MainApplication.getAppString(R.string.btn_submit));
        }
    }

    /**
     * Returns tabIndex to the caller or opens the alert list. Either way it restores the button
     * before finish().
     */
    public void exitPage() {
        if (returnRsult) {
            setResult(RESULT_OK, new Intent().putExtra(TextHelper.lookupPair("", ""), tabIndex));
        } else {
            if (mContext != null) {
                ActivityManager.gotoWarnListActivity(mContext);
            }
        }
        resetSubmitButton();
        finish();
    }

    /**
     * Walks the user's menu groups in order and skips the group whose id is "14". It takes the
     * first product of the first group whose first product has a non-zero id. For example, groups
     * "14" and "3", where "3" starts with product 101, give productId 101. If no group qualifies,
     * productId stays 0.
     */
    public final void findDefaultProductId() {
        OrderList menuList = HomeMenuBuilder.buildMenuForUser();
        if (menuList == null) return;

        for (int i = 0; i < menuList.size(); i++) {
            Order group = menuList.get(i);
            if (group == null) continue;

            String groupId = group.getString(TextHelper.lookupPair("", ""));
            if (!groupId.equals(String.valueOf(14))) {
                OrderList products = ProductManager.getInstance().getProductsByKey(groupId);
                if (products != null && products.size() > 0) {
                    int firstId = ((Order) products.getList().get(0)).getInt(TextHelper.lookupPair("", ""));
                    if (firstId != 0) {
                        productId = firstId;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Needs both `quote` and the bound views. It requests quotes for the product, refreshes the
     * prices, then takes productId, quoteId and productCode from the quote itself.
     * refreshQuoteViews therefore runs before productId is rewritten.
     */
    public final void bindQuoteData() {
        if (quote == null || tvSubnameTitle == null) {
            return;
        }
        TradeService.getInstance().sendQuoteIds(ProductManager.getInstance().mergeIdsWithExtra(productId));
        refreshQuoteViews();

        productId = quote.getInt(TextHelper.lookupPair("", ""));
        quoteId = quote.getInt(TextHelper.lookupPair("", ""));

        tvNameTitle.setText(ProductManager.getInstance().getLocalizedName(quote));
        productCode = quote.getString(TextHelper.lookupPair("", ""));
        tvSubnameTitle.setText(productCode);


        // The input's digit limits come from two integers in the quote; the first is offset by 9
        // and 8 is passed as the middle argument.
        warningView.pointInput.setDigits(quote.getInt(TextHelper.lookupPair("", "")) + 9, 8,
                quote.getInt(TextHelper.lookupPair("", "")));
    }

    /**
     * Copies the ask and bid out of `quote`. It updates their labels and trend styling only when
     * the views are bound, and passes both prices to warningView.
     */
    public void refreshQuoteViews() {
        askPriceText = quote.getString(TextHelper.lookupPair("", ""));
        bidPriceText = quote.getString(TextHelper.lookupPair("", ""));

        if (currentAskPrice != null && warningView != null) {
            currentAskPrice.setText(askPriceText);
            ThemeColors.getInstance().applyTrendStyle(currentAskPrice,
                quote.getInt(TextHelper.lookupPair("", "")), quote.getInt(TextHelper.lookupPair("", "")), false, false);

            currentBidPrice.setText(bidPriceText);
            ThemeColors.getInstance().applyTrendStyle(currentBidPrice,
                quote.getInt(TextHelper.lookupPair("", "")), quote.getInt(TextHelper.lookupPair("", "")), false, false);

            warningView.setNorValue(askPriceText, bidPriceText);
        }

        // Source type 2 never revalidates here, and an empty input is left alone so its hint is
        // not reset.
        if (soourceType == 0 || soourceType == 1) {
            if (warningView.pointInput.getText().length() > 0) {
                updatePriceDisplay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (warningView != null) {
            warningView.showWarnDialog();
        }
    }

    /**
     * ClickGuard drops rapid repeat clicks. Tab switching and product selection work only for
     * source type 0.
     */
    public void onViewClick(View v) {
        if (ClickGuard.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.tv_type_price) {
            if (soourceType == 0) {
                switchTab(TAB_BUY);
            }
        } else if (id == R.id.tv_type_position) {
            if (soourceType == 0) {
                switchTab(TAB_SELL);
            }
        } else if (id == R.id.tv_name_title || id == R.id.tv_subname_title) {
            if (soourceType == 0) {
                ActivityManager.showProductSelectActivity(mContext, eventSuffix, productId, seletIndex);
            }
        }
        else if (id == R.id.sign_in_button) {
            // noticeType is read from the view before the empty check, so it is current for
            // submitOrder.
            if (tabIndex == TAB_BUY) {
                String priceStr = warningView.getPoint();
                noticeType = warningView.getNoticType();
                if (TextUtils.isEmpty(priceStr)) {
                    warningView.priceWarnHint.setText(MainApplication.getAppString(R.string.input_text_empty));
                    return;
                }
            }
            // On the sell tab this gate uses whatever isCanSubmit was last set to.
            if (!isCanSubmit) {
                return;
            }


            // From here every early exit calls resetSubmitButton so the button does not stay
            // disabled.
            showLoading();

            try {
                // 1 检测是否有网络
                if (!NetworkUtils.checkNetworkOrPrompt()) {
                    showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
                    resetSubmitButton();
                    return;
                }

                submitOrder();
            }
            catch (Exception e) {
                resetSubmitButton();
            }
        }
    }

    /**
     * Disables the button, shows the spinner and clears the label. resetSubmitButton reverses all
     * three.
     */
    public void showLoading() {
        signInButton.setClickable(false);
        signInProgress.setVisibility(View.VISIBLE);
        signInButton.setText("");
    }

    /**
     * Sends the biz key (empty for a new alert), productId as text, point, direction, mode, notice
     * type, two saved values and a quote integer. On success it requests a one-time reward with
     * task id 16, shows the server message and leaves the page. On failure it restores the button
     * and shows the error text.
     */
    public final void submitOrder() {
        if (tabIndex == TAB_BUY) {
            accountApi.uploadRecord(bean != null ? bean.getBizKey() : "", productId + "", warningView.getPoint(),
                    warningView.direction, warningView.priceMode, noticeType, mLastCodeData.getString(TextHelper.lookupPair("", "")), mLastCodeData.getString(TextHelper.lookupPair("", "")),
                    quote.getInt(TextHelper.lookupPair("", "")) + "", new ResultCallback() {

                        @Override
                        public void onSuccess(Object data) {
                            try {
                                ActivityTasks.requestOneTimeReward(BesidesTaxActivity.this,
                                        TextHelper.lookupPair("", ""),
                                        16);

                                ClearlyVisitor bean = gson.fromJson(data.toString(), ClearlyVisitor.class);
                                showToastPopWindow(bean.msg);
                                exitPage();
                            }
                            catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFailure(String errCode, String errMsg) {
                            resetSubmitButton();
                            showToastPopWindow(errMsg);
                        }
                    });
        }
    }

    /**
     * Maps direction to side 1 (buy) or 2 and queries the saved JSON for this product and side.
     * Only valid JSON replaces mLastCodeData's contents; invalid data or an exception keeps the
     * earlier contents.
     */
    public void loadSavedForm() {
        try {
            int checkpan = warningView.direction.equals(BUY_TYPE_CODE) ? 1 : 2;
            String cfgIndex = TradeService.getInstance().queryQuote(productId, checkpan);
            if (JsonUtils.isValidJson(cfgIndex)) {
                JSONObject temp = new JSONObject(cfgIndex);
                mLastCodeData.clear();
                JsonUtils.fillFromJson(mLastCodeData, temp);
            }
        } catch (Exception e) {
        }
        if (warningView == null) return;
        // The minimum step is 10 to the negative saved integer, so 3 gives 0.001 and 0 gives 1.0.
        warningView.setMinSteps(Math.pow(10.0,-mLastCodeData.getInt(TextHelper.lookupPair("", ""))));

    }


    @Override
    public void registerRxBus() {
        super.registerRxBus();

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Order>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Order o) {
                    try {
                        // Quotes for other products are ignored. A match replaces `quote` and
                        // refreshes the views and validation.
                        if (warningView != null && o.getInt(TextHelper.lookupPair("", "")) == productId) {
                            quote = o;
                            refreshQuoteViews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Order>() {
                @Override
                public void accept(@io.reactivex.annotations.NonNull Order o) {
                    try {
                        if (warningView != null && o.getInt(TextHelper.lookupPair("", "")) == productId) {
                            quote = o;
                            refreshQuoteViews();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(Bundle bdl) {
                    try {
                        // Closes the page and restores the button, as after a successful submit.
                        exitPage();
                        resetSubmitButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(Bundle bdl) {
                    try {
                        // The message text is looked up in the asset config using an integer code
                        // from the bundle, then shown while the button is restored.
                        String msg = ConfigCenter.getInstance().getAssetConfig()
                            .optString("" + bdl.getInt(TextHelper.lookupPair("", "")));
                        showToastPopWindow(msg);
                        resetSubmitButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(Bundle bdl) {
                    try {
                        exitPage();
                        resetSubmitButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));

        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Bundle>() {
                @Override
                public void accept(Bundle bdl) {
                    try {
                        String msg = ConfigCenter.getInstance().getAssetConfig()
                            .optString("" + bdl.getInt(TextHelper.lookupPair("", "")));
                        showToastPopWindow(msg);
                        resetSubmitButton();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
        // Listens on the key with eventSuffix appended, so only selections made from this screen
        // arrive here.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", "")+ eventSuffix, Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order item) {

                        if (item != null) {
                            try {
                                // Switching product clears the input and hint, reloads saved
                                // settings for the new product, rebinds the quote, and subscribes
                                // again with a new sequence number.
                                productId = item.getInt(TextHelper.lookupPair("", ""));
                                seletIndex = item.getInt(TextHelper.lookupPair("", ""));
                                quote = item;
                                warningView.setPoint("");
                                warningView.priceWarnHint.setText("");

                                loadSavedForm();
                                bindQuoteData();
                                seqNumber = (TermCrash.curSeq ++);
                                TradeService.getInstance().subscribeSeq(productCode,seqNumber);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }));

    }

    @Override
    public void onDataEmpty() {

    }


    /**
     * Revalidates the entered price whenever the soft keyboard opens. Closing it has no effect.
     */
    public final void registerPriceListener() {
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {
                // 当键盘显示时
                updatePriceDisplay();
            }

            @Override
            public void onKeyboardHidden(int height) {
                //　当键盘隐藏时
            }
        });
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }


    @Override
    public void onSendQuote() {
        TradeService.getInstance().sendQuoteIds(ProductManager.getInstance().mergeIdsForKey(quoteCode));

    }
}
