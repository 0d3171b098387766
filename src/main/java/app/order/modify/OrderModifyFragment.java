/*
 * Fragment screen for editing an existing pending order: it loads the order being edited and its
 * product's trading parameters from ProductManager, fills the price stepper, lot field and
 * stop-loss/take-profit panel, and keeps a BetSlip of allowed price limits current as quotes
 * arrive. setArguments must run first with valid ids, because initView and initData read
 * updateOrder, baseOrder and tradeDirection that it sets. Price edits and quote updates post codes
 * to uiHandler, which recomputes ranges, the panel, margin and errors on its looper, while RxBus
 * events refresh margin and asset. On confirm, checkAndFillRequest validates and builds
 * requestJson and params, sendRequest passes them to TradeService, and onOrderResult matches the
 * reply by sequence number before handing params to the listener.
 */
package app.order.modify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog4.ConfirmDialog;

import app.core.MainApplication;

import bus.RxBus;

import app.cache.TempObjectStore;

import closedialog.CloseOrderDialog;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import account.ConfigCenter;

import app.trade.contract.ContractPropertyInfo;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import keyboard.KeyboardWatcher;

import app.log.Logger2;

import model.Order;

import number.NumberHelper;

import betting.odds.OddsCalculator;

import fragment.BaseOrderFragment;

import orders.OrderList;

import app.data.ProductManager;

import app.home.PositionProfitCalc;

import slip.BetSlip;

import app.stats.LogBuffer;

import strparse.StringParser;

import app.util4.TextHelper;

import time.TimeFormatter;

import trade.session.TradeSession;

import trade.TradeService;

import love.sufficient.suffer.RecentlyPlantActivity;
import ui.widget.input.edit.InputFieldView;
import ui.widget.input.stepper.PriceStepperView;
import ui.widget.order.stoploss.StopLossProfitView;
import ui.widget.order.title.PriceTitleView;

public class OrderModifyFragment extends BaseOrderFragment {

    /**
     * Tag passed to every Logger2.print call in this fragment.
     */
    public String logTag = TextHelper.lookupPair("", "");

    public TextView productNameView;
    public TextView priceLeftText;
    /**
     * Pending price as text. setArguments sets it from the edited order, and each edit of the
     * price stepper replaces it; fillSlipWithValue, the margin calculation and the profit-change
     * text all read it.
     */
    public String priceValue = "";

    public PriceTitleView priceTitleSign;
    public TextView lotInput;
    public PriceStepperView priceInput;
    public TextView marginView;
    public TextView assetView;
    public TextView priceChangeView;
    public StopLossProfitView bottomView;
    public CheckBox lossWinCheck;
    public LinearLayout sellPriceLayout, buyPriceLayout;
    public TextView bidPriceTitle, askPriceTitle, expirePriceTitle, expirePointTitle;

    /**
     * Margin calculator, created in setArguments only after the order lookups succeed; the null
     * checks in the RxBus callbacks, initData and onTradeDataChanged cover the early-return case.
     */
    public PositionProfitCalc rangeHelper;

    /**
     * Created lazily on the first showLotDialog call and reused afterwards.
     */
    public ContractPropertyInfo contractInfo;
    /**
     * Last non-null list built from contractInfo; it is kept if a later build returns null.
     */
    public OrderList orderList;
    public CloseOrderDialog closeOrderDialog;
    public String expireText;
    /**
     * Taken from the arguments and used to look up the pending order; onOrderResult overwrites it
     * with the id from the reply.
     */
    public int accountId = 0;
    /**
     * Which input last gained focus: 1 is the price stepper, 3 the take-profit input, 4 the
     * stop-loss input. The default 0 matches no case, so hiding the keyboard clamps nothing.
     */
    public int focusedField = 0;

    public TextView dayTitle;

    /**
     * Main-thread refresh queue. Code 6 refills betSlip from priceValue, 5002 only redraws the
     * bottom panel, and 5006 reapplies ranges, quotes, panel, margin and errors. The no-argument
     * Handler binds to the Looper of the thread that builds the fragment. onDestroy sets it to
     * null, which is why every sender checks it first.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            int what = msg.what;
            switch (what) {
                //实时刷新最新价
                case 6:
                    // Recomputes betSlip for the newly typed priceValue and trade direction before
                    // the panel redraws with the current lot text, so the limits and errors shown
                    // match the new price.
                    OddsCalculator.fillSlipWithValue(baseOrder, order, betSlip, priceValue, tradeDirection, updateOrder.getInt(TextHelper.lookupPair("", "")));
                    bottomView.refresh(betSlip, lotInput.getText().toString(), order);
                    checkInputError();
                    break;

                //填充订单
                case 5002:
                    bottomView.refresh(betSlip, lotInput.getText().toString(), order);
                    break;
                //更新input输入范围和占用信息
                case 5006:
                    // Pushes betSlip's min, max, step and digits back into the stepper, because a
                    // quote update may have moved the allowed range.
                    updateInputRange(false);
                    refreshPriceView();
                    bottomView.refresh(betSlip, lotInput.getText().toString(), order);
                    updateMarginAndAsset();
                    checkInputError();
                    break;

            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_modify_apply;
    }

    @Override
    public void registerEvents() {

        // Delivered on the main thread. The bundle's int goes to onTradeDataChanged, which reloads
        // rangeHelper and then the margin. The try/catch keeps one bad event from ending the
        // subscription.
        addDisposable(RxBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        if (bundle != null) {
                            try {
                                onTradeDataChanged(bundle.getInt(TextHelper.lookupPair("", "")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }));


        // Sticky subscription, so the most recently posted bundle is delivered right after
        // subscribing. The payload is ignored and acts only as a trigger to recompute margin and
        // asset once rangeHelper exists.
        addDisposable(RxBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {

                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (OrderModifyFragment.this.rangeHelper != null) {
                                updateMarginAndAsset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Same trigger-only handling for a sticky Order event; the Order payload is not read.
        addDisposable(RxBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order payOrder) {
                        try {
                            if (OrderModifyFragment.this.rangeHelper != null) {
                                updateMarginAndAsset();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void setArguments(Bundle args) {
        // The lookups and field setup are done here rather than in onCreate, so everything is
        // ready before the view methods run.
        super.setArguments(args);

        if (args != null) {
            accountId = args.getInt(TextHelper.lookupPair("", ""));
            productId = args.getInt(TextHelper.lookupPair("", ""));

            // The pending order is found by accountId and the live quote by productId;
            // loadOrderInfo then fetches the product trading parameters into order, also by
            // productId.
            updateOrder = ProductManager.getInstance().findUpdateById(accountId);
            baseOrder = ProductManager.getInstance().findById(productId);

            loadOrderInfo();

            // Without the pending order, a product id or trading parameters the screen cannot be
            // built. It finishes the host activity, or, when not attached, switches the stored
            // main activity to a tab and pops every other activity. The return leaves rangeHelper
            // null.
            if (updateOrder == null || productId == 0 || order == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    // The main activity instance is kept in TempObjectStore under its simple class
                    // name plus TradeSession.mainNum.
                    RecentlyPlantActivity mainActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TradeSession.mainNum);
                    if (mainActivity != null) {
                        mainActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                }
                return;
            }

            productName = ProductManager.getInstance().getLocalizedName(updateOrder);
            expireText = ProductManager.getInstance().getLabel(updateOrder);

            // When the pending order has no label, the product's own label is used for expireText.
            if (TextUtils.isEmpty(expireText)) {
                expireText = ProductManager.getInstance().getLabel(baseOrder);
            }

            // Created only on this valid path; later null checks on rangeHelper tell whether setup
            // completed.
            rangeHelper = new PositionProfitCalc(productId, order);
            tradeDirection = updateOrder.getInt(TextHelper.lookupPair("", ""));
            priceValue = updateOrder.getString(TextHelper.lookupPair("", ""));
            // orderPrice keeps the original pending price, and updateProfitChange compares
            // priceValue against it.
            orderPrice = updateOrder.getString(TextHelper.lookupPair("", ""));
            orderType = baseOrder.getInt(TextHelper.lookupPair("", ""));
        }

    }


    @Override
    public void initView() {
        super.initView();

        productNameView = rootView.findViewById(R.id.proNameView);
        priceLeftText = rootView.findViewById(R.id.morder_input_price_left_text);
        priceTitleSign = rootView.findViewById(R.id.morder_title_price);
        lotInput = rootView.findViewById(R.id.morder_input_lot);
        priceInput = rootView.findViewById(R.id.morder_input_price);
        marginView = rootView.findViewById(R.id.margin_view);
        assetView = rootView.findViewById(R.id.asset_view);
        priceChangeView = rootView.findViewById(R.id.price_change_view);
        bottomView = rootView.findViewById(R.id.bottom_view);
        lossWinCheck = rootView.findViewById(R.id.ivLossWin);
        sellPriceLayout = rootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = rootView.findViewById(R.id.buy_price_layout);

        bidPriceTitle = rootView.findViewById(R.id.current_bid_price_title);
        currentBidPrice = rootView.findViewById(R.id.current_bid_price);
        currentAskPrice = rootView.findViewById(R.id.current_ask_price);
        askPriceTitle = rootView.findViewById(R.id.current_ask_price_title);
        dayTitle = rootView.findViewById(R.id.day_title);

        //挂单手数解释
        rootView.findViewById(R.id.pengding_lot_title).setOnClickListener(this);
        expirePriceTitle = rootView.findViewById(R.id.morder_title_expire_price);
        expirePointTitle = rootView.findViewById(R.id.morder_title_expire_point);
        bottomView.setPriceTypeView(expirePriceTitle, expirePointTitle);
        //显示颜色
        if (tradeDirection == 1) {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
            applyPriceColors(false);
        } else {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
            applyPriceColors(true);
        }

        if (GTConfig.instance().typefaceBold != null) {
            currentAskPrice.setTypeface(GTConfig.instance().typefaceBold);
            currentBidPrice.setTypeface(GTConfig.instance().typefaceBold);
        }

        if (GTConfig.instance().typefaceMedium != null) {
            marginView.setTypeface(GTConfig.instance().typefaceMedium);
            assetView.setTypeface(GTConfig.instance().typefaceMedium);
            priceChangeView.setTypeface(GTConfig.instance().typefaceMedium);
        }

        // A field of the edited order equal to 1 gives the day-expiry title; any other value gives
        // the week-expiry title. The chosen text is later copied into params on submit.
        if (updateOrder.getInt(TextHelper.lookupPair("", "")) == 1) {
            dayTitle.setText(MainApplication.getAppString(R.string.order_item_trade_expiry_day));
        } else {
            dayTitle.setText(MainApplication.getAppString(R.string.order_item_trade_expiry_week));
        }

        priceInput.setLongClickable(false);
        // Edits of the price field go to priceTextWatcher, and focus changes reach this fragment's
        // onFocusChange, which records focusedField.
        priceInput.setAfterTextChangedListener(priceTextWatcher);
        priceInput.getNumericInput().setOnFocusChangeListener(this);
        rootView.findViewById(R.id.morder_container_price);
        // Account type 1 gets the real-account button label and every other type the demo label;
        // resetConfirmButton repeats this choice.
        if (GTConfig.instance().getAccountType() == 1) {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_type_order_modity)));
        } else {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_type_order_modity)));
        }
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new StopLossProfitView.ErrorCheckListener() {
            @Override
            public void onErrorCheck() {
                checkInputError();
            }
        });

        // betSlip must exist before initData fills it. businessType 13 is the request type
        // registered with TradeSession and passed to TradeService.send.
        betSlip = new BetSlip();
        businessType = 13;
        // Shows or hides the stop-loss/take-profit panel and both of its title views together, so
        // they never disagree.
        lossWinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bottomView.setVisibility(View.VISIBLE);
                    expirePriceTitle.setVisibility(View.VISIBLE);
                    expirePointTitle.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                    expirePriceTitle.setVisibility(View.GONE);
                    expirePointTitle.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {

        priceTitleSign.setTitleView(R.string.order_title_price);
        priceTitleSign.setTitleViewVisible(View.GONE);
        productNameView.setText(productName);
        lotInput.setText(updateOrder.getString(TextHelper.lookupPair("", "")));

        // This local shadows the orderPrice field and holds a type code: 2 gives the limit-price
        // label and 4 the stop-price label. Any other value leaves the label unchanged.
        int orderPrice = updateOrder.getInt(TextHelper.lookupPair("", ""));
        if (orderPrice == 2) {
            priceLeftText.setText(MainApplication.getAppString(R.string.order_limit_price));
        } else if (orderPrice == 4) {
            priceLeftText.setText(MainApplication.getAppString(R.string.order_stop_price));
        }

        //订单未确认前的最新价
        OddsCalculator.fillSlipWithValue(baseOrder, order, betSlip, priceValue, tradeDirection, updateOrder.getInt(TextHelper.lookupPair("", "")));
        bottomView.setDefaultLoss(productId);
        // The panel receives the filled betSlip, the lot text and the product parameters, so its
        // stop-loss/take-profit ranges follow the current price.
        bottomView.setProductInfo(betSlip, lotInput.getText().toString(), order, updateOrder.getString(TextHelper.lookupPair("", "")));
        refreshPriceView();
        // Min, max, step and digits are applied to the stepper before its text is set below.
        updateInputRange(true);

        Logger2.print(logTag, TextHelper.lookupPair("", "") + updateOrder.getString(TextHelper.lookupPair("", "")));
        // The existing price is formatted to betSlip.digits decimal places before it is shown.
        priceInput.setText(NumberHelper.parseAndFormat(updateOrder.getString(TextHelper.lookupPair("", "")), betSlip.digits));
        params.putString(TextHelper.lookupPair("", ""), updateOrder.getString(TextHelper.lookupPair("", "")));
        // The panel starts hidden and is shown only when the order already has a stop-loss or a
        // take-profit above 0.
        bottomView.setVisibility(View.GONE);
        //修改的价格存在即显示止损或者止盈点
        if (updateOrder.getString(TextHelper.lookupPair("", "")) != null && !updateOrder.getString(TextHelper.lookupPair("", "")).isEmpty() && NumberHelper.parseFloatSafe(updateOrder.getString(TextHelper.lookupPair("", ""))) > 0f) {
            params.putString(TextHelper.lookupPair("", ""), updateOrder.getString(TextHelper.lookupPair("", "")));
            bottomView.setLossValue(updateOrder.getString(TextHelper.lookupPair("", "")));
            bottomView.setVisibility(View.VISIBLE);

            expirePriceTitle.setVisibility(View.VISIBLE);
            expirePointTitle.setVisibility(View.VISIBLE);
            lossWinCheck.setChecked(true);
        }

        // Take-profit case, checked the same way and independent of the stop-loss case; either one
        // alone is enough to show the panel.
        if (updateOrder.getString(TextHelper.lookupPair("", "")) != null && !updateOrder.getString(TextHelper.lookupPair("", "")).isEmpty() && NumberHelper.parseFloatSafe(updateOrder.getString(TextHelper.lookupPair("", ""))) > 0f) {
            params.putString(TextHelper.lookupPair("", ""), updateOrder.getString(TextHelper.lookupPair("", "")));
            bottomView.setProfitValue(updateOrder.getString(TextHelper.lookupPair("", "")));
            bottomView.setVisibility(View.VISIBLE);

            expirePriceTitle.setVisibility(View.VISIBLE);
            expirePointTitle.setVisibility(View.VISIBLE);
            lossWinCheck.setChecked(true);
        }

        //更新占用和资产
        if (this.rangeHelper != null) {
            this.rangeHelper.reload(productId, order);
            updateMarginAndAsset();
        }

        bindTradeRangeListener();
        updateProfitChange();
        // The dialog is built here, so showLotDialog relies on initData having run; before that
        // its exception is swallowed.
        closeOrderDialog = new CloseOrderDialog(hostActivity, MainApplication.getAppString(R.string.pending_order_lot), productName, expireText);

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadOrderInfo();
        if (uiHandler != null) {
            uiHandler.removeMessages(5002);
            uiHandler.sendEmptyMessage(5002);
        }
    }


    /**
     * Runs after each edit. It schedules one 5006 refresh, dropping any still-pending one so fast
     * typing collapses into one pass. For the price field it also updates priceValue and queues
     * code 6; that message runs after the 5006 refresh, so the slip is refilled with the new price
     * last.
     */
    public final InputFieldView.AfterTextChangedListener priceTextWatcher = new InputFieldView.AfterTextChangedListener() {

        @Override
        public void afterTextChanged(EditText editText, Editable s) {
            //优化延迟刷新
            if (uiHandler != null) {
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }

            if (TextUtils.isEmpty(editText.getText())) {
                StopLossProfitView previous = bottomView;
            }

            //挂单价格输入
            if (editText == priceInput.getNumericInput()) {
                priceValue = priceInput.getValueString();
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(6);
                }
            }
            // Validation also runs right away with the current betSlip, without waiting for the
            // queued messages.
            checkInputError();

        }
    };

    /**
     * Static entry points that simply call the instance methods of the given fragment.
     */
    public static void refreshMargin(OrderModifyFragment fragment) {
        fragment.updateMarginAndAsset();
    }

    public static boolean checkInputError(OrderModifyFragment fragment) {
        return fragment.checkInputError();
    }

    /**
     * 价格/止损/止盈错误校验
     *
     * @return 存在错误时返回 true
     */
    public final boolean checkInputError() {
        // The price error comes from OddsCalculator.parseDefault against betSlip's min and max,
        // and a non-empty string means an error. Any exception counts as an error, so
        // checkAndFillRequest then refuses to submit.
        try {
            String ss = priceInput.getText();
            //获取挂单价错误信息
            String priceError = OddsCalculator.parseDefault(betSlip.minPrice, betSlip.maxPrice, ss);
            if (!"".equals(priceError)) {
                priceTitleSign.setErrorColor();
            } else {
                priceError = "";
                priceTitleSign.setDefaultColor();
            }

            String lossWinPriceError = bottomView.checkError();

            // A price error takes precedence; the panel's error is shown only when the price is
            // valid, so the listener gets one message at a time.
            if (!"".equals(lossWinPriceError) && "".equals(priceError)) {
                priceError = lossWinPriceError;
            }

            // The message reaches the listener only while the fragment is visible, but the return
            // value is computed either way.
            if (isVisible() && this.listener != null) {
                this.listener.showError(priceError);
            }
            return !"".equals(priceError);

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Picks one of two colour schemes from the colour preference. With the matching preference,
     * true puts the red drawable behind the sell (bid) side, and false puts the green one behind
     * the buy (ask) side; the other scheme swaps red and green. The unhighlighted side always gets
     * a transparent background and the plain colours.
     */
    public final void applyPriceColors(boolean sellIsRed) {
        String logTag1 = logTag;
        if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
            Logger2.print(logTag1, TextHelper.lookupPair("", ""));
            if (sellIsRed) {
                Logger2.print(logTag1, TextHelper.lookupPair("", ""));
                //sell price icon tag and text view
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act2);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_e));

                //buy price icon tag and text view
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_b));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_c));

            } else {
                //sell price icon tag and text view
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_b));

                //buy price icon tag and text view
                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act2);
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_e));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        } else {
            Logger2.print(logTag1, TextHelper.lookupPair("", ""));
            if (sellIsRed) {
                Logger2.print(logTag1, TextHelper.lookupPair("", ""));
                //sell price icon tag and text view
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation2);
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_e));

                //buy price icon tag and text view
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_b));

            } else {
                Logger2.print(logTag1, TextHelper.lookupPair("", ""));
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                bidPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_b));
                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act_otation2);
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_e));
                askPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        }
    }


    /**
     * Rebuilds the property list on each call, keeps the previous list when the build returns
     * null, and shows the dialog only if some list exists. Any exception is swallowed, so the tap
     * does nothing.
     */
    public void showLotDialog() {

        try {
            if (contractInfo == null) {
                contractInfo = new ContractPropertyInfo(productId, orderType);
            }

            OrderList updateList = contractInfo.buildPropertyList();

            if (updateList != null) {
                orderList = updateList;
            }

            if (orderList != null) {
                closeOrderDialog.setData(orderList, order);
                closeOrderDialog.show();
            }
        } catch (Exception e) {

        }
    }

    public void updateInputRange(boolean initCurrent) {

        // The range label and the stepper limits both come from betSlip's min and max strings, so
        // they always agree.
        priceTitleSign.setRangeViewNoBracket(MainApplication.getAppString(R.string.order_create_pending_price_range), betSlip.minPrice, betSlip.maxPrice);

        priceInput.setMinSteps(betSlip.minStep);
        priceInput.setMin(NumberHelper.parseFloatSafe(betSlip.minPrice));
        priceInput.setMax(NumberHelper.parseFloatSafe(betSlip.maxPrice));
        // For a product with 5 digits this call is setDigits(14, 8, 5).
        priceInput.setDigits(betSlip.digits + 9, 8, betSlip.digits);

        priceInput.setDefalutValue(betSlip.defaultPrice);

        NumberHelper.parseDoubleSafe(order.getString(TextHelper.lookupPair("", "")));
        NumberHelper.parseDoubleSafe(order.getString(TextHelper.lookupPair("", "")));
        NumberHelper.parseDoubleSafe(order.getString(TextHelper.lookupPair("", "")));
    }

    public void onTradeDataChanged(int what) {
        // Reloads the calculator with the current product id and trading parameters, then redraws
        // the margin.
        if (this.rangeHelper != null) {
            this.rangeHelper.reload(productId, order);
            updateMarginAndAsset();
        }
    }

    public final void updateMarginAndAsset() {
        // Skipped while detached, because rootView and resources are needed.
        if (isAdded()) {

            // The lot view is looked up again from rootView. A non-numeric lot parses to 0.
            lotInput = rootView.findViewById(R.id.morder_input_lot);
            float optLot = StringParser.parseFloatOrZero(lotInput.getText().toString());
            float optPrice = NumberHelper.parseFloatSafe(priceValue);
            if (marginView != null && this.order != null && this.rangeHelper != null) {
                // The margin text is rangeHelper.formatWithRate of the lot, a numeric field of the
                // parameters, the direction and the typed price, followed by a text field of
                // order.
                String margin = this.rangeHelper.formatWithRate(optLot, NumberHelper.parseFloatSafe(order.getString(TextHelper.lookupPair("", ""))), this.tradeDirection, optPrice) + order.getString(TextHelper.lookupPair("", ""));
                marginView.setText(margin);

                String assetText = "";
                // The asset line is just getTitle(): a field of the current product followed by a
                // string resource.
                assetText += getTitle();
                assetView.setText(assetText);
            }
        }
    }

    // 重新取产品的交易参数
    public final void loadOrderInfo() {
        // Can leave order null; setArguments checks for that before continuing.
        order = ProductManager.getInstance().findById(productId);
    }

    // 最新的买价与卖价
    public final void refreshPriceView() {
        // Both quotes come from baseOrder, which onPriceUpdate replaces when a new quote for this
        // product arrives.
        currentAskPrice.setText(baseOrder.getString(TextHelper.lookupPair("", "")));
        currentBidPrice.setText(baseOrder.getString(TextHelper.lookupPair("", "")));
    }

    // 挂单价从原价改为新价时，该手数的盈亏变动
    public final String calcChangeRate(String curPrice, String basePrice, String currency) {
        // Returns "" when any input is empty, and the caller then skips the update. Otherwise the
        // result is (new - old price) × lot × a per-lot amount from order, at scale 2. For
        // example, (1.2050 - 1.2000) × 2 × 100000 gives about 1000.
        if (TextUtils.isEmpty(curPrice) || TextUtils.isEmpty(basePrice) || TextUtils.isEmpty(currency)) {
            return "";
        }
        double amount = NumberHelper.parseDoubleSafe(order.getString(TextHelper.lookupPair("", "")));
        double lot = NumberHelper.parseDoubleSafe(lotInput.getText().toString());
        return NumberHelper.formatScaledDouble((NumberHelper.parseDoubleSafe(curPrice) - NumberHelper.parseDoubleSafe(basePrice)) * lot * amount, 2);
    }

    public final String getTitle() {
        return ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", "")) + MainApplication.getAppString(R.string.app_tmp_title3);
    }

    public final void updateProfitChange() {
        // Both the trading parameters and the quote must be loaded.
        if (this.order == null || this.baseOrder == null) {
            return;
        }

        String currency = order.getString(TextHelper.lookupPair("", ""));
        String curPrice = this.priceValue;
        String basePrice = this.orderPrice;
        // Compares the typed priceValue with the original orderPrice saved in setArguments. An
        // empty result leaves the previous text on screen.
        String changeRate = calcChangeRate(curPrice, basePrice, currency);
        if (TextUtils.isEmpty(changeRate)) {
            return;
        }

        String changeText = MainApplication.getAppString(R.string.order_title_change_profit, currency, changeRate);
        priceChangeView.setText(changeText);
    }

    public final void bindTradeRangeListener() {
        // Clamps a value only when the keyboard closes, so the user can type partial numbers
        // freely. focusedField chooses the field.
        KeyboardWatcher.attach(getActivity(), new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                Logger2.print(logTag, TextHelper.lookupPair("", "") + focusedField);
                switch (focusedField) {
                    case 1:
                        OddsCalculator.clampPartyValue(false, betSlip.minPrice, betSlip.maxPrice, priceInput);
                        break;
                    case 3:
                        // For take-profit and stop-loss, the panel's point mode picks the point
                        // range; otherwise the win or loss price range is used.
                        OddsCalculator.clampPartyValue(
                                false,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMin : bottomView.getTradeRangeModel().winMin,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMax : bottomView.getTradeRangeModel().winMax,
                                bottomView.winStepper);
                        break;
                    case 4:
                        OddsCalculator.clampPartyValue(
                                false,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMin : bottomView.getTradeRangeModel().lossMin,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMax : bottomView.getTradeRangeModel().lossMax,
                                bottomView.lossStepper);
                        break;
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Validates again when the fragment becomes visible, because checkInputError skips the
        // listener while hidden.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkInputError();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bottomView.handleFocusChange(v, hasFocus);
        checkInputError();

        if (v == bottomView.getWinInput()) {
            this.focusedField = 3;
        } else if (v == bottomView.getLossInput()) {
            this.focusedField = 4;
        } else if (v == priceInput.getNumericInput()) {
            this.focusedField = 1;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the pending-lot title opens the lot explanation dialog.
        if (v.getId() == R.id.pengding_lot_title) {
            showLotDialog();
        }
    }

    @Override
    public boolean checkAndFillRequest() {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
        priceInput.getNumericInput().clearFocus();
        bottomView.clearInputFocus();

        if (this.checkInputError()) {
            return false;
        }

        if (!OddsCalculator.checkAccessDefault(getActivity(), updateOrder.getInt(TextHelper.lookupPair("", "")), updateOrder.getInt(TextHelper.lookupPair("", "")), true)) {
            return false;
        }


        try {
            //添加到单例队列
            requestSeq = TradeSession.curSeq++;
            TradeSession.instance().addSeqList(String.valueOf(requestSeq), String.valueOf(businessType));
            //消息参数填充
            requestJson.put(TextHelper.lookupPair("", ""), updateOrder.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""), updateOrder.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""), updateOrder.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""), updateOrder.getString(TextHelper.lookupPair("", "")));
            // The new price is taken straight from the stepper text, not from priceValue.
            requestJson.put(TextHelper.lookupPair("", ""), priceInput.getText());
            requestJson.put(TextHelper.lookupPair("", ""), updateOrder.getInt(TextHelper.lookupPair("", "")));
            //检测止损
            String lossPrice = bottomView.getLossPrice();
            //检测止盈
            String profitPrice = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String winPoint = bottomView.getWinPoint();

            requestJson.put(TextHelper.lookupPair("", ""), lossPrice);
            requestJson.put(TextHelper.lookupPair("", ""), profitPrice);
            requestJson.put(TextHelper.lookupPair("", ""), updateOrder.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            // A constant 0 is written for this field.
            requestJson.put(TextHelper.lookupPair("", ""), 0);
            requestJson.put(TextHelper.lookupPair("", ""), requestSeq);

            // A stop-loss or take-profit that parses to zero is stored in params as an empty
            // string instead of the number.
            if (!NumberHelper.isZero(NumberHelper.parseFloatSafe(requestJson.optString(TextHelper.lookupPair("", ""))))) {
                params.putString(TextHelper.lookupPair("", ""), requestJson.optString(TextHelper.lookupPair("", "")));
            } else {
                params.putString(TextHelper.lookupPair("", ""), "");
            }

            if (!NumberHelper.isZero(NumberHelper.parseFloatSafe(requestJson.optString(TextHelper.lookupPair("", ""))))) {
                params.putString(TextHelper.lookupPair("", ""), requestJson.optString(TextHelper.lookupPair("", "")));
            } else {
                params.putString(TextHelper.lookupPair("", ""), "");
            }

            boolean pointType = bottomView.getPointType();
            params.putBoolean(TextHelper.lookupPair("", ""), pointType);

            // A point string ending in one looked-up suffix gets another looked-up text appended
            // before it is stored.
            if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(TextHelper.lookupPair("", ""))) {
                lossPoint = lossPoint + TextHelper.lookupPair("", "");
            }
            if (!TextUtils.isEmpty(winPoint) && winPoint.endsWith(TextHelper.lookupPair("", ""))) {
                winPoint = winPoint + TextHelper.lookupPair("", "");
            }

            params.putString(TextHelper.lookupPair("", ""), lossPoint);
            params.putString(TextHelper.lookupPair("", ""), winPoint);

            params.putString(TextHelper.lookupPair("", ""), lossPrice);
            params.putString(TextHelper.lookupPair("", ""), profitPrice);
            params.putString(TextHelper.lookupPair("", ""), updateOrder.getString(TextHelper.lookupPair("", "")));
            params.putString(TextHelper.lookupPair("", ""), dayTitle.getText().toString());
            params.putString(TextHelper.lookupPair("", ""), priceLeftText.getText().toString());
            params.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            params.putString(TextHelper.lookupPair("", ""), this.productName);
            params.putInt(TextHelper.lookupPair("", ""), accountId);
            params.putInt(TextHelper.lookupPair("", ""), productId);
            params.putInt(TextHelper.lookupPair("", ""), this.tradeDirection);

            params.putInt(TextHelper.lookupPair("", ""), updateOrder.getInt(TextHelper.lookupPair("", "")));
            params.putString(TextHelper.lookupPair("", ""), requestJson.optString(TextHelper.lookupPair("", "")));


        } catch (Exception e) {
        }

        // Three pairs of params values are compared at the precision given by a field of order.
        // When every pair matches, the request is refused with a reason from ConfigCenter's asset
        // config.
        if (NumberHelper.equalsAtScale(NumberHelper.parseFloatSafe(params.getString(TextHelper.lookupPair("", ""))), NumberHelper.parseFloatSafe(params.getString(TextHelper.lookupPair("", ""))), order.getInt(TextHelper.lookupPair("", "")))
                && NumberHelper.equalsAtScale(NumberHelper.parseFloatSafe(params.getString(TextHelper.lookupPair("", ""))), NumberHelper.parseFloatSafe(params.getString(TextHelper.lookupPair("", ""))), order.getInt(TextHelper.lookupPair("", "")))
                && NumberHelper.equalsAtScale(NumberHelper.parseFloatSafe(params.getString(TextHelper.lookupPair("", ""))), NumberHelper.parseFloatSafe(params.getString(TextHelper.lookupPair("", ""))), order.getInt(TextHelper.lookupPair("", "")))) {

            String reason = ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));

            if (this.listener != null) {
                this.listener.showError(reason);
            }

            return false;
        }

        return true;

    }

    @Override
    public void resetConfirmButton() {
        super.resetConfirmButton();
        if (GTConfig.instance().getAccountType() == 1) {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_type_order_modity)));
        } else {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_type_order_modity)));
        }
    }

    @Override
    public void onOrderResult(int seq, int accountId, Order order) {
        if (requestSeq == seq) {
            this.accountId = accountId;
            if (order != null) {
                params.putInt(TextHelper.lookupPair("", ""), accountId);
                params.putString(TextHelper.lookupPair("", ""), productName);
                params.putString(TextHelper.lookupPair("", ""), expireText);
                params.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));

                params.putString(TextHelper.lookupPair("", ""), TimeFormatter.getInstance().format(order.getInt(TextHelper.lookupPair("", ""))));

                //最新价格进行四舍五入
                params.putString(TextHelper.lookupPair("", ""), NumberHelper.parseAndFormat(order.getString(TextHelper.lookupPair("", "")), this.order.getInt(TextHelper.lookupPair("", ""))));

                String lossPriceStr;
                String profitPriceStr = "";

                // As on submit, a zero stop-loss or take-profit from the reply becomes an empty
                // string, and the panel saves the values for this product.
                if (!NumberHelper.isZero(NumberHelper.parseFloatSafe(order.getString(TextHelper.lookupPair("", ""))))) {
                    params.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
                    lossPriceStr = params.getString(TextHelper.lookupPair("", ""));
                } else {
                    params.putString(TextHelper.lookupPair("", ""), "");
                    lossPriceStr = "";
                }

                if (!NumberHelper.isZero(NumberHelper.parseFloatSafe(order.getString(TextHelper.lookupPair("", ""))))) {
                    params.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
                    profitPriceStr = params.getString(TextHelper.lookupPair("", ""));
                } else {
                    params.putString(TextHelper.lookupPair("", ""), "");
                }

                if (this.bottomView != null) {
                    this.bottomView.updateSavedValues(productId, lossPriceStr, profitPriceStr);
                }

                // Copies three params values from one key to another after the reply fields are
                // filled.
                params.putString(TextHelper.lookupPair("", ""), params.getString(TextHelper.lookupPair("", "")));
                params.putString(TextHelper.lookupPair("", ""), params.getString(TextHelper.lookupPair("", "")));
                params.putString(TextHelper.lookupPair("", ""), params.getString(TextHelper.lookupPair("", "")));

            }
            if (this.listener != null) {
                this.listener.onSubmitResult(this.params);
            }
            resetConfirmButton();
        }
    }

    /**
     * 持仓信息和最新价
     *
     * @param order
     */
    @Override
    public void onPriceUpdate(Order order) {
        // A quote for another product, or a null one, only refreshes the profit-change text. A
        // quote for this product becomes baseOrder and refills betSlip, then queues one coalesced
        // 5006 refresh. Exceptions are swallowed.
        super.onPriceUpdate(order);
        try {
            if (order == null || this.productId != order.getInt(TextHelper.lookupPair("", ""))) {
                updateProfitChange();
            } else {
                baseOrder = order;
                if (this.betSlip != null) {
                    OddsCalculator.fillSlipWithValue(order, this.order, betSlip, this.priceValue, tradeDirection, updateOrder.getInt(TextHelper.lookupPair("", "")));
                    if (uiHandler != null) {
                        uiHandler.removeMessages(5006);
                        uiHandler.sendEmptyMessage(5006);
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onDestroy() {
        // Clears every pending message before nulling the handler, so no queued refresh runs on a
        // destroyed view.
        super.onDestroy();

        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;

        if (closeOrderDialog != null) {
            closeOrderDialog.dismiss();
            closeOrderDialog = null;
        }

        if (this.bottomView != null) {
            this.bottomView.release();
        }
    }


    @Override
    public void sendRequest() {

        // A non-zero return means the send failed: the listener is told, the button is reset, and
        // a tip dialog opens. Code 97 takes its text from one tip key and every other code from
        // another.
        int sendCode = TradeService.getInstance().send(businessType, requestJson.toString());
        if (sendCode != 0) {
            if (listener != null) {
                listener.onSendFailed();
            }
            resetConfirmButton();

            String remindText;

            if (sendCode == 97) {
                remindText = ConfigCenter.getInstance().tipConfig.optString(TextHelper.lookupPair("", ""));
            } else {
                remindText = ConfigCenter.getInstance().tipConfig.optString(TextHelper.lookupPair("", ""));
            }
            ConfirmDialog.showWithBackButton(getActivity(), remindText);
        }
    }
}
