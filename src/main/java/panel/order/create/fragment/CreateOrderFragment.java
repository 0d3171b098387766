/*
 * Market order form for one product. setArguments picks the side and product before the views
 * exist, so its refresh returns early; bindViews wires the views and initData runs the first full
 * refresh. refreshData resets the lot limits and defaults, while onProductUpdate only reprices.
 * submitOrder validates the input and fills orderJson under a new sequence number, and sendRequest
 * sends it. The listener hears of a failure at once, or of success when a reply with the matching
 * sequence reaches onOrderResult.
 */
package panel.order.create.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.MainApplication;
import app.data.ProductManager;
import app.home.PositionProfitCalc;
import app.stats.LogBuffer;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import betting.odds.OddsCalculator;
import client.shoot.where.link.ParticularlySign;
import com.base.common.GTConfig;
import fragment.BaseOrderFragment;
import hyh.ph.bn.R;
import large.sexual.trend.temporary.OfferParty;
import model.Order;
import obletra.girdler.TermCrash;
import slip.BetSlip;
import trade.TradeService;
import ui.widget.order.stoploss.StopLossProfitView;

/**
 * 市价下单页：按当前的买价或卖价建仓，可设止损止盈；提交的结果交给 BaseOrderFragmentListener
 */
public class CreateOrderFragment extends BaseOrderFragment {

    public LinearLayout buyPriceLayout;
    public LinearLayout sellPriceLayout;
    public OfferParty lotInput;
    public ParticularlySign lotTitle;
    public StopLossProfitView bottomView;
    public CheckBox lossWinCheck;
    public TextView marginView;
    public PositionProfitCalc marginCalculator;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_create_market;
    }

    @Override
    public void setArguments(Bundle b) {
        super.setArguments(b);
        if (b != null) {
            // The side defaults to 1 (buy) when the key is absent.
            tradeMode = b.getInt(TextHelper.lookupPair("", ""), 1);
            // A missing id reads as 0; if findById finds nothing, setProductInfo returns without
            // changing anything.
            setProductInfo(ProductManager.getInstance().findById(b.getInt(TextHelper.lookupPair("", ""))));
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        buyPriceLayout = rootView.findViewById(R.id.buy_price_layout);
        sellPriceLayout = rootView.findViewById(R.id.sell_price_layout);
        currentAskPrice = rootView.findViewById(R.id.current_ask_price);
        currentBidPrice = rootView.findViewById(R.id.current_bid_price);
        lotInput = rootView.findViewById(R.id.morder_input_lot);
        lotTitle = rootView.findViewById(R.id.morder_title_lot);
        bottomView = rootView.findViewById(R.id.bottom_view);
        lossWinCheck = rootView.findViewById(R.id.ivLossWin);
        marginView = rootView.findViewById(R.id.margin_view);
        buyPriceLayout.setOnClickListener(this);
        sellPriceLayout.setOnClickListener(this);
        lotTitle.setTitleView(R.string.order_title_lot);
        lotInput.setLongClickable(false);
        lotInput.setAfterTextChangedListener((editText, editable) -> {
            updateMarginView();
            validateInput();
        });
        // Focus changes of the lot field also reach onFocusChange, which passes them to bottomView
        // and revalidates.
        lotInput.getNumericInput().setOnFocusChangeListener(this);
        bottomView.setPriceTypeView((TextView) rootView.findViewById(R.id.morder_title_expire_price),
                (TextView) rootView.findViewById(R.id.morder_title_expire_point));
        bottomView.setFocusChange(this);
        bottomView.setErrorCheckLisenter(this::validateInput);
        bottomView.setVisibility(View.GONE);
        lossWinCheck.setOnCheckedChangeListener((button, checked) -> bottomView.setVisibility(checked ? View.VISIBLE : View.GONE));
        // Sent as the business type with each request and registered together with its sequence
        // number.
        businessType = 10;
    }

    @Override
    public void initData() {
        refreshData();
    }

    /** 换了产品 */
    public void setProductInfo(Order product) {
        if (product == null) {
            return;
        }
        order = product;
        // order is replaced by live quotes in onProductUpdate, while orderDetail keeps this
        // product's settings until the next setProductInfo.
        orderDetail = product;
        productId = product.getInt(TextHelper.lookupPair("", ""));
        localizedName = ProductManager.getInstance().getLocalizedName(product);
        // When called before bindViews, this runs with marginView null, so only the calculator is
        // built and the margin text waits for the first full refresh.
        resetCalculator();
        refreshData();
    }

    public void resetCalculator() {
        marginCalculator = new PositionProfitCalc(productId, orderDetail);
        updateMarginView();
    }

    /** 买卖方向：1 买，2 卖 */
    public void applyOrderSide(int side) {
        tradeMode = side;
        refreshData();
    }

    /** 行情有更新：刷新价格与止损止盈的范围，已输入的值不动 */
    public void onProductUpdate(Order product) {
        // Quotes for other products are ignored. The lot input and limits stay untouched; only the
        // prices and the betSlip change.
        if (product != null && product.getInt(TextHelper.lookupPair("", "")) == productId) {
            order = product;
            refreshPrices();
        }
    }

    /** 重新计算并把输入恢复为默认值 */
    @Override
    public void refreshData() {
        // Returns early until both the views and a product exist, as when setProductInfo is called
        // from setArguments.
        if (rootView == null || order == null) {
            return;
        }
        // Prices are refreshed first so that betSlip exists before bottomView.setProductInfo reads
        // it.
        refreshPrices();
        // The lot's min, max and step come from three orderDetail strings parsed with
        // parseDoubleSafe.
        lotInput.setMin(NumberUtils.parseDoubleSafe(orderDetail.getString(TextHelper.lookupPair("", ""))));
        lotInput.setMax(NumberUtils.parseDoubleSafe(orderDetail.getString(TextHelper.lookupPair("", ""))));
        lotInput.setMinSteps(NumberUtils.parseDoubleSafe(orderDetail.getString(TextHelper.lookupPair("", ""))));
        // Replaces whatever lot the user typed with the configured default for this product.
        lotInput.setText(GTConfig.instance().getDefualtTradeLotLimit(productId, orderDetail.getString(TextHelper.lookupPair("", ""))));
        bottomView.setDefaultLoss(productId);
        bottomView.setProductInfo(betSlip, lotInput.getValueString(), orderDetail, "");
        updateMarginView();
        validateInput();
    }

    public void reloadData() {
        refreshData();
    }

    public void refreshState() {
        refreshData();
    }

    /** 下单失败后重新填写 */
    public void reset() {
        reloadData();
    }

    public final void refreshPrices() {
        if (rootView == null || order == null) {
            return;
        }
        currentAskPrice.setText(order.getString(TextHelper.lookupPair("", "")));
        currentBidPrice.setText(order.getString(TextHelper.lookupPair("", "")));
        // Only 1 selects the buy box and only 2 the sell box; any other value selects neither.
        buyPriceLayout.setSelected(tradeMode == 1);
        sellPriceLayout.setSelected(tradeMode == 2);
        // A fresh BetSlip is built on every refresh, so the price used by submitOrder follows the
        // latest quote and side.
        betSlip = new BetSlip();
        OddsCalculator.fillOddsFromTeamsAlt(order, orderDetail, betSlip, tradeMode);
        bottomView.refresh(betSlip, lotInput.getValueString(), orderDetail);
        updateMarginView();
    }

    public final void updateMarginView() {
        if (marginView != null && marginCalculator != null && orderDetail != null) {
            // The margin is recomputed from the lot value, a parsed orderDetail field, the side
            // and the betSlip price.
            marginView.setText(marginCalculator.formatWithRate(lotInput.getValue(),
                    NumberUtils.parseFloatSafe(orderDetail.getString(TextHelper.lookupPair("", ""))), tradeMode,
                    NumberUtils.parseFloatSafe(betSlip.price)));
        }
    }

    /** 显示手数或止损止盈的错误提示，有错误时返回 true */
    public final boolean validateInput() {
        if (lotInput == null || orderDetail == null) {
            // Missing views or a missing product count as an error, so submitOrder refuses to go
            // on.
            return true;
        }
        String hint = OddsCalculator.validateAmount(orderDetail.getString(TextHelper.lookupPair("", "")),
                orderDetail.getString(TextHelper.lookupPair("", "")),
                orderDetail.getString(TextHelper.lookupPair("", "")), lotInput.getText());
        // Stop-loss and take-profit errors are checked only when the lot is valid, so a lot
        // message takes priority.
        if (TextUtils.isEmpty(hint)) {
            lotTitle.setDefaultColor();
            hint = bottomView.checkError();
        } else {
            lotTitle.setErrorColor();
        }
        // The hint, empty or not, is shown only while the fragment is visible and has a listener;
        // the return value does not depend on this.
        if (isVisible() && listener != null) {
            listener.showHint(hint);
        }
        return !TextUtils.isEmpty(hint);
    }

    @Override
    public void onClick(View v) {
        // super runs first; then the two price boxes switch the side and refresh.
        super.onClick(v);
        if (v == buyPriceLayout) {
            applyOrderSide(1);
        } else if (v == sellPriceLayout) {
            applyOrderSide(2);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bottomView.handleFocusChange(v, hasFocus);
        validateInput();
    }

    @Override
    public boolean submitOrder() {
        LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), false, true);
        bottomView.clearInputFocus();
        // true from validateInput means there is an error, so nothing is submitted.
        if (validateInput()) {
            return false;
        }
        if (!OddsCalculator.checkAccessDefault(getActivity(), order.getInt(TextHelper.lookupPair("", "")), order.getInt(TextHelper.lookupPair("", "")), true)) {
            return false;
        }
        try {
            // Post-increment takes the shared counter: if curSeq is 7, this request gets 7 and the
            // next one gets 8.
            requestSeq = TermCrash.curSeq++;
            TermCrash.instance().addSeqList("" + requestSeq, "" + businessType);
            orderJson.put(TextHelper.lookupPair("", ""), productId);
            orderJson.put(TextHelper.lookupPair("", ""), tradeMode);
            // The lot text is normalised by parseAndFormat with 2 before sending.
            orderJson.put(TextHelper.lookupPair("", ""), NumberUtils.parseAndFormat(lotInput.getText(), 2));
            orderJson.put(TextHelper.lookupPair("", ""), betSlip.price);
            orderJson.put(TextHelper.lookupPair("", ""), bottomView.getLossPrice());
            orderJson.put(TextHelper.lookupPair("", ""), bottomView.getWinPrice());
            orderJson.put(TextHelper.lookupPair("", ""), requestSeq);
            orderRequest.putInt(TextHelper.lookupPair("", ""), productId);
            orderRequest.putInt(TextHelper.lookupPair("", ""), tradeMode);
            orderRequest.putString(TextHelper.lookupPair("", ""), localizedName);
            // orderRequest is what the listener receives on success or failure; this last value is
            // copied from orderJson.
            orderRequest.putString(TextHelper.lookupPair("", ""), orderJson.optString(TextHelper.lookupPair("", "")));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void sendRequest() {
        if (listener != null) {
            listener.onShowLoading();
        }
        // A nonzero return is an immediate failure; with 0, the outcome arrives later through
        // onOrderResult.
        if (TradeService.getInstance().sendRequest(businessType, orderJson.toString()) != 0 && listener != null) {
            listener.onHideLoading();
            listener.onTradeFailed(orderRequest);
        }
    }

    /** 交易服务器对这次下单的回复 */
    @Override
    public void onOrderResult(int seq, int result, Order data) {
        // Replies that carry another sequence number, such as one from an earlier order, are
        // dropped.
        if (seq != requestSeq) {
            return;
        }
        if (data != null) {
            orderRequest.putString(TextHelper.lookupPair("", ""), data.getString(TextHelper.lookupPair("", "")));
            orderRequest.putInt(TextHelper.lookupPair("", ""), data.getInt(TextHelper.lookupPair("", "")));
        }
        // The loss and win prices used are saved for this product after every matching reply.
        bottomView.updateSavedValues(productId, bottomView.getLossPrice(), bottomView.getWinPrice());
        if (listener != null) {
            listener.onHideLoading();
            listener.onTradeSuccess(orderRequest);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomView != null) {
            bottomView.release();
        }
    }
}
