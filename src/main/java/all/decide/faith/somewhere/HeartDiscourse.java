/*
 * Bank list reply: data.bankList holds entries with code, nameCN and html strings, and the other
 * reply fields come from ClearlyVisitor.
 */
package all.decide.faith.somewhere;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 可选银行列表的回复。
 */
public class HeartDiscourse extends ClearlyVisitor {

    public Data data;

    public static class Data {
        public List<BankListData> bankList;
    }

    public static class BankListData {
        public String code;
        public String nameCN;
        public String html;
    }
}
