package payment;

import model.PaymentItem;

import java.util.ArrayList;

import entry.PointEntry;

public interface PaymentView {
    public void showEntry(PointEntry financialEntity);
    public void setEffectCount(int effectCount);
    public boolean isReady();
    public void invalidate();
    void setResults(ArrayList<PaymentItem> results);
    void showError(String strErrNo, String errorMsg, String resultType, String actionType);

    void setErrorState(int errorState);

    void showErrorState(int errorState);
}
