/*
 * Edits a stop-loss and a take-profit value in two PriceStepperView fields, in price mode or point
 * mode, chosen with two title views. refresh copies the price limits from a BetSlip and derives
 * point limits through OddsCalculator, and applyRange pushes the limits for the current mode into
 * both steppers. A mode switch converts the entered values before the range changes, then writes
 * them back. Each text edit and mode switch calls the ErrorCheckListener, whose owner can then
 * call checkError. A static map keeps the last saved pair per product id for setDefaultLoss.
 */
package ui.widget.order.stoploss;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import betting.odds.OddsCalculator;
import hyh.ph.bn.R;
import model.Order;
import slip.BetSlip;
import ui.widget.input.edit.InputFieldView;
import ui.widget.input.stepper.PriceStepperView;

/**
 * 止损止盈输入：可按价格或按点数输入，取值范围来自下单参数 {@link BetSlip}；
 * 每个产品上次提交的止损止盈价记在内存里，下次作为默认值
 */
public class StopLossProfitView extends LinearLayout implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; the key is the product id and the value is {loss,
     * profit}, written by updateSavedValues and read by setDefaultLoss.
     */
    public static final HashMap<Integer, String[]> savedValues = new HashMap<>();

    public PriceStepperView lossStepper;
    public PriceStepperView winStepper;
    /**
     * Set by setPriceTypeView; onClick compares the clicked view against pointTitle to choose the
     * mode.
     */
    public TextView priceTitle;
    public TextView pointTitle;
    /**
     * false means the fields hold prices, true means point distances; applyRange, checkError and
     * every getter branch on it.
     */
    public boolean pointType = false;
    /**
     * Null until refresh runs; applyRange and handleFocusChange return early while it is null.
     */
    public BetSlip betSlip;
    public TradeRangeModel rangeModel = new TradeRangeModel();
    public ErrorCheckListener errorCheckListener;
    /**
     * A single watcher shared by both steppers, so an edit in either field triggers the same error
     * check.
     */
    public final InputFieldView.AfterTextChangedListener textWatcher = (editText, s) -> notifyErrorCheck();

    public StopLossProfitView(Context context) {
        super(context);
    }

    public StopLossProfitView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain both ids, because the wiring below and most later methods use
        // these fields directly.
        lossStepper = findViewById(R.id.loss_stepper);
        winStepper = findViewById(R.id.win_stepper);
        lossStepper.setAfterTextChangedListener(textWatcher);
        winStepper.setAfterTextChangedListener(textWatcher);
    }

    public final void notifyErrorCheck() {
        if (errorCheckListener != null) {
            errorCheckListener.onErrorCheck();
        }
    }

    public void setPriceTypeView(TextView priceTitle, TextView pointTitle) {
        this.priceTitle = priceTitle;
        this.pointTitle = pointTitle;
        // onClick only works after this call, since it reads both title fields.
        priceTitle.setOnClickListener(this);
        pointTitle.setOnClickListener(this);
        priceTitle.setSelected(!pointType);
        pointTitle.setSelected(pointType);
    }

    /** 切换按价格/按点数，已输入的值换算过去 */
    @Override
    public void onClick(View v) {
        // Any view other than pointTitle counts as the price title.
        boolean toPoint = v == pointTitle;
        if (toPoint == pointType) {
            return;
        }
        // Values are read before pointType flips, so the getters still convert from the old mode:
        // moving to points while the fields hold prices returns the price-to-distance conversion.
        String loss = toPoint ? getLossPoint() : getLossPrice();
        String win = toPoint ? getWinPoint() : getWinPrice();
        pointType = toPoint;
        priceTitle.setSelected(!pointType);
        pointTitle.setSelected(pointType);
        // The new mode's digits, steps and limits are applied before the converted text is written
        // back.
        applyRange();
        lossStepper.setText(loss);
        winStepper.setText(win);
        notifyErrorCheck();
    }

    /**
     * One listener serves both fields; handleFocusChange tells them apart by comparing with
     * getLossInput and getWinInput.
     */
    public void setFocusChange(View.OnFocusChangeListener listener) {
        lossStepper.getNumericInput().setOnFocusChangeListener(listener);
        winStepper.getNumericInput().setOnFocusChangeListener(listener);
    }

    public void setErrorCheckLisenter(ErrorCheckListener listener) {
        this.errorCheckListener = listener;
    }

    public void setDefaultLoss(int productId) {
        String[] saved = savedValues.get(productId);
        // Does nothing when the product has no saved pair; index 0 is the loss and index 1 the
        // profit, as stored by updateSavedValues.
        if (saved != null) {
            lossStepper.setDefalutValue(saved[0]);
            winStepper.setDefalutValue(saved[1]);
        }
    }

    public void setProductInfo(BetSlip betSlip, String lot, Order order, String openPrice) {
        refresh(betSlip, lot, order);
    }

    /** 行情或下单参数变了：重算取值范围 */
    public void refresh(BetSlip betSlip, String lot, Order order) {
        this.betSlip = betSlip;
        rangeModel.lossMin = betSlip.stopLossLow;
        rangeModel.lossMax = betSlip.stopLossHigh;
        rangeModel.winMin = betSlip.takeProfitLow;
        rangeModel.winMax = betSlip.takeProfitHigh;
        // Point limits come from converting both stop-loss price bounds into distances; abs with
        // min and max makes the bound order irrelevant, e.g. -12 and 30 give pointMin 12 and
        // pointMax 30.
        double near = Math.abs(parse(OddsCalculator.calcSpreadDeltaForSlip(betSlip.stopLossHigh, betSlip)));
        double far = Math.abs(parse(OddsCalculator.calcSpreadDeltaForSlip(betSlip.stopLossLow, betSlip)));
        // The point range comes only from the stop-loss bounds and is applied to both fields in
        // point mode.
        rangeModel.pointMin = String.valueOf(Math.min(near, far));
        rangeModel.pointMax = String.valueOf(Math.max(near, far));
        applyRange();
    }

    public final void applyRange() {
        // Returns before refresh has supplied a slip.
        if (betSlip == null) {
            return;
        }
        if (pointType) {
            // Point mode uses fixed digit settings, a step of 1 and one shared range for both
            // fields.
            lossStepper.setDigits(10, 8, 1);
            winStepper.setDigits(10, 8, 1);
            lossStepper.setMinSteps(1);
            winStepper.setMinSteps(1);
            lossStepper.setMin(parse(rangeModel.pointMin));
            lossStepper.setMax(parse(rangeModel.pointMax));
            winStepper.setMin(parse(rangeModel.pointMin));
            winStepper.setMax(parse(rangeModel.pointMax));
        } else {
            // Digit settings follow the slip, e.g. digits 5 gives setDigits(14, 8, 5); the step is
            // the slip's pointSize and each field has its own price range and default.
            lossStepper.setDigits(betSlip.digits + 9, 8, betSlip.digits);
            winStepper.setDigits(betSlip.digits + 9, 8, betSlip.digits);
            lossStepper.setMinSteps(betSlip.pointSize);
            winStepper.setMinSteps(betSlip.pointSize);
            lossStepper.setMin(parse(rangeModel.lossMin));
            lossStepper.setMax(parse(rangeModel.lossMax));
            winStepper.setMin(parse(rangeModel.winMin));
            winStepper.setMax(parse(rangeModel.winMax));
            lossStepper.setDefalutValue(betSlip.stopLossDefault);
            winStepper.setDefalutValue(betSlip.takeProfitDefault);
        }
    }

    /**
     * Unparsable or null input yields 0 instead of throwing, so an empty range bound becomes a
     * limit of 0.
     */
    public static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return 0;
        }
    }

    public void setLossValue(String price) {
        // price is always a price; in point mode it is first turned into a loss distance, the same
        // conversion getLossPoint uses.
        lossStepper.setText(pointType ? OddsCalculator.calcSpreadDeltaForSlip(price, betSlip) : price);
    }

    public void setProfitValue(String price) {
        // The profit side uses the Alt conversion, matching getWinPoint.
        winStepper.setText(pointType ? OddsCalculator.calcSpreadDeltaAltForSlip(price, betSlip) : price);
    }

    /** @return 止损或止盈超出范围时的提示，没有错误为空串 */
    public String checkError() {
        // A hidden view never reports an error. The loss field is checked first, and the profit
        // field only when the loss gives an empty message, so at most one message comes back.
        if (getVisibility() != VISIBLE) {
            return "";
        }
        String error;
        if (pointType) {
            error = OddsCalculator.validateRangeTertiary(rangeModel.pointMin, rangeModel.pointMax, lossStepper.getText());
            if (TextUtils.isEmpty(error)) {
                error = OddsCalculator.validateRangeQuaternary(rangeModel.pointMin, rangeModel.pointMax, winStepper.getText());
            }
        } else {
            error = OddsCalculator.validateRangePrimary(rangeModel.lossMin, rangeModel.lossMax, lossStepper.getText());
            if (TextUtils.isEmpty(error)) {
                error = OddsCalculator.validateRangeSecondary(rangeModel.winMin, rangeModel.winMax, winStepper.getText());
            }
        }
        return error;
    }

    public boolean getPointType() {
        return pointType;
    }

    public TradeRangeModel getTradeRangeModel() {
        return rangeModel;
    }

    /** 输入框拿到焦点且为空时，填上默认值 */
    public void handleFocusChange(View v, boolean hasFocus) {
        // Only price mode has defaults to fill, and only on gaining focus; a field that already
        // has text is left unchanged.
        if (!hasFocus || pointType || betSlip == null) {
            return;
        }
        if (v == getLossInput() && TextUtils.isEmpty(lossStepper.getText())) {
            lossStepper.setText(betSlip.stopLossDefault);
        } else if (v == getWinInput() && TextUtils.isEmpty(winStepper.getText())) {
            winStepper.setText(betSlip.takeProfitDefault);
        }
    }

    public View getWinInput() {
        return winStepper.getNumericInput();
    }

    public View getLossInput() {
        return lossStepper.getNumericInput();
    }

    public void clearInputFocus() {
        lossStepper.getNumericInput().clearFocus();
        winStepper.getNumericInput().clearFocus();
    }

    public String getLossPrice() {
        // Always returns a price: in point mode the loss distance becomes a lower limit through
        // OddsCalculator.
        return pointType ? OddsCalculator.calcLowerLimitForSlip(lossStepper.getText(), betSlip) : lossStepper.getText();
    }

    public String getWinPrice() {
        // In point mode the profit distance becomes an upper limit.
        return pointType ? OddsCalculator.calcUpperLimitForSlip(winStepper.getText(), betSlip) : winStepper.getText();
    }

    public String getLossPoint() {
        // Always returns a distance, converting from the price when in price mode.
        return pointType ? lossStepper.getText() : OddsCalculator.calcSpreadDeltaForSlip(lossStepper.getText(), betSlip);
    }

    public String getWinPoint() {
        return pointType ? winStepper.getText() : OddsCalculator.calcSpreadDeltaAltForSlip(winStepper.getText(), betSlip);
    }

    public void updateSavedValues(int productId, String lossPrice, String profitPrice) {
        // Replaces any earlier pair stored under the same product id.
        savedValues.put(productId, new String[]{lossPrice, profitPrice});
    }

    public void release() {
        // Later edits no longer reach the old owner; notifyErrorCheck skips a null listener.
        errorCheckListener = null;
    }

    public interface ErrorCheckListener {
        void onErrorCheck();
    }

    /** 止损、止盈价格与点数的取值范围 */
    public static class TradeRangeModel {
        /**
         * Price bounds stay empty, which parse reads as 0, until refresh fills them from the slip;
         * point bounds start at 0.
         */
        public String lossMin = "";
        public String lossMax = "";
        public String winMin = "";
        public String winMax = "";
        public String pointMin = "0";
        public String pointMax = "0";
    }
}
