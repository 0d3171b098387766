/*
 * Drives a pending-order form: a price input, a lot input with preset lot chips, an order-type
 * popup with two choices, an expiry radio group, an optional stop-loss/take-profit panel
 * (bottomView) and two price panels that pick the trade direction. Edits reach textWatcher, which
 * posts coalesced uiHandler messages; those recompute betSlip through OddsCalculator from order,
 * orderDetail, inputPrice, tradeMode and orderType, then refresh input limits, the panel, the
 * margin text and validation. setArguments loads the product and subscribes to events, bindViews
 * wires the views and creates betSlip and marginCalculator, and refreshData resets everything, so
 * bindViews must run before refreshData or any handler message. submitOrder validates and fills
 * orderJson and orderRequest, onConfirmClick sends orderJson through TradeService, and
 * onOrderUpdated accepts only the reply whose sequence equals requestSeq.
 */
package channel.recognize.badly.fall;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.dialog4.ConfirmDialog;
import app.core.MainApplication;
import bus.EventHub;
import betting.odds.OddsCalculator;
import channel.aware.restore.original.AirlinePrevious;

import client.shoot.where.link.ParticularlySign;

import com.base.common.GTConfig;

import app.trade.contract.ContractPropertyInfo;
import orders.OrderList;
import dismiss.DismissListener;
import fresh.grave.camera.support.FoundFurniture;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import keyboard.KeyboardWatcher;
import large.sexual.trend.temporary.OfferParty;

import listener.ItemClickListener;
import app.log.Logger2;
import closedialog.CloseOrderDialog;
import app.home.PositionProfitCalc;
import model.Order;
import app.dialog5.ConfirmNoteDialog;
import number.NumberHelper;
import fragment.BaseOrderFragment;
import app.order.OrderBaseActivity;
import wallet.popup.ProductPriceSelectPopup;
import app.data.ProductManager;
import screen.ScreenMetrics;
import account.AppSession;
import slip.BetSlip;
import app.stats.LogBuffer;
import obletra.girdler.TermCrash;
import app.util4.TextHelper;
import app.theme.ThemeColors;
import time.TimeFormatter;
import trade.TradeService;

/**
 * 挂单下单fragment
 */
public class AngerSun extends BaseOrderFragment {
    public TextView currentAskPriceTitle;
    /**
     * setTradeMode and updateDirectionState keep exactly one of sellPriceLayout and buyPriceLayout
     * selected; applyPriceTheme gives the selected-looking one a drawable background and makes the
     * other transparent.
     */
    public LinearLayout sellPriceLayout;
    public TextView currentBidPriceTitle;
    public TextView priceChangeView;
    public LinearLayout buyPriceLayout;

    /**
     * Checking it shows bottomView and both expire price/point views, and unchecking hides all
     * three; nothing else in this class reads its state.
     */
    public CheckBox lossWinCheck;
    public TextView marginView;
    public TextView assetView;
    /**
     * Handed to bottomView through setPriceTypeView in bindViews, so the panel drives its content;
     * its visibility follows lossWinCheck.
     */
    public TextView expirePointView;
    public TextView expirePriceView;
    public TextView priceLeftText;
    /**
     * Holds one TextView per preset lot built by buildLotList; a child's index is the value
     * compared with selectedLotIndex when highlighting.
     */
    public LinearLayout lotListLayout;
    public View expireTextView;
    /**
     * Its listener writes expiryType, which submitOrder sends in orderJson and turns into a day or
     * week label.
     */
    public RadioGroup expireGroup;

    // ---- Input views ----
    public OfferParty lotInput = null;
    /**
     * Edits here copy its value into inputPrice and post message 6; onFocusChange sets
     * focusedField to 1 when it gains or loses focus.
     */
    public OfferParty priceInput = null;

    // ---- State ----
    public String inputPrice = "";
    // 订单类型：2=限价，4=止损
    public int orderType = 2;
    /**
     * Becomes 2 when the weeks radio is checked and 1 for any other checked id; submitOrder maps 1
     * to the day label and every other value to the week label.
     */
    public int expiryType = 2;
    /**
     * Set by onFocusChange to 1 for price, 2 for lot, 3 for the win input and 4 for the loss
     * input; checkTradeRange reads it when the keyboard hides, and the starting 0 matches no case,
     * so nothing is clamped before the first focus change.
     */
    public int focusedField = 0;

    public ParticularlySign priceTitle;
    public ParticularlySign lotTitle;
    /**
     * Stop-loss/take-profit panel: its getErrorText feeds validateInput, its getters supply the
     * stop values in submitOrder, and onOrderUpdated writes server-confirmed stops back into it.
     */
    public AirlinePrevious bottomView;

    /**
     * Built in bindViews from productId and orderDetail, rebuilt by reloadCalculator, and reloaded
     * in place by updateProduct and refreshAsset; computeMargin uses it to format the margin text.
     */
    public PositionProfitCalc marginCalculator;
    public Order tempOrder;
    public ContractPropertyInfo contractProvider;
    /**
     * Keeps the last non-null list built by contractProvider, so showLotDialog can still show an
     * earlier list when a rebuild returns null.
     */
    public OrderList contractInfo;

    // 手数弹窗
    public CloseOrderDialog lotDialog;
    /**
     * Built lazily on the first showOrderTypePopup and reused afterwards; onDetach dismisses it.
     */
    public ProductPriceSelectPopup orderTypePopup;
    /**
     * Built once on first use by showExpireDialog and reused for later clicks.
     */
    public ConfirmNoteDialog expireDialog;

    /**
     * Filled from the trade_type_list array when the popup is first built; index 0 selects
     * orderType 2 and any other index selects 4.
     */
    public String[] tradeTypes;
    public String logTag = TextHelper.lookupPair("", "");

    // 当前选中手数索引
    public int selectedLotIndex = -1;
    /**
     * Text of the chip last clicked; textWatcher compares the lot input with it to drop the
     * highlight once the user types a different value.
     */
    public String selectedLotText = "";
    public String categoryName;
    public String argSymbol = "";

    // ---- Handler ----
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger2.print(logTag, TextHelper.lookupPair("", "") + msg.what);
            // Codes other than 6, 5002 and 5006 are dropped; code 6 falls through to the block
            // after this if.
            if (msg.what != 6) {
                if (msg.what == 5002) {
                    try {
                        // false keeps the lot text the user typed and only reapplies lot limits
                        // and the chip list.
                        buildLotList(false);
                        if (lotInput != null) {
                            updateMarginView();
                        }
                        // Any exception in these steps ends the message quietly, so later steps
                        // such as this panel refresh are skipped.
                        bottomView.refreshProductInfo(betSlip, lotInput.getText(), orderDetail);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else if (msg.what == 5006) {
                    try {
                        // betSlip is recomputed first because applyPriceLimitsFor reads its min,
                        // max, step, digits and default price.
                        loadBetSlip();
                        applyPriceLimitsFor(AngerSun.this,false);
                        bottomView.refreshProductInfo(betSlip, lotInput.getValueString(), orderDetail);
                        updateMarginView();
                        validateInput();
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            }
            try {
                // Message 6 path: recomputes betSlip from the latest typed price, pushes the new
                // ranges into the panel and re-validates, without touching the price input limits
                // or the margin.
                OddsCalculator.fillSlipWithValue(order, orderDetail, betSlip, inputPrice, tradeMode, orderType);
                bottomView.refreshProductInfo(betSlip, lotInput.getValueString(), orderDetail);
                validateInput();
            } catch (Exception e) {
            }
        }
    };

    /**
     * A null product is ignored. loadLotData takes productId, contract type and orderDetail from
     * the new order, TradeService is pointed at the product ids, the margin calculator is reloaded
     * for the new product, and refreshData resets every input.
     */
    public void updateProduct(Order product) {
        if (product != null) {
            order = product;
            loadOrderState();
            TradeService.getInstance().setProduct(ProductManager.getInstance().mergeIdsWithExtra(order.getInt(TextHelper.lookupPair("", ""))));
            loadLotData();
            if (marginCalculator != null) {
                marginCalculator.reload(productId, orderDetail);
                updateMarginView();
            }
            refreshData();
        }
    }

    /** 处理买卖方向切换 */
    public final void applyDirection(int mode) {
        if (mode == 2) {
            applyPriceTheme(true);
            updateDirectionState(true);
        } else {
            applyPriceTheme(false);
            updateDirectionState(false);
        }
    }



    /**
     * 手数/价格区域TextWatcher
     */
    public final FoundFurniture.TextChangeListener textWatcher = new FoundFurniture.TextChangeListener() {
        @Override
        public void onTextChanged2(EditText editText, Editable editable) {
            if (TextUtils.isEmpty(editText.getText())) {
                AirlinePrevious previous = bottomView;
            }

            if (editText == priceInput.getNumericInput()) {
                // 实时计算新价格
                inputPrice = priceInput.getValueString();
                if (uiHandler != null) {
                    uiHandler.removeMessages(6);
                    uiHandler.sendEmptyMessage(6);
                }
            } else if (editText == lotInput.getNumericInput()) {
                // 同步手数输入，更新保证金
                AngerSun.updateMarginFor(AngerSun.this);
                updateChangeFor(AngerSun.this);
                // 检测是否仍匹配预设手数列表，若不匹配则清除高亮状态
                String newLotText = editText.getText().toString();
                // Example: chip "0.10" was clicked, then the user edits the text to "0.1"; the
                // strings differ, so the index becomes -1 and every chip loses its highlight.
                if (selectedLotIndex != -1 && !selectedLotText.equals(newLotText)) {
                    selectedLotIndex = -1;
                    highlightLotsFor(AngerSun.this);
                }
            }
            // Posted for lot edits as well, so panel ranges and margin follow the lot too;
            // removing first keeps a single pending 5006.
            if (uiHandler != null) {
                uiHandler.removeMessages(5006);
                uiHandler.sendEmptyMessage(5006);
            }
            validateFor(AngerSun.this);
        }
    };



    /** 切换买卖模式，触发完整刷新 */
    public final void setTradeMode(int mode) {
        this.tradeMode = mode;
        if (OrderBaseActivity.instance != null) {
            OrderBaseActivity.instance.tabIndex = mode;
        }

        // Mode 2 selects the sell panel; every other mode selects the buy panel.
        if(tradeMode==2) {
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
        }else{
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        }

        // The slip is recomputed for the new direction before limits are applied and the price
        // input is reset to betSlip.defaultPrice, since each of those reads the updated slip.
        OddsCalculator.fillSlipWithValue(order, orderDetail, betSlip, inputPrice, tradeMode, orderType);
        applyPriceLimits(false);
        priceInput.setText(betSlip.defaultPrice);
        bottomView.setProductInfo(betSlip, lotInput.getValueString(), orderDetail);
        updateMarginView();
        updateChangeProfit();
    }



    /**
     * priceLeftText's selected state doubles as the open flag: a second click clears it and
     * dismisses the popup, and the popup's item click clears it as well.
     */
    public void togglePriceTypePopup() {
        if (priceLeftText.isSelected()) {
            priceLeftText.setSelected(false);
            if (orderTypePopup != null) {
                orderTypePopup.dismissPopup();
            }
        } else {
            priceLeftText.setSelected(true);
            showOrderTypePopup();
        }
    }

    /**
     * 验证输入合法性（价格范围 + 手数范围 + 止盈止损），有错误时返回true
     */
    public final boolean validateInput() {
        boolean valid;
        try {
            String priceStr = priceInput.getText();
            // OddsCalculator returns an empty string when the price lies in betSlip's range; any
            // other text is the warning to show.
            String priceWarning = OddsCalculator.parseDefault(betSlip.minPrice, betSlip.maxPrice, priceStr);

            String hintText;
            if (!"".equals(priceWarning)) {
                hintText = priceWarning;
                priceTitle.setErrorColor();
            } else {
                priceTitle.setDefaultColor();
                hintText = "";
            }

            String lotStr = lotInput.getText();
            // Three orderDetail values and the typed lot go to OddsCalculator; an empty result
            // again means no problem.
            String lotWarning = OddsCalculator.validateAmount(
                    orderDetail.getString(TextHelper.lookupPair("", "")),
                    orderDetail.getString(TextHelper.lookupPair("", "")),
                    orderDetail.getString(TextHelper.lookupPair("", "")),
                    lotStr);
            if (!"".equals(lotWarning)) {
                lotTitle.setErrorColor();
                if ("".equals(hintText)) {
                    hintText = lotWarning;
                }
            } else {
                lotTitle.setDefaultColor();
            }

            String stopWarning = bottomView.getErrorText();
            if (!"".equals(stopWarning) && "".equals(hintText)) {
                hintText = stopWarning;
            }

            // The hint is pushed only while the fragment is visible and a listener is set, but the
            // return value is computed either way.
            if (isVisible() && listener != null) {
                listener.showHint(hintText);
            }
            valid = "".equals(hintText);
        } catch (Exception e) {
            return true;
        }
        return !valid;
    }

    /**
     * 展示订单有效期说明对话框
     */
    public void showExpireDialog() {
        if (expireDialog == null) {
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.order_expire));
            builder.content(MainApplication.getAppString(R.string.order_expire_tips1));
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));
            expireDialog = builder.build(getActivity());
        }
        expireDialog.show();
    }

    /**
     * 获取资产文本
     */
    public final String getAssetText() {
        String assetBalance = ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", ""));
        return assetBalance + MainApplication.getAppString(R.string.app_tmp_title3);
    }

    /**
     * Two branches keyed on the colour preference differ only in the drawables used. With true the
     * sell panel gets the drawable and its bid title and price use color_e while the buy panel
     * goes transparent; with false the roles swap.
     */
    public final void applyPriceTheme(boolean isBuyMode) {
        String colorConfig = GTConfig.instance().getPrefColorConfig();
        if (colorConfig.equals(TextHelper.lookupPair("", ""))) {
            Logger2.print(logTag, TextHelper.lookupPair("", ""));
            if (isBuyMode) {
                Logger2.print(logTag, TextHelper.lookupPair("", ""));
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act2);
                currentBidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_e));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_b));
                currentAskPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
            } else {
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentBidPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_b));
                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act2);
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_e));
                currentAskPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        } else {
            Logger2.print(logTag, TextHelper.lookupPair("", ""));
            if (isBuyMode) {
                Logger2.print(logTag, TextHelper.lookupPair("", ""));
                sellPriceLayout.setBackgroundResource(R.drawable.app_img_jy_green_act_otation2);
                currentBidPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_e));
                buyPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentAskPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_b));
            } else {
                Logger2.print(logTag, TextHelper.lookupPair("", ""));
                sellPriceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                currentBidPriceTitle.setTextColor(getResources().getColor(R.color.color_c));
                currentBidPrice.setTextColor(getResources().getColor(R.color.color_b));
                buyPriceLayout.setBackgroundResource(R.drawable.app_img_jy_red_act_otation2);
                currentAskPrice.setTextColor(getResources().getColor(R.color.color_e));
                currentAskPriceTitle.setTextColor(getResources().getColor(R.color.color_e));
            }
        }
    }

    /**
     * Finds the lot input again from rootView on every call, so it needs the view tree; the float
     * lot, a per-lot amount parsed from orderDetail, tradeMode and inputPrice go to
     * marginCalculator.formatTotal, which returns the display text.
     */
    public final String computeMargin() {
        lotInput = (OfferParty) this.rootView.findViewById(R.id.morder_input_lot);
        float lot = lotInput.getFloatValue();
        float amount = NumberHelper.parseFloatSafe(this.orderDetail.getString(TextHelper.lookupPair("", "")));
        return this.marginCalculator.formatTotal(lot, amount, this.tradeMode, this.inputPrice);
    }

    /**
     * 构建预设手数列表
     */
    public final void buildLotList(boolean setDefaultValue) {
        if (GTConfig.instance().getAccountType() != 0 && this.orderDetail != null) {
            try {
                double minLot = NumberHelper.parseDoubleSafe(this.orderDetail.getString(TextHelper.lookupPair("", "")));
                double maxLot = NumberHelper.parseDoubleSafe(this.orderDetail.getString(TextHelper.lookupPair("", "")));
                double lotStep = NumberHelper.parseDoubleSafe(this.orderDetail.getString(TextHelper.lookupPair("", "")));
                lotInput.setMin(minLot);
                lotInput.setMax(maxLot);
                lotInput.setMinSteps(lotStep);
                lotInput.setDigits(this.orderDetail.getString(TextHelper.lookupPair("", "")));
                //设置交易手数提示范围
                lotTitle.setRangeViewNoBracket(MainApplication.getAppString(R.string.order_create_pending_lot_range),
                        MainApplication.getAppString(R.string.order_hint_lot, NumberHelper.parseAndFormat(String.valueOf(minLot), NumberHelper.defaultScale)),
                        MainApplication.getAppString(R.string.order_hint_lot, NumberHelper.parseAndFormat(String.valueOf(maxLot), NumberHelper.defaultScale)));
                // With true the lot is reset to defaultLot at two decimals and the cursor moved to
                // the end; refreshData passes true through applyPriceLimits, handler and event
                // paths pass false.
                if (setDefaultValue) {
                    //设置默认手数
                    lotInput.setText(NumberHelper.parseAndFormat(defaultLot, 2));
                    lotInput.getNumericInput().setSelection(lotInput.getText().length());
                }
                //设置默认值手数选择列表
                String raw = this.orderDetail.getString(TextHelper.lookupPair("", ""));
                String[] split = null;
                // The raw list is split only when it contains the separator, so a single value
                // with no separator leaves split null and the chip row hidden.
                if (!TextUtils.isEmpty(raw) && raw.contains(TextHelper.lookupPair("", ""))) {
                    split = raw.split(TextHelper.lookupPair("",""));
                }

                if(split!=null && split.length>=1) {
                    // Set to 0 before the loop, so only the first chip can start highlighted, and
                    // only when its text equals the current lot text; example: three values with
                    // the lot input showing the first one highlights chip 0.
                    selectedLotIndex = 0;
                    lotListLayout.removeAllViews();
                    for (int i = 0; i < split.length; i++) {
                        final String value = split[i];
                        final int finalI = i;
                        final TextView textView = new TextView(context);
                        textView.setTextSize(14f);
                        textView.setGravity(Gravity.CENTER);
                        if (GTConfig.instance().typefaceMedium != null) {
                            textView.setTypeface(GTConfig.instance().typefaceMedium);
                        }
                        if (selectedLotIndex == i && value.equals(lotInput.getText())) {
                            textView.setTextColor(ThemeColors.getInstance().iconColor);
                            textView.setBackgroundResource(R.drawable.common_corner_color_k);
                        } else {
                            textView.setTextColor(ThemeColors.getInstance().surfaceColor);
                            textView.setBackgroundResource(R.drawable.trade_input_bg);
                        }

                        // -1 is MATCH_PARENT; weight 1 gives each chip an equal share of the row.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                        layoutParams.weight = 1f;
                        if (i < split.length - 1) {
                            // A 10dp gap, converted with the screen density, goes after every chip
                            // but the last.
                            layoutParams.rightMargin = (int) (ScreenMetrics.getInstance().getDensity(context) * 10f);
                        }

                        textView.setLayoutParams(layoutParams);
                        textView.setText(value);
                        // The text is set first and the index and text are stored after it, so the
                        // selection ends on this chip even if the text watcher has just reset the
                        // previous one.
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                lotInput.setText(value);
                                lotInput.getNumericInput().setSelection(lotInput.getText().length());
                                selectedLotIndex = finalI;
                                selectedLotText = value;
                                highlightLotsFor(AngerSun.this);
                            }
                        });
                        lotListLayout.addView(textView);
                    }

                    lotListLayout.setVisibility(View.VISIBLE);
                }else{
                    lotListLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                return;
            }
        } else if (setDefaultValue) {
            // Account type 0 or no orderDetail: with a reset request the lot gets a fixed default
            // text and the chip row is hidden; without one nothing changes.
            lotInput.setText(TextHelper.lookupPair("", ""));
            lotInput.getNumericInput().setSelection(lotInput.getText().length());
            lotListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示手数信息弹窗
     */
    public void showLotDialog() {
        try {
            if (contractProvider == null) {
                contractProvider = new ContractPropertyInfo(productId, contractType);
            }
            OrderList orderLists = contractProvider.buildPropertyList();
            if (orderLists != null) {
                contractInfo = orderLists;
            }
            if (contractInfo != null) {
                lotDialog.setData(contractInfo, orderDetail);
                lotDialog.show();
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 应用价格输入限制（最小价位、范围、小数位数）
     */
    public final void applyPriceLimits(boolean resetPrice) {
        if (orderDetail == null) {
            return;
        }
        try {
            priceTitle.setRangeViewNoBracket(MainApplication.getAppString(R.string.order_create_pending_price_range), betSlip.minPrice, betSlip.maxPrice);
            priceInput.setMinSteps(betSlip.priceStep);
            priceInput.setMin(NumberHelper.parseFloatSafe(betSlip.minPrice));
            priceInput.setMax(NumberHelper.parseFloatSafe(betSlip.maxPrice));
            priceInput.setDigits(betSlip.digits + 9, 8, betSlip.digits);
            priceInput.setDefalutValue(betSlip.defaultPrice);
            // Only refreshData passes true, which also resets the lot input to its default through
            // buildLotList.
            if (resetPrice) {
                buildLotList(true);
            }
        } catch (Exception e) {
            return;
        }
    }


    /**
     * 刷新资产信息
     */
    public void refreshAsset(int positionType) {
        if (marginCalculator != null) {
            marginCalculator.reload(productId, orderDetail);
            updateMarginView();
        }
    }

    /**
     * 高亮当前选中手数列表项
     */
    public final void highlightLotSelection() {
        if (lotListLayout == null || lotListLayout.getChildCount() <= 0) {
            return;
        }
        for (int i = 0; i < lotListLayout.getChildCount(); i++) {
            TextView textView = (TextView) lotListLayout.getChildAt(i);
            if (selectedLotIndex == i) {
                //选中
                textView.setTextColor(ThemeColors.getInstance().iconColor);
                textView.setBackgroundResource(R.drawable.common_corner_color_k);
            } else {
                textView.setTextColor(ThemeColors.getInstance().surfaceColor);
                textView.setBackgroundResource(R.drawable.trade_input_bg);
            }
        }
    }

    /**
     * 更新保证金和资产展示
     */
    public final void updateMarginView() {
        if (isAdded()) {
            String margin = computeMargin();
            if (marginView != null && orderDetail != null && marginCalculator != null) {
                marginView.setText(margin);
                String asset = "" + getAssetText();
                assetView.setText(asset);
            }
        }
    }

    // ========================================================================
    //  Lifecycle / overridden methods
    // ========================================================================

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_create_apply;
    }

    /**
     * 绑定视图，注册监听器，初始化各输入组件
     */
    @Override
    public void bindViews() {
        super.bindViews();
        Logger2.print(logTag, TextHelper.lookupPair("", ""));
        priceLeftText = (TextView) rootView.findViewById(R.id.morder_input_price_left_text);
        expireGroup = (RadioGroup) rootView.findViewById(R.id.morder_title_expire);
        lotInput = (OfferParty) rootView.findViewById(R.id.morder_input_lot);
        priceInput = (OfferParty) rootView.findViewById(R.id.morder_input_price);
        lotListLayout = (LinearLayout) rootView.findViewById(R.id.lot_list_layout);
        bottomView = (AirlinePrevious) rootView.findViewById(R.id.bottom_view);
        priceTitle = (ParticularlySign) rootView.findViewById(R.id.morder_title_price);
        lotTitle = (ParticularlySign) rootView.findViewById(R.id.morder_title_lot);
        marginView = (TextView) rootView.findViewById(R.id.margin_view);
        assetView = (TextView) rootView.findViewById(R.id.asset_view);
        priceChangeView = (TextView) rootView.findViewById(R.id.price_change_view);
        lossWinCheck = (CheckBox) rootView.findViewById(R.id.ivLossWin);
        sellPriceLayout = (LinearLayout) rootView.findViewById(R.id.sell_price_layout);
        buyPriceLayout = (LinearLayout) rootView.findViewById(R.id.buy_price_layout);
        currentBidPriceTitle = (TextView) rootView.findViewById(R.id.current_bid_price_title);
        currentBidPrice = (TextView) rootView.findViewById(R.id.current_bid_price);
        currentAskPrice = (TextView) rootView.findViewById(R.id.current_ask_price);
        currentAskPriceTitle = (TextView) rootView.findViewById(R.id.current_ask_price_title);

        expireTextView = rootView.findViewById(R.id.expire_tv);
        expirePriceView = (TextView) rootView.findViewById(R.id.morder_title_expire_price);
        expirePointView = (TextView) rootView.findViewById(R.id.morder_title_expire_point);


        // The expire price/point views are handed over before any listener can toggle them.
        bottomView.setPriceTypeView(expirePriceView, expirePointView);
        priceLeftText.setOnClickListener(this);
        expireTextView.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);
        buyPriceLayout.setOnClickListener(this);
        rootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);
        priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jku_small_developdown_light, 0);

        // 初始化价格和手数输入框
        priceTitle.setTitleView(R.string.order_title_price);
        lotTitle.setTitleView(R.string.order_title_lot);
        // 8 is View.GONE, hiding both titles' built-in title views.
        priceTitle.setTitleViewVisible(8);
        lotTitle.setTitleViewVisible(8);

        priceInput.setLongClickable(false);
        priceInput.setAfterTextChangedListener(textWatcher);
        // Focus events of both inputs come back to onFocusChange, which tracks focusedField for
        // checkTradeRange.
        priceInput.getNumericInput().setOnFocusChangeListener(this);
        lotInput.setLongClickable(false);
        lotInput.setAfterTextChangedListener(textWatcher);
        lotInput.getNumericInput().setOnFocusChangeListener(this);

        // Initial selection from tradeMode as set by setArguments: 1 selects buy, any other value
        // selects sell.
        if(tradeMode==1) {
            buyPriceLayout.setSelected(true);
            sellPriceLayout.setSelected(false);
        }else{
            buyPriceLayout.setSelected(false);
            sellPriceLayout.setSelected(true);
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

        // The panel stays hidden until lossWinCheck is checked.
        bottomView.setVisibility(View.GONE);
        bottomView.setFocusChange(this);


        // Errors found inside the panel re-run validateInput so the shared hint and the submit
        // check stay current.
        bottomView.setErrorCheckLisenter(new AirlinePrevious.ErrorCheckListener() {
            @Override
            public void onErrorCheck() {
               validateFor(AngerSun.this);
            }
        });

        // 初始化数据暂存对象
        this.tempOrder = new Order();
        // businessType is passed to placeOrder and registered with the request sequence in
        // submitOrder.
        this.businessType = 11;
        this.betSlip = new BetSlip();

        // 初始化保证金计算器
        this.marginCalculator = new PositionProfitCalc(productId, orderDetail);


        lossWinCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bottomView.setVisibility(View.VISIBLE);
                    expirePriceView.setVisibility(View.VISIBLE);
                    expirePointView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.GONE);
                    expirePriceView.setVisibility(View.GONE);
                    expirePointView.setVisibility(View.GONE);
                }
            }
        });

        expireGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the weeks radio yields 2; any other checked id yields 1.
                if (checkedId == R.id.morder_title_expire_weeks_check ) {
                    expiryType = 2;
                } else {
                    expiryType = 1;
                }
            }
        });


        // 初始化提交按钮显示
        if (GTConfig.instance().getAccountType() == 1) {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.sure_market)));
        } else {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.sure_market)));
        }
        Log.d(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));
    }

    /**
     * 从全局产品列表加载当前订单的手数/合约信息
     */
    public final void loadLotData() {


        if (OrderBaseActivity.instance != null) {
            OrderBaseActivity.instance.orderId = order.getInt(TextHelper.lookupPair("", ""));
            OrderBaseActivity.instance.orderInfo = ProductManager.getInstance().findById(productId);
        }
        
        this.localizedName = ProductManager.getInstance().getLocalizedName(order);
        this.categoryName = ProductManager.getInstance().getDisplayName(order);
        this.productId = order.getInt(TextHelper.lookupPair("", ""));
        this.contractType = order.getInt(TextHelper.lookupPair("", ""));
        this.contractProvider = new ContractPropertyInfo(productId, contractType);
        loadOrderState();
        defaultLot = GTConfig.instance().getDefualtTradeLotLimit(productId, orderDetail.getString(TextHelper.lookupPair("", "")));
    }

    public void reloadData() {
        refreshData();
    }

    // 重新取产品的交易参数
    public final void loadOrderState() {
        // Looks orderDetail up by the current productId; it can be null for an unknown id, and
        // buildLotList and applyPriceLimits check for that.
        orderDetail = ProductManager.getInstance().findById(productId);
    }

    // 按挂单价、方向与类型重算价格和止盈止损的范围
    public final void loadBetSlip() {
        // Recomputes betSlip's price and stop ranges from the order quote, orderDetail, typed
        // price, direction and order type.
        OddsCalculator.fillSlipWithValue(order, orderDetail, betSlip, inputPrice, tradeMode, orderType);
    }

    // 买卖价区域的选中状态，sell 为卖出
    public final void updateDirectionState(boolean sell) {
        // true selects the sell panel and deselects the buy panel; false does the reverse.
        sellPriceLayout.setSelected(sell);
        buyPriceLayout.setSelected(!sell);
    }

    // 价格每变动一个最小价位，该手数的盈亏
    public final String calcChangeProfit(String price, String lot, String currency) {
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(lot) || TextUtils.isEmpty(currency)) {
            return "";
        }
        double amount = NumberHelper.parseDoubleSafe(orderDetail.getString(TextHelper.lookupPair("", "")));
        return NumberHelper.formatScaledDouble(NumberHelper.parseDoubleSafe(lot) * amount * betSlip.priceStep, 2);
    }

    /**
     * 完整刷新订单数据，重置所有输入控件的数值和限制
     */
    @Override
    public void refreshData() {
        Logger2.print(logTag, TextHelper.lookupPair("", ""));
        OddsCalculator.fillSlipWithValue(order, orderDetail, betSlip, inputPrice, tradeMode, orderType);
        loadBetSlip();

        applyPriceLimits(true);
        priceInput.setText(betSlip.defaultPrice);
        bottomView.setDefaultLoss(productId);
        bottomView.setProductInfo(betSlip,lotInput.getValueString(),orderDetail);
        createLotDialog();
        applyModeAndRefresh(tradeMode);
        checkTradeRange();
        updateChangeProfit();
    }

    /**
     * When calcChangeProfit returns "", the previous text stays on screen.
     */
    public final void updateChangeProfit() {
        if (orderDetail != null && order != null) {
            String assets = orderDetail.getString(TextHelper.lookupPair("", ""));
            String profit = calcChangeProfit(inputPrice, lotInput.getText(), assets);
            if (!TextUtils.isEmpty(profit)) {
                priceChangeView.setText(MainApplication.getAppString(R.string.order_title_change_profit, assets, profit));
            }
        }
    }

    /**
     * Replaces the margin calculator with one built for the current product, then runs a full
     * refreshData.
     */
    public void reloadCalculator() {
        marginCalculator = new PositionProfitCalc(productId, orderDetail);
        refreshData();
    }

    /**
     * Built once and reused. Picking an item sets orderType, recomputes betSlip, reapplies price
     * limits without resetting the lot, and resets the price to betSlip's default for that type.
     */
    public final void showOrderTypePopup() {
        if (orderTypePopup == null) {
            tradeTypes = MainApplication.getAppArrayString(R.array.trade_type_list);
            orderTypePopup = new ProductPriceSelectPopup(getActivity(), priceLeftText, MainApplication.getAppString(R.string.order_type), 0, tradeTypes, new ItemClickListener() {
                @Override
                public void onItemClick(int i, Order s) {
                    final String t = tradeTypes[i];
                    if (i == 0) {
                        //限价
                        orderType = 2;
                    } else {
                        //止损
                        orderType = 4;
                    }
                    priceLeftText.setText(t);
                    priceLeftText.setSelected(false);
                    OddsCalculator.fillSlipWithValue(order, orderDetail, betSlip, inputPrice, tradeMode, orderType);
                    applyPriceLimitsFor(AngerSun.this,false);
                    priceInput.setText(betSlip.defaultPrice);
                    bottomView.setProductInfo(betSlip, lotInput.getValueString(), orderDetail);
                }
            });
            // A BitmapDrawable with a null bitmap draws nothing, giving the popup window an empty
            // background.
            orderTypePopup.popupWindow.setBackgroundDrawable(new BitmapDrawable(MainApplication.getApp().getResources(), (Bitmap) null));
            orderTypePopup.setDismissListener(new DismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow turns back to down on every dismissal, including item picks and
                    // outside dismissals.
                    priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jku_small_developdown_light, 0);
                }
            });
        }
        orderTypePopup.showAt(priceLeftText);
        priceLeftText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jku_small_developup_light, 0);
    }

    /**
     * Stores and applies the mode, then themes the panels from the stored tradeMode; exceptions
     * from either step are swallowed.
     */
    public void applyModeAndRefresh(int mode) {
        try {
            setTradeMode(mode);
            applyDirection(tradeMode);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResumeRefresh() {
        super.onResumeRefresh();
        Logger2.print(logTag, TextHelper.lookupPair("", ""));
        loadOrderState();
        if (uiHandler != null) {
            uiHandler.removeMessages(5002);
            uiHandler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void subscribeEvents() {
        addDisposable(EventHub.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@NonNull Bundle bundle) {
                if (bundle != null) {
                    try {
                        Logger2.print(logTag, TextHelper.lookupPair("", ""));
                        refreshAsset(bundle.getInt(TextHelper.lookupPair("", "")));
                        buildLotListFor(AngerSun.this, false);
                    } catch (Exception e) {
                    }
                }
            }
        }));
        addDisposable(EventHub.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@NonNull Bundle info) {
                try {
                    if (marginCalculator != null) {
                        Logger2.print(logTag, TextHelper.lookupPair("", ""));
                        updateMarginFor(AngerSun.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
        addDisposable(EventHub.getInstance().observeSticky(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
            @Override
            public void accept(@NonNull Order o) {
                try {
                    if (marginCalculator != null) {
                        updateMarginFor(AngerSun.this);
                    }
                } catch (Exception e) {
                }

                Logger2.print(logTag, TextHelper.lookupPair("", ""));
            }
        }));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.morder_input_lot_left_text) {
            showLotDialog();
        } else if (v.getId() == R.id.morder_input_price_left_text) {
            togglePriceTypePopup();
        }else if (v.getId() == R.id.expire_tv) {
            showExpireDialog();
        }else if (v.getId() == R.id.sell_price_layout) {
            selectLotMode();
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""),false,false);
        }else if (v.getId() == R.id.buy_price_layout) {
            selectPriceMode();
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""),false,false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        if (lotDialog != null) {
            lotDialog.dismiss();
            lotDialog = null;
        }
        if (bottomView != null) {
            bottomView.release();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (orderTypePopup != null) {
            orderTypePopup.dismissPopup();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bottomView.handleFocusChange(v, hasFocus);
        validateInput();
        Logger2.print(logTag, TextHelper.lookupPair("", "") + v.getId());
        if (v == bottomView.getWinInput()) {
            focusedField = 3;
        } else if (v == bottomView.getLossInput()) {
            focusedField = 4;
        } else if (v == lotInput.getNumericInput()) {
            focusedField = 2;
            if (hasFocus && selectedLotIndex != -1) {
                //清空手数列表选择状态
                selectedLotIndex = -1;
                highlightLotSelection();
            }
        } else if (v == priceInput.getNumericInput()) {
            focusedField = 1;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger2.print(logTag, TextHelper.lookupPair("", ""));
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (OrderBaseActivity.instance != null && productId != OrderBaseActivity.instance.orderId) {
                productId = OrderBaseActivity.instance.orderId;
                order = ProductManager.getInstance().findById(productId);
                updateProduct(ProductManager.getInstance().findById(productId));
            }

            if (OrderBaseActivity.instance != null && tradeMode != OrderBaseActivity.instance.tabIndex) {
                applyModeAndRefresh(OrderBaseActivity.instance.tabIndex);
            }
            validateInput();
        }
    }

    @Override
    public void setArguments(Bundle b) {
        super.setArguments(b);
        if (b != null) {
            this.productId = b.getInt(TextHelper.lookupPair("", ""));
            this.tradeMode = b.getInt(TextHelper.lookupPair("", ""), 1);
            this.order = ProductManager.getInstance().findById(productId);
            this.argSymbol = b.getString(TextHelper.lookupPair("", ""));
            if (order == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return;
            }
            loadLotData();
            subscribeEvents();
        }
    }

    @Override
    public boolean submitOrder() {
        Logger2.print(logTag, TextHelper.lookupPair("", "") + betSlip.minPrice + TextHelper.lookupPair("", "") + betSlip.maxPrice + TextHelper.lookupPair("", "") + priceInput.getText());
        if (validateInput()) {
            return false;
        }
        if (!OddsCalculator.checkAccessDefault(getActivity(), this.order.getInt(TextHelper.lookupPair("", "")), this.order.getInt(TextHelper.lookupPair("", "")), true)) {
            return false;
        }
        try {
            orderJson.put(TextHelper.lookupPair("", ""), productId);
            orderJson.put(TextHelper.lookupPair("", ""), priceInput.getText());
            orderJson.put(TextHelper.lookupPair("", ""), tradeMode);
            requestSeq = TermCrash.curSeq++;
            TermCrash.instance().addSeqList("" + requestSeq, "" + businessType);
            // The lot text, formatted to two decimals, is what goes into orderJson.
            String priceText = NumberHelper.parseAndFormat(lotInput.getText(), 2);
            String lossText = bottomView.getLossPrice();
            String winText = bottomView.getWinPrice();
            String lossPoint = bottomView.getLossPoint();
            String getWinPoint = bottomView.getWinPoint();
            orderJson.put(TextHelper.lookupPair("", ""), priceText);
            orderJson.put(TextHelper.lookupPair("", ""), lossText);
            orderJson.put(TextHelper.lookupPair("", ""), winText);
            orderJson.put(TextHelper.lookupPair("", ""), expiryType);
            orderJson.put(TextHelper.lookupPair("", ""), this.orderDetail.getString(TextHelper.lookupPair("", "")));
            orderJson.put(TextHelper.lookupPair("", ""), orderType);
            orderJson.put(TextHelper.lookupPair("", ""), 0);
            orderJson.put(TextHelper.lookupPair("", ""), requestSeq);
            // Stop values that parse to zero are stored as "" in orderRequest, so the result
            // screen shows blanks instead of zeros.
            if (!NumberHelper.isZero(NumberHelper.parseFloatSafe(orderJson.optString(TextHelper.lookupPair("", ""))))) {
                orderRequest.putString(TextHelper.lookupPair("", ""), orderJson.optString(TextHelper.lookupPair("", "")));
            } else {
                orderRequest.putString(TextHelper.lookupPair("", ""), "");
            }
            if (!NumberHelper.isZero(NumberHelper.parseFloatSafe(orderJson.optString(TextHelper.lookupPair("", ""))))) {
                orderRequest.putString(TextHelper.lookupPair("", ""), orderJson.optString(TextHelper.lookupPair("", "")));
            } else {
                orderRequest.putString(TextHelper.lookupPair("", ""), "");
            }
            orderRequest.putBoolean(TextHelper.lookupPair("", ""), bottomView.getPointType());
            String lossPointFinal = lossPoint;
            String getWinPointFinal = getWinPoint;
            if(!TextUtils.isEmpty(lossPointFinal) && lossPointFinal.endsWith(TextHelper.lookupPair("",""))) {
                lossPointFinal = lossPointFinal+TextHelper.lookupPair("","");
            }
            if(!TextUtils.isEmpty(getWinPointFinal) && getWinPointFinal.endsWith(TextHelper.lookupPair("",""))) {
                getWinPointFinal = getWinPointFinal+TextHelper.lookupPair("","");
            }

            orderRequest.putString(TextHelper.lookupPair("", ""), lossPointFinal);
            orderRequest.putString(TextHelper.lookupPair("", ""), getWinPointFinal);

            orderRequest.putString(TextHelper.lookupPair("", ""), lossText);
            orderRequest.putString(TextHelper.lookupPair("", ""), winText);

            orderRequest.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            orderRequest.putString(TextHelper.lookupPair("", ""), this.localizedName);
            orderRequest.putInt(TextHelper.lookupPair("", ""), productId);
            orderRequest.putInt(TextHelper.lookupPair("", ""), tradeMode);
            orderRequest.putString(TextHelper.lookupPair("", ""), orderJson.optString(TextHelper.lookupPair("", "")));
            orderRequest.putString(TextHelper.lookupPair("", ""), NumberHelper.parseAndFormat(orderJson.optString(TextHelper.lookupPair("", "")), orderDetail.getInt(TextHelper.lookupPair("", ""))));
            // expiryType 1 gives the day label, any other value the week label.
            String etype = expiryType == 1 ? MainApplication.getAppString(R.string.order_item_trade_expiry_day) : MainApplication.getAppString(R.string.order_item_trade_expiry_week);
            orderRequest.putString(TextHelper.lookupPair("", ""), etype);
            String orderTypeName = orderType == 2 ? MainApplication.getAppString(R.string.order_limit_price) : MainApplication.getAppString(R.string.order_stop_price);//限价or 止损
            orderRequest.putString(TextHelper.lookupPair("", ""), orderTypeName);
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void updateSubmitText() {
        super.updateSubmitText();
        if (GTConfig.instance().getAccountType() == 1) {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.sure_market)));
        } else {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.sure_market)));
        }
    }

    @Override
    public void onOrderUpdated(int seq, int businessType, Order data) {
        if (requestSeq == seq && data != null) {
            orderRequest.putInt(TextHelper.lookupPair("", ""), businessType);
            orderRequest.putString(TextHelper.lookupPair("", ""), this.localizedName);
            orderRequest.putString(TextHelper.lookupPair("", ""), categoryName);
            orderRequest.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
            orderRequest.putString(TextHelper.lookupPair("", ""), NumberHelper.parseAndFormat(data.getString(TextHelper.lookupPair("", "")), orderDetail.getInt(TextHelper.lookupPair("", ""))));
            orderRequest.putInt(TextHelper.lookupPair("", ""), data.getInt(TextHelper.lookupPair("", "")));
            orderRequest.putString(TextHelper.lookupPair("", ""), TimeFormatter.getInstance().format(data.getInt(TextHelper.lookupPair("", ""))));

            String stopLossText = "";
            String stopProfitText = "";
            float stopLoss = NumberHelper.parseFloatSafe(data.getString(TextHelper.lookupPair("", "")));
            float stopProfit = NumberHelper.parseFloatSafe(data.getString(TextHelper.lookupPair("", "")));
            if (!NumberHelper.isZero(stopLoss)) {
                orderRequest.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                stopLossText = orderRequest.getString(TextHelper.lookupPair("", ""));
            } else {
                orderRequest.putString(TextHelper.lookupPair("", ""), "");
            }
            if (!NumberHelper.isZero(stopProfit)) {
                orderRequest.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                stopProfitText = orderRequest.getString(TextHelper.lookupPair("", ""));
            } else {
                orderRequest.putString(TextHelper.lookupPair("", ""), "");
            }

            //更新订单止盈止损
            if (bottomView != null) {
                bottomView.updateStopValues(productId, stopLossText, stopProfitText);
            }
            GTConfig.instance().mHasTryOrder = false;
            if (this.listener != null) {
                this.listener.onOrderResult(orderRequest);
            }
            updateSubmitText();
        }
    }

    @Override
    public void onProductUpdated(Order nowOrder) {
        super.onProductUpdated(nowOrder);
        if (nowOrder != null) {
            if (productId == nowOrder.getInt(TextHelper.lookupPair("", ""))) {
             
                this.order = nowOrder;
                if (betSlip != null) {
                    OddsCalculator.fillSlipWithValue(nowOrder, orderDetail, betSlip, inputPrice, tradeMode, orderType);
                    if (uiHandler != null) {
                        uiHandler.removeMessages(5006);
                        uiHandler.sendEmptyMessage(5006);
                    }
                }
            } else {
                updateChangeProfit();
            }
        }
    }


    @Override
    public void onConfirmClick() {
        if (tradeMode == 1) {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
        } else {
            LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
        }
        Logger2.print(logTag, TextHelper.lookupPair("", "") + businessType + TextHelper.lookupPair("", "") + orderJson.toString());
        GTConfig.instance().setDefualtTradeId(productId);
        GTConfig.instance().setDefualtTradeLotLimit(productId, orderJson.optString(TextHelper.lookupPair("", "")));
        int result = TradeService.getInstance().placeOrder(businessType, orderJson.toString());
        if (result != 0) {
            if (this.listener != null) {
                this.listener.onSubmitError();
            }
            updateSubmitText();
            ConfirmDialog.showWithBackButton(getActivity(), AppSession.getInstance().responseInfo.optString(TextHelper.lookupPair("", "")));
        }
    }

    // ---- Static accessors used by inner classes ----

    public static void applyPriceLimitsFor(AngerSun instance, boolean resetPrice) { instance.applyPriceLimits(resetPrice); }
    /**
     * Static helpers that forward to the instance methods, used by the anonymous listeners and the
     * handler with AngerSun.this.
     */
    public static void updateMarginFor(AngerSun instance) { instance.updateMarginView(); }
    public static boolean validateFor(AngerSun instance) { return instance.validateInput(); }
    public static void buildLotListFor(AngerSun instance, boolean setDefaultValue) { instance.buildLotList(setDefaultValue); }
    public static void updateChangeFor(AngerSun instance) { instance.updateChangeProfit(); }
    public static void highlightLotsFor(AngerSun instance) { instance.highlightLotSelection(); }

    /**
     * 键盘收起时将当前输入框的值限制在允许范围内
     */
    public final void checkTradeRange() {
        KeyboardWatcher.attach(getActivity(), new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardHidden(int height) {
                Logger2.print(logTag, TextHelper.lookupPair("", "") + focusedField);
                switch (focusedField) {
                    case 1 /* 价格 */:
                        OddsCalculator.clampPartyValue(false, betSlip.minPrice, betSlip.maxPrice, priceInput);
                        break;
                    // Lot case: the two bounds come from orderDetail instead of betSlip.
                    case 2: {
                        /** 手数 **/
                        OddsCalculator.clampPartyValue(true, orderDetail.getString(TextHelper.lookupPair("", "")), orderDetail.getString(TextHelper.lookupPair("", "")), lotInput);
                    }
                    break;
                    case 3: {
                        /** 止盈 **/
                        OddsCalculator.clampPartyValue(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint : bottomView.getTradeRangeModel().winMinPrice, bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint : bottomView.getTradeRangeModel().winMaxPrice, bottomView.winEdit);
                    }
                    break;
                    case 4: {
                        /** 止损 **/
                        OddsCalculator.clampPartyValue(false, bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint : bottomView.getTradeRangeModel().lossMinPrice, bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint : bottomView.getTradeRangeModel().lossMaxPrice, bottomView.lossEdit);
                    }
                    break;
                }
            }

            @Override
            public void onKeyboardShown(int height) {

            }
        });
    }

    /**
     * Replaces lotDialog each time with one titled from localizedName and categoryName, as set by
     * loadLotData.
     */
    public final void createLotDialog() {
        this.lotDialog = new CloseOrderDialog(context, MainApplication.getAppString(R.string.pending_order_lot), localizedName, categoryName);
    }

    public void selectPriceMode() {
        // Buy panel click: mode 1.
        applyModeAndRefresh(1);
    }
    
    public void selectLotMode() {
        // Sell panel click: mode 2.
        applyModeAndRefresh(2);
    }

}
