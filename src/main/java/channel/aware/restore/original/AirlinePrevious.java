/*
 * Stop-loss and take-profit input for the order and modify pages, built on StopLossProfitView. The
 * constructor swaps in its own TradeRangeModel. After each refresh, the parent's range values are
 * copied into that model's extra fields under the names these pages use. The remaining methods
 * only forward to parent methods under page-specific names.
 */
package channel.aware.restore.original;

import android.content.Context;
import android.util.AttributeSet;

import model.Order;
import slip.BetSlip;
import ui.widget.input.stepper.PriceStepperView;
import ui.widget.order.stoploss.StopLossProfitView;

/**
 * 下单、改单页的止损止盈输入 {@link StopLossProfitView}，成员用这两页的名字。
 */
public class AirlinePrevious extends StopLossProfitView {

    public enum FromType {
        /**
         * MODIFY is the only value, and fromType stays null until setFromType is called.
         */
        MODIFY
    }

    public FromType fromType;
    public PriceStepperView lossEdit;
    public PriceStepperView winEdit;

    public AirlinePrevious(Context context, AttributeSet attrs) {
        super(context, attrs);
        // rangeModel must be replaced here, because getTradeRangeModel casts it to this subclass,
        // and a parent-typed model would throw ClassCastException.
        rangeModel = new TradeRangeModel();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The steppers exist only after inflation, so the aliases are taken here and not in the
        // constructor.
        lossEdit = lossStepper;
        winEdit = winStepper;
    }

    public void setFromType(FromType fromType) {
        this.fromType = fromType;
    }

    public void setProductInfo(BetSlip betSlip, String lot, Order order) {
        refresh(betSlip, lot, order);
    }

    public void refreshProductInfo(BetSlip betSlip, String lot, Order order) {
        refresh(betSlip, lot, order);
    }

    @Override
    public void refresh(BetSlip betSlip, String lot, Order order) {
        // The parent refresh sets lossMin and the other range values first, and the copy must
        // follow it, or the alias fields would keep stale values.
        super.refresh(betSlip, lot, order);
        TradeRangeModel model = getTradeRangeModel();
        model.lossMinPrice = model.lossMin;
        model.lossMaxPrice = model.lossMax;
        model.winMinPrice = model.winMin;
        model.winMaxPrice = model.winMax;
        model.minPoint = model.pointMin;
        model.maxPoint = model.pointMax;
    }

    @Override
    public TradeRangeModel getTradeRangeModel() {
        return (TradeRangeModel) rangeModel;
    }

    public String getErrorText() {
        return checkError();
    }

    public void updateStopValues(int productId, String lossPrice, String profitPrice) {
        updateSavedValues(productId, lossPrice, profitPrice);
    }

    public void setResultValues(int productId, String lossPrice, String profitPrice) {
        updateSavedValues(productId, lossPrice, profitPrice);
    }

    /** 取值范围，另有按这两页用的名字 */
    public static class TradeRangeModel extends StopLossProfitView.TradeRangeModel {
        /**
         * The alias fields hold "" and "0" until the first refresh copies the parent values in.
         */
        public String lossMinPrice = "";
        public String lossMaxPrice = "";
        public String winMinPrice = "";
        public String winMaxPrice = "";
        public String minPoint = "0";
        public String maxPoint = "0";
    }
}
