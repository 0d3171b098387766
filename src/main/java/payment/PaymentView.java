/*
 * Methods a view implements to receive a PointEntry, lists of PaymentItem and TickData, four range
 * strings, position, count and page values, and error codes or states, along with queries for
 * readiness and loading.
 */
package payment;

import creature.literally.construct.expectation.TickData;

import model.PaymentItem;

import java.util.ArrayList;

import format.PointEntry;

public interface PaymentView {
    public void showEntry(PointEntry financialEntity);
    public void setEffectCount(int effectCount);
    public boolean isReady();
    public void invalidate();
    void setResults(ArrayList<PaymentItem> results);
    /**
     * Takes an error number and message, plus result-type and action-type strings.
     */
    void showError(String strErrNo, String errorMsg, String resultType, String actionType);

    void setErrorState(int errorState);

    void showErrorState(int errorState);

    boolean isLoading();

    void setRange(String tick, String number, String derivative, String suffix);

    void setPayments(ArrayList<TickData> payments);

    void setState(PointEntry entry);

    void setPosition(int position);

    void setCount(int count);

    void setPage(int code);
}
