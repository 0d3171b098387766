/*
 * Reply for the bound bank card list, extending ClearlyVisitor with a data payload. data holds two
 * lists of the same BankListBean shape: bankList and bankProposalList. data and either list stay
 * null until something assigns them, so callers of the getters must handle null.
 */
package card.seat.describe.current;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 已绑定银行卡列表的回复。
 */
public class PoliceSomewhere extends ClearlyVisitor {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null until filled; getBankList returns it directly, without a copy or a default.
         */
        public List<BankListBean> bankList;

        /**
         * Same element type as bankList but a separate list, and just as likely to be null.
         */
        public List<BankListBean> bankProposalList;

        public List<BankListBean> getBankList() {
            return bankList;
        }

        public List<BankListBean> getBankProposalList() {
            return bankProposalList;
        }

        /**
         * One bank card entry: the ids are ints, and every other field is a String, including
         * status.
         */
        public static class BankListBean {
            public int id;
            public int bankId;
            public String bankCode;
            public String bankName;
            public String bankNumber;
            public String account;
            public String status;

            public int getId() {
                return id;
            }

            /**
             * Setters exist for id, bankCode, bankName, account and status, but not for bankId or
             * bankNumber; those two can only be set through their public fields.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getBankId() {
                return bankId;
            }

            public String getBankCode() {
                return bankCode;
            }

            public void setBankCode(String bankCode) {
                this.bankCode = bankCode;
            }

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getBankNumber() {
                return bankNumber;
            }

            public String getAccount() {
                return account;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
