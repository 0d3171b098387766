/*
 * The fragment edits the win and loss values of an existing order for one product. setArguments
 * reads the product id and order mask, and loadOrderData pulls the order record, product data and
 * order list from the caches. initData then fills the name, order id and odds into the bottom
 * view. Text edits, quote updates and refreshes post message 5006 or 5002 to messageHandler, which
 * redraws prices and reruns isInputValid. checkBeforeConfirm gates onConfirm, which saves the
 * points and opens the result activity with the entered prices.
 */
package trade.modify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import app.cache.TempObjectStore;

import constants.AppConstants;

import app.core.MainApplication;

import app.dialog5.ConfirmNoteDialog;

import love.sufficient.suffer.MainTabActivity;

import hyh.ph.bn.R;

import input.EditTextWatcher;

import keyboard.KeyboardWatcher;

import listener.DialogClickListener;

import app.log.Logger2;

import model.Order;

import betting.odds.OddsCalculator;

import fragment.BaseOrderFragment;

import orders.OrderList;

import app.data.ProductManager;

import records.RecordCache;

import slip.BetSlip;

import app.stats.LogBuffer;

import app.util4.TextHelper;

import base.BaseActivity;

import widget.TradeBottomView;

public class OneKeyModifyFragment extends BaseOrderFragment {

    
    public TextView productNameView;
    public TextView tradeOrderIdView;
    public TextView expirePriceView;
    public TextView expirePointView;
    
    public TradeBottomView bottomView;
    public ConfirmNoteDialog resultDialog;
    /**
     * Tag used by the Logger2 calls in onFocusChange and in the keyboard callback.
     */
    public String logTag = TextHelper.lookupPair("", "");

    public OrderList orderInfo;
    /**
     * Starts as an empty string so that initData can call replace on it even when loadOrderData
     * found no order list entry.
     */
    public String remark = "";
    public String productCode;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5002:
                    bottomView.updatePriceInfo(betSlip, tradeSymbol, productConfig);
                    break;
                
                case 5006:
                    bottomView.updatePriceInfo(betSlip, tradeSymbol, productConfig);
                    refreshState(false);
                    isInputValid();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fires on every edit of a watched input; the price redraw is queued through the handler,
     * while the error check runs at once.
     */
    public final EditTextWatcher.TextChangeListener tradeListener = new EditTextWatcher.TextChangeListener() {
        //调用该方法时表明 edittext text有变化
        @Override
        public void onTextChanged2(EditText view, Editable edt) {
            
            if (messageHandler != null) {
                // Dropping a pending 5006 before sending a new one means rapid keystrokes queue at
                // most one redraw.
                messageHandler.removeMessages(5006);
                messageHandler.sendEmptyMessage(5006);
            }
            isInputValid();
        }
    };
    
    @Override
    public void updateConfirmButton() {
        super.updateConfirmButton();

        // Account type 1 gets the real-account label and any other type gets the demo label, both
        // wrapping the confirm text.
        if (GTConfig.instance().getAccountType() == 1) {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_result_confirm)));
        } else {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_result_confirm)));
        }
    }
    
    @Override
    public void initView() {
        super.initView();
        productNameView = (TextView) rootView.findViewById(R.id.proNameView);
        tradeOrderIdView = (TextView) rootView.findViewById(R.id.trade_order_id);
        bottomView = (TradeBottomView) rootView.findViewById(R.id.bottom_view);
        expirePriceView = (TextView) rootView.findViewById(R.id.morder_title_expire_price);
        expirePointView = (TextView) rootView.findViewById(R.id.morder_title_expire_point);
        
        // Links the price and point title views to the bottom view.
        bottomView.setPriceTypeView(expirePriceView, expirePointView);
        
        confirmButton.setBackgroundResource(R.drawable.common_big_btn_bg);
        if (GTConfig.instance().getAccountType() == 1) {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_real, MainApplication.getAppString(R.string.order_result_confirm)));
        } else {
            confirmButton.setText(MainApplication.getAppString(R.string.order_btn_demo, MainApplication.getAppString(R.string.order_result_confirm)));
            
        }
        
        // Registers this fragment with the bottom view so that onFocusChange receives its focus
        // events.
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new TradeBottomView.ErrorCheckListener() {
            @Override
            public void onErrorCheck() {
                isInputValid();
            }
        });
        
        
        // A new slip is made on every initView; initData and onOrderUpdate fill it through
        // OddsCalculator, so initView must run before initData.
        betSlip = new BetSlip();
        pageType = 14;
        bottomView.setFromType(TradeBottomView.FromType.ONE_KEY_MODIFY);
        
    }
    
    @Override
    public void initData() {
        productName = ProductManager.getInstance().getLocalizedName(orderData);
        // Takes the code from the order first and falls back to the product data when the order
        // has none.
        productCode = ProductManager.getInstance().getProductCode(orderData);
        if (TextUtils.isEmpty(productCode)) {
            productCode = ProductManager.getInstance().getProductCode(productData);
        }
        tradeSymbol = orderData.getString(TextHelper.lookupPair("", ""));
        productNameView.setText(productName);
        
        // 设置订单ID
        StringBuilder sb = new StringBuilder();
        // The remark stored by loadOrderData goes through three string replacements before it is
        // shown as the order id.
        String trade_order_id = remark.replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        trade_order_id = trade_order_id.replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        trade_order_id = trade_order_id.replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        
        sb.append(trade_order_id);
        
        tradeOrderIdView.setText(sb.toString());
        // Removes any compound drawables and clickability so the id is for display only.
        tradeOrderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tradeOrderIdView.setClickable(false);
        
        // Fills the slip's odds from the product data, using an int read from the order as the
        // selector.
        OddsCalculator.fillOddsFromTeamsAlt(productData, productConfig, betSlip, orderData.getInt(TextHelper.lookupPair("", "")));
        
        bottomView.setDefaultLoss(productId);
        bottomView.setProductInfo(betSlip, tradeSymbol, productConfig, orderData.getString(TextHelper.lookupPair("", "")));
        
        refreshState(true);
        // Attaches the keyboard watcher that clamps the focused input once the keyboard closes.
        applyTradeRange();
    }
    
    @Override
    public void refresh() {
        super.refresh();
        // productConfig is reloaded first so that the 5002 redraw uses the fresh configuration.
        refreshViews();
        if (messageHandler != null) {
            messageHandler.removeMessages(5002);
            messageHandler.sendEmptyMessage(5002);
        }
    }
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued messages are removed before the handler is nulled, so no pending 5002 or 5006
        // reaches the view after destruction. Every other place that posts to it checks for null.
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler = null;
        if (bottomView != null) {
            bottomView.release();
        }
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Records 3 for the win input and 4 for the loss input; any other view leaves the previous
        // value. applyTradeRange reads it when the keyboard hides.
        bottomView.onInputFocusChange(v, hasFocus);
        isInputValid();
        Logger2.print(logTag, TextHelper.lookupPair("", "") + v.getId());
        if (v == bottomView.getWinInput()) {
            focusedField = 3;
        } else if (v == bottomView.getLossInput()) {
            focusedField = 4;
        }
    }
    
    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Revalidates when the fragment is shown again so the hint matches the current input.
        if (!isHidden) isInputValid();
    }
    
    @Override
    public boolean checkBeforeConfirm() {
        
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
        // Checks run in a fixed order. Input is validated first, and any error hint blocks
        // confirmation. A missing cached record shows the result dialog instead, and then the
        // access check runs. Only when all of them pass is true returned.
        bottomView.validateInput();
        if (isInputValid()) {
            return false;
        }
        // A null result means the order is no longer in the record cache, so there is nothing to
        // modify.
        if (RecordCache.getInstance().findRecord(productId, orderMask) == null) {
            showResultDialog();
            return false;
        }

        if (!OddsCalculator.checkAccessDefault(getActivity(), orderData.getInt(TextHelper.lookupPair("", "")),
                orderData.getInt(TextHelper.lookupPair("", "")), false)) {
            return false;
        }
        
        return true;
    }
    
    
    //有错误提示时返回true
    public final boolean isInputValid() {
        // The hint is forwarded only while the fragment is visible and a callback is set.
        // Validation still runs when hidden.
        String resultHints = bottomView.getErrorHint();
        if (isVisible()) {
            if (hintCallback != null) {
                hintCallback.showHint(resultHints);
                
            }
        }
        
        // For example, an empty hint gives false and lets checkBeforeConfirm go on; any hint text
        // gives true.
        return !("".equals(resultHints));
    }

    @Override
    public void onOrderUpdate(Order order) {
        super.onOrderUpdate(order);
        if (order != null) {
            // Only updates for this fragment's product replace productData; updates for other
            // products are ignored.
            if (productId == order.getInt(TextHelper.lookupPair("", ""))) {
                productData = order;
                // betSlip is null until initView runs, so updates arriving earlier only store the
                // product data.
                if (betSlip != null) {
                    OddsCalculator.fillOddsFromTeamsAlt(productData, productConfig, betSlip, orderData.getInt(TextHelper.lookupPair("", "")));
                    if (messageHandler != null) {
                        messageHandler.removeMessages(5006);
                        
                        messageHandler.sendEmptyMessage(5006);
                    }
                }
            }
        }
    }

    @Override
    public void onOrderEvent(int sportId, int eventType, Order item) {
    }
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        
        if (args != null) {
            // The order is loaded right away, so the record cache must already hold it when the
            // arguments are set.
            productId = args.getInt(TextHelper.lookupPair("", ""));
            
            orderMask = args.getInt(TextHelper.lookupPair("", ""));
            
            loadOrderData();
            // With no order, a zero product id or no product configuration, the screen closes. It
            // finishes the host activity, or the current one if it is detached.
            if (orderData == null || productId == 0 || productConfig == null) {
                try {
                    if (getActivity() != null)
                        getActivity().finish();
                    else
                        AppActivities.getSingleton().currentActivity().finish();
                } catch (Exception e) {
                    // If finishing throws, the main tab activity held in TempObjectStore is
                    // switched to another tab. Every activity except the main tab one is then
                    // popped.
                    MainTabActivity activity = (MainTabActivity) TempObjectStore
                            .get(MainTabActivity.class.getSimpleName() + AppConstants.mainNum);
                    if (activity != null) {
                        activity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    }
                    AppActivities.getSingleton().popAllActivityExceptOne(MainTabActivity.class.getSimpleName());
                }
            }
        }
    }
    
    
    public final void loadOrderData() {
        
        
        Order record = RecordCache.getInstance().findRecord(productId, orderMask);
        // orderData is null when the cache has no record; setArguments checks for this right
        // after.
        orderData = record == null ? null : record.getOrder();
        productData = ProductManager.getInstance().findById(productId);
        orderInfo = new OrderList();
        orderInfo.load(ProductManager.getInstance().checkoutProducts(productId, orderMask));
        // Copies the remark and two more values from the order list entry into orderData; initData
        // later reads fields from orderData by key.
        if (this.orderData != null && this.orderInfo != null && this.orderInfo.order != null) {
            this.remark = this.orderInfo.order.getString(TextHelper.lookupPair("", ""));
            this.orderData.putString(TextHelper.lookupPair("", ""), this.orderInfo.order.getString(TextHelper.lookupPair("", "")));
            this.orderData.putString(TextHelper.lookupPair("", ""), this.orderInfo.order.getString(TextHelper.lookupPair("", "")));
        }
        
        // Sets productConfig, which setArguments tests just after this returns.
        refreshViews();
        
    }
    
    
    @Override
    public void onConfirm() {
        updateConfirmButton();

        String lossPrice = bottomView.getLossPrice();
        String winPrice = bottomView.getWinPrice();

        String lossPoint = bottomView.getLossPoint();
        String winPoint = bottomView.getWinPoint();

        hostActivity.returnToTrade = false;

        // Each point value gets an extra string appended when it ends with a given suffix, before
        // it is saved.
        if (!TextUtils.isEmpty(lossPoint) && lossPoint.endsWith(TextHelper.lookupPair("", ""))) {
            lossPoint += TextHelper.lookupPair("", "");
        }
        if (!TextUtils.isEmpty(winPoint) && winPoint.endsWith(TextHelper.lookupPair("", ""))) {
            winPoint += TextHelper.lookupPair("", "");
        }

        if (bottomView != null) {
            // Stores the adjusted point values for this product through the bottom view.
            bottomView.savePoints(productId, lossPoint, winPoint);
        }
        // The result screen receives the raw price strings, not the adjusted points, together with
        // the remark, product id and order mask.
        ActivityManager.gotoModifyResultActivity(hostActivity, lossPrice, winPrice, remark, productId, orderMask);
    }
    
    /**
     * 0 until one of the two inputs gains focus; while it is 0 no clamping happens.
     */
    public int focusedField = 0;

    public final void applyTradeRange() {
        
        KeyboardWatcher.attach(this.getActivity(), new KeyboardWatcher.KeyboardCallback() {
            @Override
            public void onKeyboardShown(int height) {
            }
            
            @Override
            public void onKeyboardHidden(int height) {
                Logger2.print(logTag, TextHelper.lookupPair("", "") + focusedField);
                
                // The bounds come from the trade range model. In point mode the point min and max
                // are used; otherwise the win bounds are used. For example, with point type false
                // the win input is clamped to winMin through winMax.
                if (focusedField == 3) {
                    OddsCalculator.clampPartyValue(false,
                            bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMin :
                            bottomView.getTradeRangeModel().winMin,
                            bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMax :
                            bottomView.getTradeRangeModel().winMax,
                            bottomView.winEdit);
                    
                } else if (focusedField == 4) {
                    // Same choice for the loss input: point bounds in point mode, or else lossMin
                    // through lossMax.
                    OddsCalculator.clampPartyValue(false,
                            bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMin :
                            bottomView.getTradeRangeModel().lossMin,
                            bottomView.getPointType() ? bottomView.getTradeRangeModel().pointMax :
                            bottomView.getTradeRangeModel().lossMax,
                            bottomView.lossEdit);
                }
                
                
            }
        });
    }

    public void showResultDialog() {
        // The dialog is built once and reused. If no current activity exists, nothing is built and
        // the next call tries again.
        if (resultDialog == null) {
            String title = MainApplication.getAppString(R.string.tips_title_onekey_empty);
            String tv_title = MainApplication.getAppString(R.string.dialog_title1);
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.title(tv_title);
            builder.content(title);
            builder.buttonText(MainApplication.getAppString(R.string.order_result_to_ok));
            BaseActivity activity = (BaseActivity) AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                resultDialog = builder.build(activity);
                resultDialog.setClickCallback(new DialogClickListener() {
                    @Override
                    public void onClick(int id) {//点"确定"变回tab根页面
                        // Confirming the dialog returns result code 120 to the caller and closes
                        // the host activity.
                        hostActivity.setResult(120);
                        hostActivity.finish();
                    }
                });
            }
        }
        if (resultDialog != null) {
            resultDialog.show();
        }
    }

    
    public void refreshState(boolean isCreate) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_onekey_modify_market;
    }

    // 重新取产品的交易参数
    public void refreshViews() {
        // The same ProductManager lookup by id that loadOrderData uses for productData.
        productConfig = ProductManager.getInstance().findById(productId);
    }

    // 产品行情有更新
    public void updateOrder(Order order) {
        // Routes quote updates through onOrderUpdate, so the product id filter applies.
        onOrderUpdate(order);
    }
}
