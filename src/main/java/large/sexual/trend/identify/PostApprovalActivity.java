/*
 * Computes the profit and loss of a hypothetical trade on one product. The user picks a product,
 * enters open price, close price and lot size, chooses buy or sell, and presses the submit view.
 * initViewData takes the product from the intent extra, or else the first available product.
 * setQuote then runs it after a 100 ms post: it resets the inputs, fills the margin and unit views
 * from the contract specs and installs input filters. Two message bus subscriptions keep the price
 * current for the instrument and its counterpart, and swap in a new product. calculate reads the
 * inputs, the tags of the margin and unit views, and the shared fields set by setQuote, then hands
 * them to CalendarCalculator.
 */
package large.sexual.trend.identify;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.gyf.barlibrary.ImmersionBar;

import despite.tale.throughout.grade.StoneLatter;

import base.BaseActivity;

import app.core.MainApplication;
import app.data.ProductManager;
import bus.MessageBus;
import network.NetworkState;
import number.NumberParser;
import app.trade.contract.ContractPropertyInfo;
import app.util4.TextHelper;
import input.DecimalRangeFilter;
import keyboard.KeyboardWatcher;
import orders.OrderList;
import trade.TradeService;
import click.ClickGuard;
import model.Order;
import theme.AttrResolver;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import mouse.trend.carrier.many.AdultInclude;

import app.widget.CalendarCalculator;

public class PostApprovalActivity extends BaseActivity {

    /**
     * Created in initViewData and used by calculate to parse the inputs and build the result maps.
     */
    public CalendarCalculator calculator;
    public Context context = PostApprovalActivity.this;
    public AdultInclude chartView;
    public View divider, divider2;
    public EditText openPriceInput, closePriceInput, lotInput;
    public String extraKey = TextHelper.lookupPair("", "");
    /**
     * Stays at 6 until setQuote reads the type from the quote. Type 2 is the only value that gets
     * counterpart and exchange rate handling in loadCounterpart, refreshProfitLabel and calculate.
     */
    public int productType = 6;
    public TextView newPriceView;
    public TextView contractUnitView;
    public TextView initialMarginView;
    public TextView productText;
    public String productName = "";
    public String priceText = "";
    /**
     * Set by the direction radio group: 1 for the buy button and 2 for any other checked id. It is
     * passed to the calculator and picks the buy or ask label.
     */
    public int direction = 1;
    public RadioButton buyRadio, askRadio;
    public RadioGroup directionGroup;
    public TextView tradeMarginHint, winLossHint;
    /**
     * Appended to both result texts by showResults. loadContractSpecs replaces it when the specs
     * contain the currency unit property.
     */
    public String currencyUnit = MainApplication.getAppString(R.string.app_tmp_title3);
    public TextView tradeMarginView, winLossView, winLossLabel, submitButton;
    public FrameLayout submitLayout;
    public ProgressBar progressBar;
    public StoneLatter titleBar;
    public RelativeLayout priceLayout;

    @Override
    public int getLayoutView() {
        return R.layout.activity_calculator;
    }


    /**
     * Current product; every quote field read in this class comes from it, so it must be non-null
     * before setQuote, refreshHeader or calculate run.
     */
    public Order quote = null;
    public String productKey = TextHelper.lookupPair("", "");
    public int productId = 0;
    public int instrumentId;
    /**
     * Copied from ContractPropertyInfo.tradeSide in loadContractSpecs. Any value other than 1
     * makes calculate use the spec margin unchanged.
     */
    public int marginMode = 0;

    @Override
    public void initLayoutView() {
        // Views must be bound before anything else touches them, because the typeface calls below
        // and every later method dereference these fields.
        bindViews();
        titleBar.setAppTitle(R.string.calculator);
        if (null != GTConfig.instance().typefaceMedium) {
            newPriceView.setTypeface(GTConfig.instance().typefaceMedium);
            contractUnitView.setTypeface(GTConfig.instance().typefaceMedium);
            initialMarginView.setTypeface(GTConfig.instance().typefaceMedium);
            openPriceInput.setTypeface(GTConfig.instance().typefaceMedium);
            closePriceInput.setTypeface(GTConfig.instance().typefaceMedium);
            lotInput.setTypeface(GTConfig.instance().typefaceMedium);
            tradeMarginView.setTypeface(GTConfig.instance().typefaceMedium);
            winLossView.setTypeface(GTConfig.instance().typefaceMedium);
        }
    }



    @Override
    public void initViewData() {
        // The intent extra wins. ProductManager's first available product is only a fallback, and
        // with neither the screen finishes and returns before any listener or the calculator is
        // created.
        quote = getIntent().getParcelableExtra(TextHelper.lookupPair("", ""));
        if (quote == null) {
            quote = ProductManager.getInstance().getFirstAvailableProduct();
        }
        if (null == quote) {
            finish();
            return;
        }
        productId = quote.getInt(TextHelper.lookupPair("", ""));

        // setQuote is posted 100 ms later, so until it runs, instrumentId, productType and the
        // inputs keep their defaults while the rest of this method continues.
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                setQuote(quote);
            }
        }, 100);
        calculator = new CalendarCalculator();
        registerListener();
        // All three inputs are empty at this point, so this leaves the submit view unclickable
        // with the disabled background.
        updateSubmitState();
        ImmersionBar.with(this).statusBarColor(R.color.color_fff8f9fb).
                statusBarDarkFont(true).
                keyboardEnable(true).
                init();

        // Each direction change refreshes the profit label and resets both result views through
        // showResults, so a result computed for the other direction is not left on screen.
        directionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rl_type_driection_buy) {
                    direction = 1;
                    refreshProfitLabel();
                } else {
                    direction = 2;
                    refreshProfitLabel();
                }
                showResults(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Refreshes only the header price. Unlike setQuote it keeps the inputs, specs and filters, and
     * it ignores null.
     */
    public void updateQuote(Order quote) {
        if (quote != null) {
            this.quote = quote;
            refreshHeader();
        }
    }

    /**
     * The order matters here. instrumentId, productType, priceText and productName are set first
     * because loadCounterpart, refreshHeader, loadContractSpecs and refreshProfitLabel all read
     * them.
     */
    public final void setQuote(Order quote) {
        if (quote != null) {
            this.quote = quote;
            instrumentId = quote.getInt(TextHelper.lookupPair("", ""));
            productType = this.quote.getInt(TextHelper.lookupPair("", ""));
            // Registers the instrument id, merged by ProductManager, as the TradeService order
            // list.
            TradeService.getInstance().setOrderList(ProductManager.getInstance().mergeIdsWithExtra(instrumentId));
            priceText = getPriceText(this.quote);
            productName = getProductName(this.quote);
            // Clearing the three inputs means a new product always starts with an empty form.
            // Nothing calls updateSubmitState here, though.
            openPriceInput.setText("");
            closePriceInput.setText("");
            lotInput.setText("");
            loadCounterpart();
            refreshHeader();
            loadContractSpecs();
            refreshProfitLabel();
            showResults(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            // Both price inputs accept 0 to 1E08, with the filter's first argument read from the
            // quote. The lot input uses 2 for that argument and the same range.
            openPriceInput.setFilters(new InputFilter[]{new DecimalRangeFilter(this.quote.getInt(TextHelper.lookupPair("", "")), 0.0, 1E08)});
            closePriceInput.setFilters(new InputFilter[]{new DecimalRangeFilter(this.quote.getInt(TextHelper.lookupPair("", "")), 0.0, 1E08)});
            lotInput.setFilters(new InputFilter[]{new DecimalRangeFilter(2, 0.0, 1E08)});
        }
    }

    /**
     * Needs a non-null quote. The label joins the localized name and the raw name with a space.
     */
    public final void refreshHeader() {
        productText.setText(priceText + " " + productName);
        newPriceView.setText(quote.getString(TextHelper.lookupPair("", "")));
    }


    public final void registerListener() {
        // Submit state is re-evaluated only when the soft keyboard hides, not on each keystroke.
        KeyboardWatcher.attach(this, new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardHidden(int height) {
                updateSubmitState();
            }

            @Override
            public void onKeyboardShown(int height) {
            }
        });
    }

    @Override
    public void registerRxBus() {
        super.registerRxBus();
        bindSubscription(
                MessageBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Order>() {
                            @Override
                            public void accept(@NonNull Order quote) {
                                try {
                                    // A quote for the selected instrument refreshes the header. A
                                    // quote for the counterpart is only stored, for calculate to
                                    // read its name and rate later.
                                    if (quote.getInt(TextHelper.lookupPair("", "")) == instrumentId) {
                                        updateQuote(quote);
                                    } else if (quote.getInt(TextHelper.lookupPair("", "")) == counterpartId) {
                                        counterpartQuote = quote;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
        bindSubscription(
                MessageBus.getInstance().observe(TextHelper.lookupPair("", "") + productKey, Order.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Order>() {
                            @Override
                            public void accept(@NonNull Order quote) {
                                if (quote != null) {
                                    try {
                                        productId = quote.getInt(TextHelper.lookupPair("", ""));
                                        setQuote(quote);
                                        onSendQuote();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }));
    }

    public Order counterpartQuote = null;
    public int counterpartId = 0;

    // Looks up the counterpart product of type 2 products and subscribes to its quotes
    public final void loadCounterpart() {
        // Only type 2 products whose raw name neither starts nor ends with the app_tmp_title3
        // string get a counterpart. For them calculate takes the exchange rate from
        // counterpartQuote.
        if (productType == 2) {
            if (!productName.endsWith(MainApplication.getAppString(R.string.app_tmp_title3)) && !productName.startsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                counterpartId = quote.getInt(TextHelper.lookupPair("", ""));
                counterpartQuote = ProductManager.getInstance().findById(counterpartId);
                TradeService.getInstance().setOrderList(ProductManager.getInstance().mergeIdsWithExtra(counterpartId));
            }
        }
    }

    public final void refreshProfitLabel() {
        // Account type 0 only hides the hint; no branch here makes it visible again.
        if (GTConfig.instance().getAccountType() != 0) {
            if (productType == 2) {
                // The suffix case uses the plain buy or ask label. The prefix case appends a
                // lookup string, the localized name and the price string.
                if (productName.endsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                    if (direction == 1) {
                        winLossHint.setText(MainApplication.getAppString(R.string.profit_and_loss_value_buy));
                    } else {
                        winLossHint.setText(MainApplication.getAppString(R.string.profit_and_loss_value_ask));
                    }
                } else if (productName.startsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                    if (direction == 1) {
                        winLossHint.setText(
                                MainApplication.getAppString(R.string.profit_and_loss_value_buy) +
                                        TextHelper.lookupPair("", "") +
                                        priceText + MainApplication.getAppString(R.string.price));
                    } else {
                        winLossHint.setText(
                                MainApplication.getAppString(R.string.profit_and_loss_value_ask) +
                                        TextHelper.lookupPair("", "") +
                                        priceText + MainApplication.getAppString(R.string.price));
                    }
                } else {
                    // For the remaining type 2 products, the product is looked up again by an id
                    // read from the quote. These locals shadow the fields, so the label shows the
                    // looked-up product's localized name. Both inner branches build the same text
                    // form.
                    int productId = quote.getInt(TextHelper.lookupPair("", ""));
                    Order quote = ProductManager.getInstance().findById(productId);
                    String productName = getProductName(quote);
                    String priceText = getPriceText(quote);
                    if (productName.endsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                        if (direction == 1) {
                            winLossHint.setText(
                                    MainApplication.getAppString(R.string.profit_and_loss_value_buy) +
                                            TextHelper.lookupPair("", "") +
                                            priceText + MainApplication.getAppString(R.string.price)
                            );
                        } else {
                            winLossHint.setText(
                                    MainApplication.getAppString(R.string.profit_and_loss_value_ask) +
                                            TextHelper.lookupPair("", "") +
                                            priceText + MainApplication.getAppString(R.string.price)
                            );
                        }
                    } else {
                        if (direction == 1) {
                            winLossHint.setText(
                                    MainApplication.getAppString(R.string.profit_and_loss_value_buy) +
                                            TextHelper.lookupPair("", "") +
                                            priceText + MainApplication.getAppString(R.string.price)
                            );
                        } else {
                            winLossHint.setText(
                                    MainApplication.getAppString(R.string.profit_and_loss_value_ask) +
                                            TextHelper.lookupPair("", "") +
                                            priceText + MainApplication.getAppString(R.string.price)
                            );
                        }
                    }
                }
            } else {
                // Every product type other than 2 gets the plain buy or ask label.
                if (direction == 1) {
                    winLossHint.setText(MainApplication.getAppString(R.string.profit_and_loss_value_buy));
                } else {
                    winLossHint.setText(MainApplication.getAppString(R.string.profit_and_loss_value_ask));
                }
            }
        } else {
            winLossHint.setVisibility(View.GONE);
        }
    }

    public final void bindViews() {
        newPriceView = findViewById(R.id.tv_new_price_value);
        contractUnitView = findViewById(R.id.tv_contract_unit_value);
        initialMarginView = findViewById(R.id.tv_initial_margin_value);
        productText = findViewById(R.id.tv_calculator_pro);
        chartView = findViewById(R.id.tv_calculator_chart);
        // The chart icon, the product label and the submit view all route their clicks to onClick
        // on this activity.
        chartView.setOnClickListener(this);
        productText.setOnClickListener(this);
        divider = findViewById(R.id.line);
        openPriceInput = findViewById(R.id.et_open_price_value);
        closePriceInput = findViewById(R.id.et_close_price_value);
        lotInput = findViewById(R.id.et_lot_value);
        divider2 = findViewById(R.id.line_2);
        buyRadio = findViewById(R.id.rl_type_driection_buy);
        askRadio = findViewById(R.id.rl_type_driection_ask);
        directionGroup = findViewById(R.id.morder_title_driction);
        tradeMarginHint = findViewById(R.id.tv_trade_margin_hint);
        winLossHint = findViewById(R.id.tv_win_loss_hint);
        tradeMarginView = findViewById(R.id.et_trade_margin_value);
        winLossView = findViewById(R.id.et_win_loss_value);
        submitLayout = findViewById(R.id.fl_summit);
        submitButton = findViewById(R.id.sign_in_button);
        submitButton.setOnClickListener(this);
        titleBar = findViewById(R.id.common_title_bar);
        winLossLabel = findViewById(R.id.tv_win_loss);
        progressBar = findViewById(R.id.sign_in_progress);
        priceLayout = findViewById(R.id.rl_calculator_price);
        // The chart icon comes from a theme attribute resolved by AttrResolver, not from a fixed
        // drawable.
        chartView.setImageResource(AttrResolver.resolve(this, LegitimateTo.a_icon_kline));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_calculator_chart) {
           // Opens the chart for the current instrument and type. The fixed 4 and null are passed
           // through as they are.
           ActivityManager.showChartActivity(this, instrumentId, productType, 4, null);
       } else if (view.getId() == R.id.tv_calculator_pro) {
           // The product picker gets productKey. The product it chooses comes back through the bus
           // topic built from that key in registerRxBus.
           ActivityManager.showProductSelectActivity(this, productKey, instrumentId, productId);
      } else if (view.getId() == R.id.sign_in_button) {
           calculate();
      }
    }



    public void calculate() {
        try {
            // Repeated taps inside ClickGuard's window are dropped before any parsing.
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (NetworkState.checkNetworkOrPrompt()) {
                double open = calculator.parseInput(openPriceInput);
                double close = calculator.parseInput(closePriceInput);
                double lot = calculator.parseInput(lotInput);
                // Margin and unit are parsed from the tags set by loadContractSpecs, which keep
                // the raw spec text, not the trimmed text shown in the margin view.
                double margin = calculator.parseTagValue(initialMarginView);
                double unit = calculator.parseTagValue(contractUnitView);
                double negativeMarginRatio;
                // In margin mode 1 the margin is a percentage of the open price
                if (marginMode == 1) {
                    // Example: a margin of 5 with an open price of 1200 gives 5 * 1200 / 100 = 60.
                    negativeMarginRatio = margin * open / 100.0;
                } else {
                    negativeMarginRatio = margin;
                }
                String profit = null;
                String lost = null;
                // The checks run in order: open, close, then lot. The first value that is zero or
                // negative shows its toast and stops the calculation.
                if (open <= 0) {
                    showToastPopWindow(TextHelper.lookupPair("", ""));
                    return;
                }
                if (close <= 0) {
                    showToastPopWindow(TextHelper.lookupPair("", ""));
                    return;
                }
                if (lot <= 0) {
                    showToastPopWindow(TextHelper.lookupPair("", ""));
                    return;
                }
                if (productType == 2) {
                    // Example: a type 2 product whose name ends with the app_tmp_title3 string is
                    // computed forward with a rate of 1, the same as every non-type-2 product.
                    if (productName.endsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                        HashMap<String, String> result = calculator.buildForwardResult(open,
                                close, lot, direction, negativeMarginRatio, unit, 1);
                        profit = result.get(TextHelper.lookupPair("", ""));
                        lost = result.get(TextHelper.lookupPair("", ""));
                    } else {
                        if (productName.startsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                            // A name that starts with the marker takes its rate from the product's
                            // own quote. parseFloatOrZero means an unreadable value yields 0 and
                            // no exception.
                            float interBankFxRate = NumberParser.parseFloatOrZero(quote.getString(TextHelper.lookupPair("", "")));
                            HashMap<String, String> result = calculator.buildForwardResult(open,
                                    close, lot, direction, negativeMarginRatio, unit, interBankFxRate);
                            profit = result.get(TextHelper.lookupPair("", ""));
                            lost = result.get(TextHelper.lookupPair("", ""));
                        } else {
                            // In this branch counterpartQuote must be set. A null quote or an
                            // unparsable rate throws, and the empty catch ends the method without
                            // changing the results.
                            String counterpartName = getProductName(counterpartQuote);
                            double interBankFxRate = Double.parseDouble(counterpartQuote.getString(TextHelper.lookupPair("", "")));
                            HashMap<String, String> result;
                            // A counterpart whose name ends with the marker selects the backward
                            // formula; any other counterpart uses the forward one with the same
                            // rate.
                            if (counterpartName.endsWith(MainApplication.getAppString(R.string.app_tmp_title3))) {
                                result = calculator.buildBackwardResult(open,
                                        close, lot, direction, negativeMarginRatio, unit, interBankFxRate);
                            } else {
                                result = calculator.buildForwardResult(open,
                                        close, lot, direction, negativeMarginRatio, unit, interBankFxRate);
                            }
                            profit = result.get(TextHelper.lookupPair("", ""));
                            lost = result.get(TextHelper.lookupPair("", ""));
                        }
                    }
                } else {
                    HashMap<String, String> result = calculator.buildForwardResult(open,
                            close, lot, direction, negativeMarginRatio, unit, 1);
                    profit = result.get(TextHelper.lookupPair("", ""));
                    lost = result.get(TextHelper.lookupPair("", ""));
                }
                // The first result goes to tradeMarginView and the second to winLossView, each
                // followed by currencyUnit.
                showResults(profit, lost);
            } else {
                showToastPopWindow(MainApplication.getAppString(R.string.no_network_error2));
            }
        } catch (Exception e) {
        }
    }

    public final void loadContractSpecs() {
        // The spec list and the margin mode both come from the same ContractPropertyInfo built for
        // the current instrument and type.
        ContractPropertyInfo dispatcher = new ContractPropertyInfo(instrumentId, productType);
        OrderList specs = dispatcher.buildPropertyList();
        marginMode = dispatcher.tradeSide;
        // The loop runs from last to first, so if a key appears more than once, the earliest entry
        // in the list is written last and wins.
        for (int i = specs.size() - 1; i >= 0; i--) {
            Order spec = specs.get(i);
            String key = spec.getString(TextHelper.lookupPair("", ""));
            String value = spec.getString(TextHelper.lookupPair("", ""));
            if (key.equals(MainApplication.getAppString(R.string.property_margin_over_city))) {
                // The displayed margin has spaces and one lookup string removed, while the tag
                // keeps the full value for calculate to parse.
                initialMarginView.setText(value.replace(" ", "").replace(TextHelper.lookupPair("", ""), ""));
                initialMarginView.setTag(value);
            }
            if (key.equals(MainApplication.getAppString(R.string.property_contract_unit))) {
                contractUnitView.setText(value);
                contractUnitView.setTag(value);
            }
            if (key.equals(MainApplication.getAppString(R.string.property_currency_unit))) {
                currencyUnit = value;
            }
        }
    }

    public final void showResults(String maxProfit, String maxLoss) {
        tradeMarginView.setText(maxProfit + currencyUnit);
        // A loss equal to one lookup string is shown as another lookup string. The profit text is
        // always shown as given. maxLoss must be non-null here.
        if (maxLoss.equals(TextHelper.lookupPair("", ""))) {
            winLossView.setText(TextHelper.lookupPair("", "") + currencyUnit);
        } else {
            winLossView.setText(maxLoss + currencyUnit);
        }
    }


    /**
     * Localized name, used only in displayed text.
     */
    public final String getPriceText(Order quote) {
        return ProductManager.getInstance().getLocalizedName(quote);
    }

    /**
     * Raw name, the one tested for the app_tmp_title3 prefix or suffix in loadCounterpart,
     * refreshProfitLabel and calculate.
     */
    public final String getProductName(Order quote) {
        return ProductManager.getInstance().getRawName(quote);
    }

    public final void updateSubmitState() {
        // Inputs are trimmed, so a field holding only spaces counts as empty and keeps the submit
        // view disabled.
        boolean isOpenPriceEmpty = TextUtils.isEmpty(openPriceInput.getText().toString().trim());
        boolean isClosePriceEmpty = TextUtils.isEmpty(closePriceInput.getText().toString().trim());
        boolean isLotEmpty = TextUtils.isEmpty(lotInput.getText().toString().trim());
        if (isOpenPriceEmpty || isClosePriceEmpty || isLotEmpty) {
            submitButton.setClickable(false);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg_untext);
        } else {
            submitButton.setClickable(true);
            submitButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSendQuote() {
        // Resets the TradeService order list to the ids ProductManager merges for the type as a
        // string. Example: productType 2 uses the key "2".
        TradeService.getInstance().setOrderList(ProductManager.getInstance().mergeIdsForKey("" + productType));
    }
}
