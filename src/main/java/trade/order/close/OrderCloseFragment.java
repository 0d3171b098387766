/*
 * Shows and submits a close request for one open order. setArguments reads the order id and
 * product id, loads the order and the product quote from ProductManager, and fills the fragment's
 * shared fields; bindData and initViews rely on these fields. Bus events for the same product
 * reload the order and post message 2005, and onRefresh posts 5002; the handler then repaints
 * prices or rebuilds the lot range on its looper. submitOrder checks the lot and fills params and
 * resultData. sendCloseRequest sends params with actionType, and onOrderResult passes back only
 * the reply whose seq equals requestSeq.
 */
package trade.order.close;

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
import android.widget.TextView;

import app.order.OrderBaseActivity;

import betting.odds.OddsCalculator;

import bus.EventChannel;

import app.cache.TempObjectStore;

import channel.hit.negotiation.ToughLeg;

import client.shoot.where.link.ParticularlySign;

import closedialog.CloseOrderDialog;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import account.ConfigCenter;

import app.trade.contract.ContractPropertyInfo;

import app.core.MainApplication;

import fragment.BaseOrderFragment;

import fresh.grave.camera.support.FoundFurniture;

import app.callback3.GuidePopupManager;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import keyboard.KeyboardWatcher;

import large.sexual.trend.temporary.OfferParty;

import app.dialog4.ConfirmDialog;

import orders.OrderList;

import app.log.Logger2;

import love.sufficient.suffer.RecentlyPlantActivity;

import model.Order;

import format.MoneyFormatter;

import app.dialog5.ConfirmNoteDialog;

import app.util.number.NumberUtils;

import app.data.ProductManager;

import slip.BetSlip;

import app.stats.LogBuffer;

import obletra.girdler.TermCrash;

import app.util4.TextHelper;

import app.theme.ThemeColors;

import time.TimeFormatter;

import trade.TradeService;

/**
 * 平仓
 */
public class OrderCloseFragment extends BaseOrderFragment {

    /**
     * When checked, the seek bar is loaded with selectedValue and shown; when unchecked, it is
     * hidden.
     */
    public CheckBox offsetCheckBox;
    public TextView profitLossView;
    public TextView closePriceView;
    public TextView openIdView;
    public TextView openPriceView;
    public TextView productNameView;
    public TextView directionView;
    public OfferParty lotInput;
    public ParticularlySign lotTitle;
    /**
     * Every value change is copied into selectedValue by the listener set in initCloseDialogs.
     */
    public ToughLeg seekBar;
    public CloseOrderDialog closeDialog;
    public ConfirmNoteDialog offsetDialog;
    /**
     * Last non-null list built by closeLoader; a later null build keeps the previous content for
     * the dialog.
     */
    public OrderList closeData;
    public ContractPropertyInfo closeLoader;

    /**
     * Comes from productRange in resetSeekBar or from the slider listener; submitOrder sends it as
     * a param and reads it with Integer.parseInt, so a non-numeric value throws there.
     */
    public String selectedValue;
    public String lotValue;
    public String productName;
    /**
     * Static, so all instances share it; setArguments clears it, and sendCloseRequest stores the
     * current order under orderId just before sending.
     */
    public static HashMap<Integer, Order> orderCache = new HashMap<>();
    public String logTag = TextHelper.lookupPair("", "");
    /**
     * Key used to look the order up in ProductManager and to store it in orderCache; it stays 0
     * until setArguments supplies it.
     */
    public int orderId = 0;
    /**
     * minLot and maxLot are set only by refreshLotRange and are used for the clamp on keyboard
     * hide.
     */
    public String minLot = "";
    public String maxLot = "";
    /**
     * Range string from GTConfig for this product; resetSeekBar copies it into both the slider and
     * selectedValue.
     */
    public String productRange = TextHelper.lookupPair("", "");
    /**
     * Set to 2 after any focus change on the lot input; nothing in this class sets it back, so
     * every later keyboard hide clamps the lot.
     */
    public int focusState = 0;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 订单价格变化
                case 2005:
                    refreshPricesHandler(OrderCloseFragment.this);
                    break;
                // 刷新手数范围
                case 5002:
                    applyLotRange(OrderCloseFragment.this, false);
                    checkLotInput(OrderCloseFragment.this);
                    break;
            }
        }
    };

    /**
     * 值改变监听
     */
    public final FoundFurniture.TextChangeListener lotTextWatcher = new FoundFurniture.TextChangeListener() {
        @Override
        public void onTextChanged2(EditText view, Editable editable) {
            // Only edits to the numeric field update lotValue, but validation runs after every
            // edit.
            if (view == lotInput.getNumericInput()) {
                lotValue = lotInput.getValueString();
            }
            checkLotInput(OrderCloseFragment.this);
        }
    };

    /**
     * Returns true when the lot is invalid, so callers abort on true. validateAmount is treated as
     * returning an empty string when the lot is acceptable. The message, empty or not, reaches the
     * listener only while the fragment is visible, so hidden fragments leave the shown error
     * untouched; onHiddenChanged revalidates when the fragment is shown again.
     */
    public final boolean validateLot() {
        String text = lotInput.getText();
        String errorMsg = OddsCalculator.validateAmount(quote.getString(TextHelper.lookupPair("", "")), order.getString(TextHelper.lookupPair("", "")), quote.getString(TextHelper.lookupPair("", "")), text);
        if (!"".equals(errorMsg)) {
            lotTitle.setErrorColor();
        } else {
            errorMsg = "";
            lotTitle.setDefaultColor();
        }
        if (isVisible()) {
            if (listener != null) {
                listener.onValidationError(errorMsg);
            }
        }
        return !"".equals(errorMsg);
    }


    /**
     * Called from bindData, so closeDialog and closeLoader exist only after bindData has run;
     * showCloseDialog rebuilds the loader when it is null but not the dialog.
     */
    public final void initCloseDialogs() {
        seekBar.setOnValueChangedListener(new ToughLeg.OnValueChangedListener() {
            @Override
            public void onValueChanged(String result) {
                selectedValue = result;
            }
        });
        closeLoader = new ContractPropertyInfo(productId, contractType);
        closeDialog = new CloseOrderDialog(
                hostActivity,
                MainApplication.getAppString(R.string.order_close_lot),
                displayName, productName);
    }

    /**
     * Rebuilds the property list on every click so the dialog shows current data. Any exception,
     * including a missing dialog, is swallowed and the click then does nothing.
     */
    public void showCloseDialog() {
        try {
            if (closeLoader == null) {
                closeLoader = new ContractPropertyInfo(productId, contractType);
            }
            OrderList info = closeLoader.buildPropertyList();
            if (info != null) {
                closeData = info;
            }
            if (closeData != null) {
                closeDialog.bind(closeData, quote);
                closeDialog.show();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 显示最大偏移提示弹窗
     */
    public void showOffsetDialog() {
        // Built lazily once and reused; onDestroy dismisses it and clears the reference.
        if (offsetDialog == null) {
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(MainApplication.getAppString(R.string.order_title_offset_max));
            builder.content(MainApplication.getAppString(R.string.order_title_offset_max_tips));
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));
            offsetDialog = builder.build(getActivity());
        }
        offsetDialog.show();
    }

    /**
     * Sets the lot bounds, step, digits, range label and slider. If the order's value is not above
     * the quote's value, every bound and the label come from the order and the step is 0.0.
     * Otherwise the minimum and step come from the quote and the maximum from the order.
     * resetValue is true from bindData and false from handler message 5002.
     */
    public final void refreshLotRange(boolean resetValue) {
        if (NumberUtils.parseFloatSafe(order.getString(TextHelper.lookupPair("", ""))) <= NumberUtils.parseFloatSafe(quote.getString(TextHelper.lookupPair("", "")))) {
            Logger2.print(logTag, TextHelper.lookupPair("", "") + NumberUtils.parseDoubleSafe(quote.getString(TextHelper.lookupPair("", ""))));
            minLot = order.getString(TextHelper.lookupPair("", ""));
            maxLot = order.getString(TextHelper.lookupPair("", ""));
            lotInput.setMax(NumberUtils.parseDoubleSafe(minLot));
            lotInput.setMin(NumberUtils.parseDoubleSafe(maxLot));
            lotInput.setMinSteps(0.0);
            lotInput.setDigits(order.getString(TextHelper.lookupPair("", "")));
            lotTitle.setRangeViewNoBracket(MainApplication.getAppString(R.string.order_create_pending_lot_range),
                    MainApplication.getAppString(R.string.order_hint_lot, order.getString(TextHelper.lookupPair("", ""))),
                    MainApplication.getAppString(R.string.order_hint_lot, order.getString(TextHelper.lookupPair("", ""))));
        } else {
            Logger2.print(logTag, TextHelper.lookupPair("", "") + NumberUtils.parseDoubleSafe(quote.getString(TextHelper.lookupPair("", ""))));
            minLot = quote.getString(TextHelper.lookupPair("", ""));
            maxLot = order.getString(TextHelper.lookupPair("", ""));

            lotInput.setMax(NumberUtils.parseDoubleSafe(maxLot));
            lotInput.setMin(NumberUtils.parseDoubleSafe(minLot));
            lotInput.setMinSteps(NumberUtils.parseDoubleSafe(quote.getString(TextHelper.lookupPair("", ""))));
            // Digit limits are derived from the length of an order string: for a string of length
            // 4 the arguments become 7, 4 and 2.
            lotInput.setDigits(order.getString(TextHelper.lookupPair("", "")).length() + 3, order.getString(TextHelper.lookupPair("", "")).length(), 2);
            lotTitle.setRangeViewNoBracket(MainApplication.getAppString(R.string.order_create_pending_lot_range),
                    MainApplication.getAppString(R.string.order_hint_lot, NumberUtils.parseAndFormat(quote.getString(TextHelper.lookupPair("", "")), NumberUtils.defaultScale)),
                    MainApplication.getAppString(R.string.order_hint_lot, NumberUtils.parseAndFormat(order.getString(TextHelper.lookupPair("", "")), NumberUtils.defaultScale)));
        }
        // The slider value is parsed as an integer from the quote, so a fractional string loses
        // its fraction or falls back to parseIntSafe's default.
        int sliderLot = NumberUtils.parseIntSafe(quote.getString(TextHelper.lookupPair("", "")));
        seekBar.setDataValue(sliderLot, resetValue, productRange);
    }

    /**
     * 重置seekBar
     */
    public final void resetSeekBar() {
        try {
            selectedValue = this.productRange;
            seekBar.setData(this.productRange);
        } catch (Exception e) {
        }
    }

    /**
     * 更新价格View
     */
    public final void refreshPriceViews() {
        openPriceView.setText(order.getString(TextHelper.lookupPair("", "")));
        // Profit or loss is formatted from an order string together with an order int and coloured
        // by trend from another order int.
        profitLossView.setText(MoneyFormatter.format(order.getString(TextHelper.lookupPair("", "")), order.getInt(TextHelper.lookupPair("", ""))));

        ThemeColors.getInstance().setTrendTextColor(profitLossView, order.getInt(TextHelper.lookupPair("", "")));

        // direction is set in setArguments as the opposite side to the order's own direction.
        if (direction == 1) {
            closePriceView.setText(order.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance().applyTrendText(closePriceView, order.getInt(TextHelper.lookupPair("", "")), 1, true);
        } else {
            closePriceView.setText(order.getString(TextHelper.lookupPair("", "")));
            ThemeColors.getInstance().applyTrendText(closePriceView, order.getInt(TextHelper.lookupPair("", "")), 1, true);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        productNameView = (TextView) rootView.findViewById(R.id.proNameView);

        lotInput = (OfferParty) rootView.findViewById(R.id.morder_input_lot);
        lotTitle = (ParticularlySign) rootView.findViewById(R.id.morder_title_lot);
        openPriceView = (TextView) rootView.findViewById(R.id.open_price);
        profitLossView = (TextView) rootView.findViewById(R.id.profit_loss);
        openIdView = (TextView) rootView.findViewById(R.id.open_id);
        offsetCheckBox = (CheckBox) rootView.findViewById(R.id.offset_checkbox);

        closePriceView = (TextView) rootView.findViewById(R.id.order_close_price);
        directionView = (TextView) rootView.findViewById(R.id.open_direction);

        seekBar = (ToughLeg) rootView.findViewById(R.id.seekbar_layout);
        rootView.findViewById(R.id.morder_input_lot_left_text).setOnClickListener(this);
        rootView.findViewById(R.id.input_offset_title).setOnClickListener(this);
        popupManager = new GuidePopupManager(getActivity());

        // The visible order id is a fixed prefix followed by orderId, so setArguments must run
        // first for it to be non-zero.
        openIdView.setText(TextHelper.lookupPair("", "") + orderId);
        lotTitle.setTitleView(R.string.order_title_lot);
        lotTitle.setTitleViewVisible(View.GONE);
        lotInput.setLongClickable(false);
        lotInput.setAfterTextChangedListener(lotTextWatcher);
        lotInput.getNumericInput().setOnFocusChangeListener(this);
        betSlip = new BetSlip();
        // actionType 12 is the request type that sendCloseRequest passes to TradeService and that
        // submitOrder registers with the seq.
        actionType = 12;

        offsetCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Reloads the slider from selectedValue on each check, so values chosen before
                    // hiding come back.
                    seekBar.setData(selectedValue);
                    seekBar.setVisibility(View.VISIBLE);
                } else {
                    seekBar.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void bindData() {
        productNameView.setText(displayName);
        openPriceView.setText(order.getString(TextHelper.lookupPair("", "")));
        initCloseDialogs();
        refreshPriceViews();
        resetSeekBar();
        lotInput.setText(order.getString(TextHelper.lookupPair("", "")));
        refreshLotRange(true);        //范围初始化
        // Buy orders use the accent colour and sell orders the alternate one. The submit button
        // background swaps between red and green depending on the colour preference string, so the
        // two sides always get opposite backgrounds.
        if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
            directionView.setText(MainApplication.getAppString(R.string.order_trade_type_buy));
            directionView.setTextColor(ThemeColors.getInstance().accentColor);
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                submitButton.setBackgroundResource(R.drawable.position_direction_red_bg);
            } else {
                submitButton.setBackgroundResource(R.drawable.position_direction_green_bg);
            }
        } else {
            directionView.setText(MainApplication.getAppString(R.string.order_trade_type_sale));
            directionView.setTextColor(ThemeColors.getInstance().altAccentColor);
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                submitButton.setBackgroundResource(R.drawable.position_direction_green_bg);
            } else {
                submitButton.setBackgroundResource(R.drawable.position_direction_red_bg);
            }
        }

        // Account type 1 gets the real-account label and any other type the demo label;
        // refreshButtonText repeats this choice.
        if (GTConfig.instance().getAccountType() == 1) {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_close)));
        } else {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_close)));
        }
        // A new keyboard watcher is attached on each bindData call.
        observeKeyboard();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshView();
        if (handler != null) {
            handler.removeMessages(5002);
            handler.sendEmptyMessage(5002);
        }
    }

    @Override
    public void subscribeEvents() {
        addSubscription(EventChannel.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle data) {
                        if (data == null)
                            return;
                        try {
                            int productId = data.getInt(TextHelper.lookupPair("", ""));
                            if (OrderCloseFragment.this.productId == productId) {
                                Order dataQuote = ProductManager.getInstance().findCartById(orderId);
                                if (dataQuote != null) {
                                    order = dataQuote;
                                    handler.sendEmptyMessage(2005);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.morder_input_lot_left_text) {
            showCloseDialog();
        } else if (view.getId() == R.id.input_offset_title) {
            showOffsetDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (offsetDialog != null) {
            offsetDialog.dismiss();
            offsetDialog = null;
        }
        if (closeDialog != null) {
            closeDialog.dismiss();
            closeDialog = null;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        validateLot();
        if (view == lotInput.getNumericInput()) {
            focusState = 2;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (OrderBaseActivity.instance != null && OrderBaseActivity.instance.isPending) {
                productRange = GTConfig.instance().getProductRange(productId, "" + quote.getString(TextHelper.lookupPair("", "")));
                resetSeekBar();
            }
            validateLot();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            orderId = args.getInt(TextHelper.lookupPair("", ""));
            productId = args.getInt(TextHelper.lookupPair("", ""));
            order = ProductManager.getInstance().findCartById(orderId);
            orderCache.clear();

            product = ProductManager.getInstance().findById(productId);
            refreshView();
            if (order != null && productId != 0 && quote != null) {
                displayName = ProductManager.getInstance().getLocalizedName(order);
                productName = ProductManager.getInstance().getProductName(order);
                // Falls back to the product's name when the order yields an empty one.
                if (TextUtils.isEmpty(productName)) {
                    productName = ProductManager.getInstance().getProductName(product);
                }
                if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
                    direction = 2;
                } else {
                    direction = 1;
                }
                productRange = GTConfig.instance().getProductRange(productId, "" + quote.getInt(TextHelper.lookupPair("", "")));
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                } else {
                    //回到RecentlyPlantActivity
                    RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                    if (activity != null) {
                        activity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
                }
            }
        }
    }

    @Override
    public boolean submitOrder() {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
        if (!"".equals(lotInput.getText())) {
            lotInput.setText(NumberUtils.parseAndFormat(lotInput.getText(), 2));
        }
        if (validateLot()) {
            return false;
        }
        if (!OddsCalculator.checkAccessDefault(getActivity(), order.getInt(TextHelper.lookupPair("", "")), order.getInt(TextHelper.lookupPair("", "")), false)) {
            return false;
        }
        try {
            params.put(TextHelper.lookupPair("", ""), order.getInt(TextHelper.lookupPair("", "")));
            params.put(TextHelper.lookupPair("", ""), order.getInt(TextHelper.lookupPair("", "")));
            params.put(TextHelper.lookupPair("", ""), direction);
            params.put(TextHelper.lookupPair("", ""), 1);
            if (direction == 1) {
                params.put(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            } else {
                params.put(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            }
            // Takes the next global seq and registers it with actionType so onOrderResult can
            // match the reply.
            requestSeq = TermCrash.curSeq++;
            TermCrash.instance().addSeqList(requestSeq + "", actionType + "");
            params.put(TextHelper.lookupPair("", ""), NumberUtils.parseAndFormat(lotInput.getText(), 2));
            params.put(TextHelper.lookupPair("", ""), selectedValue);
            params.put(TextHelper.lookupPair("", ""), 8);
            params.put(TextHelper.lookupPair("", ""), requestSeq);

            resultData.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            resultData.putInt(TextHelper.lookupPair("", ""), productId);
            // Integer.parseInt throws on a non-numeric selectedValue; the catch then skips the
            // remaining resultData entries, yet true is still returned.
            resultData.putInt(TextHelper.lookupPair("", ""), Integer.parseInt(selectedValue));
            resultData.putString(TextHelper.lookupPair("", ""), displayName);
            resultData.putInt(TextHelper.lookupPair("", ""), direction);
            resultData.putInt(TextHelper.lookupPair("", ""), order.getInt(TextHelper.lookupPair("", "")));
            resultData.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            resultData.putString(TextHelper.lookupPair("", ""), params.optString(TextHelper.lookupPair("", "")));
            resultData.putString(TextHelper.lookupPair("", ""), params.optString(TextHelper.lookupPair("", "")));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void refreshButtonText() {
        super.refreshButtonText();
        if (GTConfig.instance().getAccountType() == 1) {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_close)));
        } else {
            submitButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_close)));
        }
    }

    @Override
    public void onOrderResult(int seq, int errorCode, Order data) {
        if (requestSeq == seq) {
            if (data != null) {
                resultData.putInt(TextHelper.lookupPair("", ""), orderId);
                resultData.putString(TextHelper.lookupPair("", ""), displayName);
                resultData.putString(TextHelper.lookupPair("", ""), productName);
                resultData.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                resultData.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                resultData.putString(TextHelper.lookupPair("", ""), TimeFormatter.getInstance().format(data.getInt(TextHelper.lookupPair("", ""))));
                resultData.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                resultData.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                resultData.putInt(TextHelper.lookupPair("", ""), data.getInt(TextHelper.lookupPair("", "")));
                resultData.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
                resultData.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
            }
            if (listener != null) {
                listener.onSubmitSuccess(resultData);
            }
            refreshButtonText();
        }
    }

    @Override
    public void onOrderUpdate(Order data) {
        super.onOrderUpdate(data);
        if (data == null) {
            return;
        }
        if (productId == data.getInt(TextHelper.lookupPair("", ""))) {
            this.product = data;
            if (handler != null) {
                handler.removeMessages(5006);
                handler.sendEmptyMessage(5006);
            }
        }
    }

    @Override
    public void sendCloseRequest() {
        orderCache.put(orderId, order);
        int sendRequest = TradeService.getInstance().sendRequest(actionType, params.toString());
        if (sendRequest != 0) {
            if (listener != null) {
                listener.onSubmitFailed();
            }
            refreshButtonText();
            if (sendRequest == 97) {
                ConfirmDialog.showWithBackButton(getActivity(), ConfigCenter.getInstance().assetConfig.optString(TextHelper.lookupPair("", "")));
            } else {
                ConfirmDialog.showWithBackButton(getActivity(), ConfigCenter.getInstance().assetConfig.optString(TextHelper.lookupPair("", "")));
            }
        }
    }

    /**
     * Static bridges used by the handler, each passing straight to the given fragment's instance
     * method.
     */
    public static void refreshPricesHandler(OrderCloseFragment hostFragment) {
        hostFragment.refreshPriceViews();
    }


    public static void applyLotRange(OrderCloseFragment hostFragment, boolean updateDefault) {
        hostFragment.refreshLotRange(updateDefault);
    }


    public static boolean checkLotInput(OrderCloseFragment hostFragment) {
        return hostFragment.validateLot();
    }

    /**
     * 监听键盘变化
     */
    public final void observeKeyboard() {
        KeyboardWatcher.attach(getActivity(), new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardHidden(int height) {
                Logger2.print(logTag, TextHelper.lookupPair("", "") + focusState);
                if (focusState == 2) {
                    OddsCalculator.clampPartyValue(true, minLot, maxLot, lotInput);
                }
            }

            @Override
            public void onKeyboardShown(int height) {
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_close_market;
    }

    @Override
    public void onOrderChanged(int order_id, int change_type) {
        super.onOrderChanged(order_id, change_type);

    }

    // 重新取产品的交易参数（手数范围等）
    public void refreshView() {
        // quote and product are both looked up by productId; setArguments leaves the screen when
        // this lookup returns null.
        quote = ProductManager.getInstance().findById(productId);
    }
}
