/*
 * A StopLossProfitView that adds aliases for callers: updatePriceInfo, onInputFocusChange,
 * validateInput, getErrorHint and savePoints each call one inherited method. After inflation,
 * lossEdit and winEdit refer to the same steppers as lossStepper and winStepper, and fromType
 * records the page that set it.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import large.sexual.trend.temporary.OfferParty;
import model.Order;
import slip.BetSlip;
import ui.widget.order.stoploss.StopLossProfitView;

/**
 * 止损止盈输入，同 {@link StopLossProfitView}；fromType 记下所在的页面
 */
public class TradeBottomView extends StopLossProfitView {

    public enum FromType {
        ONE_KEY_MODIFY
    }

    public FromType fromType;
    public OfferParty lossEdit;
    public OfferParty winEdit;

    public TradeBottomView(Context context) {
        super(context);
    }

    public TradeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // super must run first, because it looks up the steppers copied below.
        super.onFinishInflate();
        lossEdit = lossStepper;
        winEdit = winStepper;
    }

    public void setFromType(FromType fromType) {
        this.fromType = fromType;
    }

    public void updatePriceInfo(BetSlip betSlip, String lot, Order order) {
        refresh(betSlip, lot, order);
    }

    public void onInputFocusChange(View v, boolean hasFocus) {
        handleFocusChange(v, hasFocus);
    }

    /** 提交前清掉输入焦点，让输入框的值定下来 */
    public void validateInput() {
        // Clearing focus fires the focus listeners set through setFocusChange, so a price field
        // left empty can receive its default before checking.
        clearInputFocus();
    }

    public String getErrorHint() {
        return checkError();
    }

    public void savePoints(int productId, String loss, String win) {
        updateSavedValues(productId, loss, win);
    }
}
