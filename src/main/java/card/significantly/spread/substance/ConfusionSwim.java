/*
 * Holds a response with a code, a message, an untyped extra and a data payload. The payload
 * carries a list of fixed deposit amounts, each with its value in three currencies, and a list of
 * amount rules with lower and upper bounds. The classes only hold values: every field is public,
 * and every getter returns its field unchanged, or null if it was never set.
 */
package card.significantly.spread.substance;

import java.util.List;

public class ConfusionSwim {

    public DataBean data;
    public String code;
    public String msg;
    /**
     * Typed as Object, so any value can be stored here without a conversion.
     */
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Also typed as Object, so its shape is not fixed by this class.
         */
        public Object recommendAmounts;
        public String markedWords;
        public int custNo;
        public List<FixedValueDepositListBean> fixedValueDepositList;
        public List<RuleListBean> ruleList;

        public List<FixedValueDepositListBean> getFixedValueDepositList() {
            return fixedValueDepositList;
        }

        public static class FixedValueDepositListBean {

            /**
             * The amounts are kept as strings; nothing in this class parses them into numbers.
             */
            public String fixedAmount;
            public String defaultValue;
            public String grantAmount;
            public ExchangedAmountBean exchangedAmount;

            public String getDefaultValue() {
                return defaultValue;
            }

            public ExchangedAmountBean getExchangedAmount() {
                return exchangedAmount;
            }

            public String getGrantAmount() {
                return grantAmount;
            }

            public static class ExchangedAmountBean {

                /**
                 * One string field per currency; the getters below return them unchanged.
                 */
                public String USDT;
                public String CNY;
                public String USD;

                public String getCNY() {
                    return CNY;
                }

                public String getUSD() {
                    return USD;
                }

                public String getUSDT() {
                    return USDT;
                }
            }
        }
        public static class RuleListBean {

            public String amount;
            /**
             * The bounds and the status are strings, and no comparison against amount is made
             * here.
             */
            public String gtBounds;
            public String ltBounds;
            public String activeStatus;
        }
    }
}
