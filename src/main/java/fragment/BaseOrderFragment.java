/*
 * Base for order entry pages: it finds the btn_confirm button, drives the submit flow from its
 * click, and fans trade-server replies out to overridable hooks. A click must pass submit,
 * submitOrder, checkBeforeConfirm and checkAndFillRequest in turn. Only when all four return true
 * does onConfirm call sendRequest, which by default calls sendCloseRequest. Replies arrive through
 * onOrderMessage, and becoming visible triggers three refresh hooks. The hooks here are empty or
 * only forward, for subclasses to override.
 */
package fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import app.callback3.GuidePopupManager;
import app.order.OrderBaseActivity;
import base.BaseFragment;
import hyh.ph.bn.R;
import model.Order;
import slip.BetSlip;

/**
 * 下单、改单、平仓页面的基类：所在的 OrderBaseActivity 把交易服务器的回复交给 onOrderMessage，
 * 提交的进度与结果通过 BaseOrderFragmentListener 告诉页面。
 */
public abstract class BaseOrderFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener {

    /**
     * 下单的进度与结果。各组方法中前一个默认转给后一个，实现其中一个即可。
     */
    public interface BaseOrderFragmentListener {
        // 请求已提交
        default void onOrderResult(Order order) {
            // Overriding onOrderReceived alone catches all four success entry points. Overriding a
            // middle link such as onTradeSuccess without calling on cuts off onOrderReceived for
            // every caller above it.
            onTradeSuccess(order);
        }

        default void onResult(Order order) {
            onTradeSuccess(order);
        }

        default void onSubmitResult(Order order) {
            onTradeSuccess(order);
        }

        default void onSubmitSuccess(Order order) {
            onTradeSuccess(order);
        }

        default void onTradeSuccess(Order order) {
            onOrderReceived(order);
        }

        default void onOrderReceived(Order order) {
        }

        // 提交失败或结束
        default void onSubmitError() {
            // The three failure entry points pass null, so onTradeFailed and onOrderDone see an
            // order only when called directly with one.
            onTradeFailed(null);
        }

        default void onSendFailed() {
            onTradeFailed(null);
        }

        default void onSubmitFailed() {
            onTradeFailed(null);
        }

        default void onTradeFailed(Order order) {
            onOrderDone(order);
        }

        default void onOrderDone(Order order) {
        }

        // 加载框
        default void onShowLoading() {
            // onLoadStart and onLoadEnd are the end points; the show and hide variants only
            // forward to them.
            onLoadStart();
        }

        default void onLoadStart() {
        }

        default void onHideLoading() {
            onLoadEnd();
        }

        default void onLoadEnd() {
        }

        // 提示文字，空串时隐藏
        default void showHint(String message) {
            // All three message variants reach onSubtitleChanged, so one override receives hints,
            // errors and validation messages alike.
            onTipMessage(message);
        }

        default void showError(String message) {
            onTipMessage(message);
        }

        default void onValidationError(String message) {
            onTipMessage(message);
        }

        default void onTipMessage(String message) {
            onSubtitleChanged(message);
        }

        default void onSubtitleChanged(String message) {
        }
    }

    public BaseOrderFragmentListener listener;
    /**
     * setListener sets both fields to the same object, so hints and results reach one listener
     * unless hintCallback is reassigned afterwards.
     */
    public BaseOrderFragmentListener hintCallback;
    public OrderBaseActivity hostActivity;
    public GuidePopupManager popupManager;
    public BetSlip betSlip = new BetSlip();

    // 产品与订单
    public int productId;
    public int contractType;
    public int orderType;
    public int orderMask;
    public Order order;
    public Order baseOrder;
    public Order orderData;
    public Order orderDetail;
    public Order product;
    public Order productData;
    public Order productConfig;
    public Order productSpec;
    public Order quote;
    public Order savedOrder;
    public Order updateOrder;
    public String productCode = "";
    public String productName = "";
    public String displayName = "";
    public String localizedName = "";
    public String tradeSymbol = "";
    public String defaultLot = "";
    public String orderPrice = "";

    // 交易方向与方式
    public int direction;
    public int tradeDirection;
    public int tradeMode;
    public int tradeType;
    public int actionType;
    public int businessType;
    public int pageType;

    // 请求：序号、参数与结果
    public int requestId;
    public int requestSeq;
    public JSONObject orderJson = new JSONObject();
    public JSONObject requestJson = new JSONObject();
    public Order params = new Order();
    public Order orderParams = new Order();
    public Order orderRequest = new Order();
    public Order resultData = new Order();

    public TextView currentAskPrice;
    public TextView currentBidPrice;
    public TextView confirmButton;
    public TextView submitButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity stays null when the fragment sits in any other activity, so subclasses must
        // check it before use.
        if (getActivity() instanceof OrderBaseActivity) {
            hostActivity = (OrderBaseActivity) getActivity();
        }
    }

    public void setListener(BaseOrderFragmentListener listener) {
        this.listener = listener;
        this.hintCallback = listener;
    }

    public void setOrderListener(BaseOrderFragmentListener listener) {
        setListener(listener);
    }

    /** 交易服务器对请求 seq 的回复，result 为结果码 */
    public void onOrderMessage(int seq, int result, Order data) {
        // The hooks run in this order for every reply; onOrderUpdate and its chain run only when
        // data is non-null.
        onOrderResult(seq, result, data);
        onOrderUpdated(seq, result, data);
        onOrderEvent(seq, result, data);
        if (data != null) {
            onOrderUpdate(data);
        }
    }

    // 确认按钮：各下单页布局中的 btn_confirm
    @Override
    public void findViews() {
        // Both fields refer to the same view, and the layout must contain btn_confirm, otherwise
        // setting the click listener throws.
        confirmButton = submitButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onMessage(int msgId, int code) {
        // Generic messages reach onOrderChanged with their id and code unchanged.
        onOrderChanged(msgId, code);
    }

    @Override
    public void setupData() {
        bindData();
    }

    @Override
    public void onVisible() {
        // The three refresh hooks run in this order each time the page becomes visible.
        onResumeRefresh();
        onRefresh();
        refresh();
    }

    @Override
    public void onClick(View v) {
        // Short-circuit order matters: a false from submit skips submitOrder and the whole confirm
        // flow.
        if ((v == confirmButton || v == submitButton) && submit() && submitOrder()) {
            onConfirmClick();
        }
    }

    /** 确认提交：检查通过后提交 */
    public void onConfirmClick() {
        // checkAndFillRequest runs only after checkBeforeConfirm passes, so filling the request
        // can assume the earlier checks held.
        if (checkBeforeConfirm() && checkAndFillRequest()) {
            onConfirm();
        }
    }

    public void onConfirm() {
        sendRequest();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    public boolean checkBeforeConfirm() {
        return true;
    }

    public boolean checkAndFillRequest() {
        return true;
    }

    public boolean submit() {
        return true;
    }

    public boolean submitOrder() {
        return true;
    }

    public void sendRequest() {
        // By default a confirm sends a close request; subclasses override sendRequest to send a
        // different one.
        sendCloseRequest();
    }

    public void sendCloseRequest() {
    }

    public void bindData() {
    }

    public void onResumeRefresh() {
    }

    public void onRefresh() {
    }

    public void refresh() {
    }

    // 确认按钮的文字与状态
    public void updateSubmitText() {
    }

    public void refreshButtonText() {
    }

    public void refreshConfirmText() {
    }

    public void resetConfirmButton() {
    }

    public void updateConfirmButton() {
    }

    // 交易消息
    public void onOrderResult(int seq, int result, Order data) {
    }

    public void onOrderUpdated(int seq, int result, Order data) {
    }

    public void onOrderEvent(int seq, int result, Order data) {
    }

    public void onOrderChanged(int msgId, int code) {
    }

    // 订单或产品的数据有更新
    public void onOrderUpdate(Order data) {
        // Data updates pass through onOrderUpdated and onPriceUpdate to onProductUpdated, so
        // overriding any link without calling on stops the later ones.
        onOrderUpdated(data);
    }

    public void onOrderUpdated(Order data) {
        onPriceUpdate(data);
    }

    public void onPriceUpdate(Order data) {
        onProductUpdated(data);
    }

    public void onProductUpdated(Order data) {
    }
}
