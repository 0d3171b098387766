/*
 * Holds the state of an intraday time chart for a PaymentView caller and redraws the
 * PaintingStruggle it wraps. The setters only store values; nothing is redrawn until invalidate or
 * showErrorState calls chart.postInvalidate(). isReady and isLoading both report whether any
 * payments exist, and showEntry does the same as setState.
 */
package chartview;

import android.app.Activity;

import java.util.ArrayList;

import condition.eight.respond.living.PaintingStruggle;
import creature.literally.construct.expectation.TickData;
import format.PointEntry;
import model.PaymentItem;
import payment.PaymentView;

/**
 * 分时图的数据与状态：保存产品的价格区间、价格格式、起始时间与成交，交给 {@link PaintingStruggle} 重绘。
 */
public class TimeChartView implements PaymentView {

    public final PaintingStruggle chart;
    public final Activity activity;
    public ArrayList<TickData> payments = new ArrayList<>();
    public PointEntry format = new PointEntry(0, 2);
    public String tick = "";
    public String number = "";
    public String derivative = "";
    public String suffix = "";
    public int effectCount;
    public int position;
    public int startTime;
    public int code;
    public int errorState;

    public TimeChartView(PaintingStruggle chart, Activity activity) {
        this.chart = chart;
        this.activity = activity;
    }

    @Override
    public void showEntry(PointEntry entry) {
        setState(entry);
    }

    @Override
    public void setEffectCount(int effectCount) {
        this.effectCount = effectCount;
    }

    @Override
    public boolean isReady() {
        return !payments.isEmpty();
    }

    @Override
    public void invalidate() {
        chart.postInvalidate();
    }

    @Override
    public void setResults(ArrayList<PaymentItem> results) {
        // Copies results into a new list, so later changes to results don't reach payments. Each
        // element is typed as TickData.
        setPayments(new ArrayList<TickData>(results));
    }

    @Override
    public void showError(String strErrNo, String errorMsg, String resultType, String actionType) {
        // Only errorMsg is used; the other error fields are ignored, and no redraw is triggered
        // here.
        chart.setNoDataText(errorMsg);
    }

    @Override
    public void setErrorState(int errorState) {
        this.errorState = errorState;
    }

    @Override
    public void showErrorState(int errorState) {
        setErrorState(errorState);
        invalidate();
    }

    /** 已有分时成交，可以接收实时的更新 */
    @Override
    public boolean isLoading() {
        // Uses the same test as isReady: true once payments is non-empty.
        return isReady();
    }

    @Override
    public void setRange(String tick, String number, String derivative, String suffix) {
        this.tick = tick;
        this.number = number;
        this.derivative = derivative;
        this.suffix = suffix;
    }

    @Override
    public void setPayments(ArrayList<TickData> payments) {
        // Stores the caller's list itself, not a copy, so later changes the caller makes show up
        // here.
        this.payments = payments;
    }

    @Override
    public void setState(PointEntry entry) {
        this.format = entry;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setCount(int count) {
        // The count value is stored in startTime.
        this.startTime = count;
    }

    @Override
    public void setPage(int code) {
        // The page value is stored in code.
        this.code = code;
    }
}
