/*
 * Lets the user change the loss and win values of an existing order and send the change as a trade
 * request. setArguments looks up the order and its product and closes the screen if either is
 * missing; initViews wires the views, and bindData fills the bottom input view from the order.
 * Edits and product updates post messages to uiHandler, which refreshes the figures and re-runs
 * validation. submit must run before onConfirm: it checks the input, fills requestJson and
 * orderParams and takes a sequence number, and onConfirm sends requestJson. onOrderResult only
 * accepts the reply whose sequence number matches.
 */
package trade.order.modify;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import channel.aware.restore.original.AirlinePrevious;

import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import fresh.grave.camera.support.FoundFurniture;

import hyh.ph.bn.R;

import love.sufficient.suffer.RecentlyPlantActivity;

import app.dialog5.ListDialog;

import account.ConfigCenter;

import obletra.girdler.TermCrash;

import slip.BetSlip;

import app.data.ProductManager;

import app.log.Logger2;

import fragment.BaseOrderFragment;

import model.Order;

import app.core.MainApplication;

import app.dialog4.ConfirmDialog;

import betting.odds.OddsCalculator;

import keyboard.KeyboardWatcher;

import app.stats.LogBuffer;

import time.TimeFormatter;

import trade.TradeService;

import app.util.number.NumberUtils;

import app.cache.TempObjectStore;

import listener.ItemClickListener;

import app.util4.TextHelper;

/**
 * Shares order, savedOrder, productId, productSpec, betSlip, requestJson, orderParams, requestSeq,
 * tradeType and listener with BaseOrderFragment, and keeps them in step through refreshState and
 * bindData.
 */
public class OrderModifyFragment extends BaseOrderFragment {

    public TextView productNameView;
    public TextView tradeOrderIdView;
    /**
     * Holds the loss and win inputs and their error text, and the product figures shown beside
     * them.
     */
    public AirlinePrevious bottomView;
    public TextView expirePriceView;
    public TextView expirePointView;


    /**
     * Taken from the order's remark, or from savedOrder's remark when that is empty, and passed on
     * with the result in onOrderResult.
     */
    public String orderNote;


    /**
     * Created on the first showPriceDialog call and reused after that.
     */
    public ListDialog modifyDialog;

    /**
     * Filled from the arguments or from an order picked in the dialog; bindData shows it after a
     * looked-up label.
     */
    public int orderId=0;
    /**
     * Only 6 makes the order id clickable in bindData; the arguments fall back to the same 2 when
     * they carry no value.
     */
    public int orderType = 2;

    private static final int MSG_WHAT_TODAY_WEEK = 5002;
    private static final int MSG_WHAT_UPDATE_BETSLIP = 5006;
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_TODAY_WEEK:
                    bottomView.refreshProductInfo(betSlip,productCode,productSpec);
                    break;
                case MSG_WHAT_UPDATE_BETSLIP:
                    bottomView.refreshProductInfo(betSlip,productCode,productSpec);
                    setProgressVisible(false);
                    refreshValidation(OrderModifyFragment.this);
                    break;
            }
        }
    };

    /**
     * Static entry used by the handler, the text listener and the bottom view's error callback; it
     * returns true when an error is present.
     */
    public static boolean refreshValidation(OrderModifyFragment fragment) {
        return fragment.validateInput();
    }


    /**
     * Each change validates at once and also queues a redraw through uiHandler; the null check
     * skips the queued step after onDestroy.
     */
    public final FoundFurniture.TextChangeListener inputChangeListener = new FoundFurniture.TextChangeListener() {
        @Override
        public void onTextChanged2(EditText v, Editable s) {
            if (uiHandler != null) {
                uiHandler.removeMessages(MSG_WHAT_UPDATE_BETSLIP);
                uiHandler.sendEmptyMessage(MSG_WHAT_UPDATE_BETSLIP);
            }
            refreshValidation(OrderModifyFragment.this);
        }
    };

    public String logTag = TextHelper.lookupPair("", "");
    /**
     * Records which input last had focus: 3 for win, 4 for loss, 0 before either has been focused.
     * applyRangeLimit reads it to choose the input it clamps.
     */
    public int focusedInput = 0;

    // Shows the current input error, returns true when there is one
    public final boolean validateInput() {
        String message = bottomView.getErrorText();
        if (isVisible()) {
            if (listener != null) {
                listener.showError(message);
            }
        }
        return !"".equals(message);
    }

    /**
     * On an item click the dialog closes, and a non-null choice replaces order, orderId, productId
     * and savedOrder. refreshState must run before bindData so the product figures match the new
     * product.
     */
    public void showPriceDialog() {
        if (modifyDialog == null) {
            modifyDialog = new ListDialog(getActivity(), productId,
                    order.getInt(TextHelper.lookupPair("", "")),
                    new ItemClickListener() {

                        @Override
                        public void onItemClick(int position, Order model) {
                            modifyDialog.dismiss();
                            if (model != null) {
                                order = model;
                                orderId = order.getInt(TextHelper.lookupPair("", ""));
                                productId = order.getInt(TextHelper.lookupPair("", ""));


                                savedOrder = ProductManager.getInstance().findById(productId);

                                refreshState();
                                bindData();
                            }
                        }

                    });
            if (!modifyDialog.isShowing()) {
                modifyDialog.show();
            }
        } else {
            if (!modifyDialog.isShowing()) {
                modifyDialog.show();
            }

            // Re-created dialogs are not built again; refresh updates the list they already hold.
            modifyDialog.refresh();
        }
    }

    @Override
    public void initViews() {
        // Runs first because rootView and confirmButton come from the base class.
        super.initViews();


        productNameView = (TextView) rootView.findViewById(R.id.proNameView);
        tradeOrderIdView = (TextView) rootView.findViewById(R.id.trade_order_id);


        bottomView = (AirlinePrevious) rootView.findViewById(R.id.bottom_view);


        expirePriceView = (TextView) rootView
                .findViewById(R.id.morder_title_expire_price);
        expirePointView = (TextView) rootView
                .findViewById(R.id.morder_title_expire_point);

        // Hands the two title views to the bottom view so it can label the inputs as price or
        // point.
        bottomView.setPriceTypeView(expirePriceView, expirePointView);


        // Account type 1 gets the real-account label and every other type gets the demo label;
        // refreshConfirmText repeats the same choice.
        if (GTConfig.instance().getAccountType() == 1) {
            confirmButton
                    .setText(MainApplication.getAppString(
                            R.string.order_btn_real,
                            MainApplication
                                    .getAppString(R.string.order_result_confirm)));
        } else {
            confirmButton
                    .setText(MainApplication.getAppString(
                            R.string.order_btn_demo,
                            MainApplication
                                    .getAppString(R.string.order_result_confirm)));

        }

        // Focus changes on the inputs come back to onFocusChange in this fragment.
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(new AirlinePrevious.ErrorCheckListener() {
            @Override
            public void onErrorCheck() {
                refreshValidation(OrderModifyFragment.this);
            }
        });
        // bindData and onOrderUpdated fill this object, so initViews has to run before either of
        // them.
        betSlip=new BetSlip();


        // Sent with the request in onConfirm and stored with the sequence number in submit.
        tradeType=14;
        bottomView.setFromType(AirlinePrevious.FromType.MODIFY);


    }

    @Override
    public void bindData() {

        productName = ProductManager.getInstance().getLocalizedName(order);

        // Falls back to savedOrder's remark when the order's own remark is empty.
        if(TextUtils.isEmpty(orderNote =ProductManager.getInstance().getRemark(order))){
            orderNote =ProductManager.getInstance().getRemark(savedOrder);
        }

        direction = order.getInt(TextHelper.lookupPair("", ""));
        productCode = order.getString(TextHelper.lookupPair("", ""));

        productNameView.setText(productName);

        tradeOrderIdView.setText(TextHelper.lookupPair("", "") + orderId);

        // Only orderType 6 gets the arrow icon and a clickable id, which is what lets onClick open
        // the order list.
        if(orderType== 6){
            tradeOrderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.jku_small_developright, 0);
            tradeOrderIdView.setClickable(true);
        }else{
            tradeOrderIdView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tradeOrderIdView.setClickable(false);
        }


        // Computes the bet figures from savedOrder and productSpec into betSlip before the bottom
        // view reads them.
        OddsCalculator.fillOddsFromTeamsAlt(savedOrder, productSpec, betSlip, order.getInt(TextHelper.lookupPair("", "")));


        bottomView.setDefaultLoss(productId);

        bottomView.setProductInfo(betSlip, productCode, productSpec, order.getString(TextHelper.lookupPair("", "")));

        // Copies a stored value into orderParams and the loss input only when it is present and
        // parses to more than 0; otherwise the input keeps its default.
        if(null != order.getString(TextHelper.lookupPair("", ""))
                && !order.getString(TextHelper.lookupPair("", "")).isEmpty()
                && NumberUtils.parseFloat(order.getString(TextHelper.lookupPair("", ""))) > 0){
            orderParams.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            bottomView.setLossValue(order.getString(TextHelper.lookupPair("", "")));

        }

        // Same check as above for the value that goes into the profit input.
        if(null != order.getString(TextHelper.lookupPair("", ""))
                && !order.getString(TextHelper.lookupPair("", "")).isEmpty()
                && NumberUtils.parseFloat(order.getString(TextHelper.lookupPair("", ""))) > 0){
            orderParams.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            bottomView.setProfitValue(order.getString(TextHelper.lookupPair("", "")));

        }

        setProgressVisible(true);

        // Adds the keyboard watcher that clamps the focused input when the keyboard closes.
        applyRangeLimit();

    }

    @Override
    public void onRefresh() {
        super.onRefresh();


        // Reloads productSpec before the redraw message, so the queued redraw uses the current
        // figures.
        refreshState();


        if (uiHandler != null) {
            uiHandler.removeMessages(MSG_WHAT_TODAY_WEEK);
            uiHandler.sendEmptyMessage(MSG_WHAT_TODAY_WEEK);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Only the order id view is handled here; other clicks go to the base class.
        if (i == R.id.trade_order_id) {
            showPriceDialog();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending redraw. Setting the field to null makes the listeners' null checks
        // skip posting afterwards.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;

        if (bottomView != null) {
            bottomView.release();
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_modify_market;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bottomView.handleFocusChange(v, hasFocus);

        // Runs after the bottom view has processed the focus change, so the error text reflects
        // the input that just lost focus.
        validateInput();


        Logger2.print(logTag, TextHelper.lookupPair("", "") + v.getId());


        // Focus on any other view leaves focusedInput unchanged.
        if(v == bottomView.getWinInput()){
            focusedInput = 3;
        }else if (v == bottomView.getLossInput()){
            focusedInput = 4;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // validateInput only reports while visible, so the error is shown again when the fragment
        // reappears.
        if(!hidden){
            validateInput();
        }
    }


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        if(args != null) {
            orderId = args.getInt(TextHelper.lookupPair("", ""));
            productId = args.getInt(TextHelper.lookupPair("", ""));
            // Defaults to 2 when the arguments carry no type.
            orderType = args.getInt(TextHelper.lookupPair("", ""),
                    2);

            // The order comes from a different lookup than the product: findCartById for the order
            // and findById for the product.
            order = ProductManager.getInstance().findCartById(orderId);

            savedOrder = ProductManager.getInstance().findById(productId);

        refreshState();

        /**
         * 判断数据正确性
         */
        //如果数据有误
        if(order == null || productId==0 || productSpec==null){
            try {
                if(getActivity() != null){
                    getActivity().finish();
                }else {
                    //获取当前顶部的Activity
                    AppActivities.getSingleton().currentActivity().finish();
                }
            } catch (Exception e) {
                //退出除RecentlyPlantActivity外的所有Activity
                RecentlyPlantActivity tabFinanceControlActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName()+ TermCrash.mainNum);

                // The tab object may be absent from TempObjectStore; the activity stack is still
                // unwound to the one RecentlyPlantActivity.
                if(tabFinanceControlActivity != null){
                    tabFinanceControlActivity.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
                AppActivities.getSingleton().popAllActivityExceptOne(RecentlyPlantActivity.class.getSimpleName());
            }

        }
        }
    }

    @Override
    public boolean submit() {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);

        // Clears focus before reading the inputs, so the bottom view handles the last edit first.
        bottomView.clearInputFocus();//Clear all current focus information

        // true means an error is present; the request is not built.
        if (validateInput()) {
            return false;
        }


        if (false == OddsCalculator.checkAccessDefault(getActivity(), order.getInt(TextHelper.lookupPair("", "")),
                order.getInt(TextHelper.lookupPair("", "")), false)) {
            return false;
        }

        try {
            // Post-increment: if curSeq is 7, this request takes 7 and the next takes 8.
            // onOrderResult compares against this value.
            requestSeq = TermCrash.curSeq++;
            TermCrash.instance().addSeqList(requestSeq + "", tradeType + "");

            String strLoss = "";
            String strProfit = "";
            String pointType = "";
            String aheadPayoff = "";
            requestJson.put(TextHelper.lookupPair("", ""), order.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""), order.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""),order.getInt(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""), 2);
            requestJson.put(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));
            requestJson.put(TextHelper.lookupPair("", ""),order.getInt(TextHelper.lookupPair("", "")));

            strLoss = bottomView.getLossPrice();
            strProfit = bottomView.getWinPrice();
            pointType = bottomView.getLossPoint();
            aheadPayoff = bottomView.getWinPoint();



            requestJson.put(TextHelper.lookupPair("", ""), strLoss);
            requestJson.put(TextHelper.lookupPair("", ""), strProfit);

            requestJson.put(TextHelper.lookupPair("", ""), requestSeq);

            // Set risk parameters
            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson
                    .optString(TextHelper.lookupPair("", ""))))) {

                orderParams.putString(TextHelper.lookupPair("", ""),
                        requestJson.optString(TextHelper.lookupPair("", "")));
            } else {
                orderParams.putString(TextHelper.lookupPair("", ""), "");
            }

            if (!NumberUtils.isZero(NumberUtils.parseFloat(requestJson
                    .optString(TextHelper.lookupPair("", ""))))) {

                orderParams.putString(TextHelper.lookupPair("", ""),
                        requestJson.optString(TextHelper.lookupPair("", "")));
            } else {
                orderParams.putString(TextHelper.lookupPair("", ""), "");
            }

            // When both pairs match under productSpec's figure, a configured message is shown and
            // nothing is submitted, so onConfirm would have no new request to send.
            if(NumberUtils.isEqual(NumberUtils.parseFloat(orderParams.getString(TextHelper.lookupPair("", ""))),
                    NumberUtils.parseFloat(orderParams.getString(TextHelper.lookupPair("", ""))),
                    productSpec.getInt(TextHelper.lookupPair("", ""))) &&
                    NumberUtils.isEqual(NumberUtils.parseFloat(orderParams.getString(TextHelper.lookupPair("", ""))),
                            NumberUtils.parseFloat(orderParams.getString(TextHelper.lookupPair("", ""))),
                            productSpec.getInt(TextHelper.lookupPair("", "")))) {

                String str = ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", ""));
                if (listener != null) {
                    listener.showError(str);
                }
                return false;
            }







            // Records whether the inputs were entered as price or as point.
            orderParams.putBoolean(TextHelper.lookupPair("", ""), bottomView.getPointType());//Input method is price or point


            // The suffix is added only to non-empty text that ends with the looked-up marker.
            if(!TextUtils.isEmpty(pointType) && pointType.endsWith(TextHelper.lookupPair("", "")))
            {
                pointType = pointType + TextHelper.lookupPair("", "");
            }

            if(!TextUtils.isEmpty(aheadPayoff) && aheadPayoff.endsWith(TextHelper.lookupPair("", "")))
            {
                aheadPayoff = aheadPayoff + TextHelper.lookupPair("", "");
            }

            orderParams.putString(TextHelper.lookupPair("", ""), pointType);
            orderParams.putString(TextHelper.lookupPair("", ""), aheadPayoff);

            orderParams.putString(TextHelper.lookupPair("", ""), strLoss);
            orderParams.putString(TextHelper.lookupPair("", ""), strProfit);

            orderParams.putString(TextHelper.lookupPair("", ""), order.getString(TextHelper.lookupPair("", "")));

            orderParams.putString(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.order_item_trade_expiry_week));

            orderParams.putString(TextHelper.lookupPair("", ""),TextHelper.lookupPair("", ""));
            orderParams.putInt(TextHelper.lookupPair("", ""), productId);
            orderParams.putInt(TextHelper.lookupPair("", ""), orderId);
            orderParams.putString(TextHelper.lookupPair("", ""), productName);
        } catch (Exception e) {
            // TODO: handle exception
        }
        // true tells the caller the request is ready for onConfirm.
        return true;
    }

    @Override
    public void refreshConfirmText() {
        super.refreshConfirmText();

        if (GTConfig.instance().getAccountType() == 1) {
            confirmButton
                    .setText(MainApplication.getAppString(
                            R.string.order_btn_real,
                            MainApplication
                                    .getAppString(R.string.order_result_confirm)));
        } else {
            confirmButton
                    .setText(MainApplication.getAppString(
                            R.string.order_btn_demo,
                            MainApplication
                                    .getAppString(R.string.order_result_confirm)));

        }
    }

    @Override
    public void onOrderResult(int requestSeq, int result, Order model) {
        // Ignores replies to older requests (for example 7 when requestSeq is now 8) and replies
        // without an order.
        if (this.requestSeq != requestSeq || model == null) {
            return;
        }

        String profitString = "";
        String lossString;
        orderParams.putInt(TextHelper.lookupPair("", ""), result);
        orderParams.putString(TextHelper.lookupPair("", ""), productName);
        orderParams.putString(TextHelper.lookupPair("", ""), orderNote);
        orderParams.putString(TextHelper.lookupPair("", ""),model.getString(TextHelper.lookupPair("", "")));
        // Formats the integer time field of the returned order for display.
        orderParams.putString(TextHelper.lookupPair("", ""), TimeFormatter.getInstance()
                .format(model.getInt(TextHelper.lookupPair("", ""))));

        // As in submit, zero becomes a blank, and lossString is blank as well.
        if (!NumberUtils.isZero(NumberUtils.parseFloat(model
                .getString(TextHelper.lookupPair("", ""))))) {

            orderParams.putString(TextHelper.lookupPair("", ""),model.getString(TextHelper.lookupPair("", "")));
            lossString = orderParams.getString(TextHelper.lookupPair("", ""));
        } else {
            orderParams.putString(TextHelper.lookupPair("", ""), "");
            lossString = "";
        }

        if (!NumberUtils.isZero(NumberUtils.parseFloat(model
                .getString(TextHelper.lookupPair("", ""))))) {

            orderParams.putString(TextHelper.lookupPair("", ""), model.getString(TextHelper.lookupPair("", "")));
            profitString = orderParams.getString(TextHelper.lookupPair("", ""));
        } else {
            orderParams.putString(TextHelper.lookupPair("", ""), "");
        }

        // Shows the values the server confirmed, not the ones that were typed.
        if (bottomView != null) {
            bottomView.setResultValues(productId,
                    lossString,
                    profitString);
        }

        // Notify the listener
        if (listener != null) {
            listener.onResult(orderParams);
        }

        refreshConfirmText();

    }


    @Override
    public void onOrderUpdated(Order model) {
        super.onOrderUpdated(model);

        if (model != null) {
            if (productId == model.getInt(TextHelper.lookupPair("", ""))) {
                savedOrder = model;
                if (betSlip != null) {
                    OddsCalculator.fillOddsFromTeamsAlt(model, productSpec, betSlip, order.getInt(TextHelper.lookupPair("", "")));//Need to re-calculate profit and loss amount
                    if (uiHandler != null) {
                        uiHandler.removeMessages(MSG_WHAT_UPDATE_BETSLIP);
                        uiHandler.sendEmptyMessage(MSG_WHAT_UPDATE_BETSLIP);
                    }
                }
            }
        }
    }

    @Override
    public void onConfirm() {
        // Sends the JSON that submit last built; a non-zero result means the send failed.
        int result = TradeService.getInstance().sendRequest(tradeType,
                requestJson.toString());

        if (result != 0) {

            if (listener != null) {
                listener.onSendFailed();
            }

            refreshConfirmText();

            // Result 97 shows a message under a different config key; every other non-zero result
            // shows the general one.
            if (result == 97) {
                    ConfirmDialog.showWithBackButton(getActivity(), ConfigCenter
                            .getInstance().messageConfig
                            .optString(TextHelper.lookupPair("", "")));
            } else {
                ConfirmDialog.showWithBackButton(getActivity(), ConfigCenter
                        .getInstance().messageConfig
                        .optString(TextHelper.lookupPair("", "")));
            }
        }
    }


    /**
     * When the keyboard hides, the last focused input is pulled into range. In point mode both
     * inputs use the shared point bounds; in price mode each side uses its own bounds. With
     * focusedInput at 0 nothing is changed.
     */
    public final void applyRangeLimit() {
        KeyboardWatcher.attach(getActivity(), new KeyboardWatcher.KeyboardCallback() {

            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                Logger2.print(logTag, TextHelper.lookupPair("", "") + focusedInput);

                switch (focusedInput) {
                    case 3:
                        OddsCalculator.clampPartyValue(false,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint:bottomView.getTradeRangeModel().winMinPrice,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint:bottomView.getTradeRangeModel().winMaxPrice,
                                bottomView.winEdit);
                        break;
                    case 4:
                        OddsCalculator.clampPartyValue(false,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().minPoint:bottomView.getTradeRangeModel().lossMinPrice,
                                bottomView.getPointType() ? bottomView.getTradeRangeModel().maxPoint:bottomView.getTradeRangeModel().lossMaxPrice,
                                bottomView.lossEdit);
                        break;

                    default:
                        break;
                }
            }

        });
    }
    public void setProgressVisible(boolean visible) {

    }

    // 重新取产品的交易参数
    public void refreshState() {
        productSpec = ProductManager.getInstance().findById(productId);
    }
}
