/*
 * Response body whose record list sits two levels down, so callers read getData().getData() to
 * reach the DataBean items. Each item carries a position id, product code and name, direction,
 * price, lot and two texts as strings, plus tradeTime as a long.
 */
package channel.recognize.badly.successfully;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 止盈止损记录
 */
public class LossRecordResponse extends ClearlyVisitor {
    /**
     * Outer wrapper that holds nothing but the inner list.
     */
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One record: every value except tradeTime is a String, so whoever does arithmetic on the
         * price or lot must parse it first.
         */
        public static class DataBean {
            public String openPositionId;
            public String productCode;
            public String productName;
            public String direction;
            public String tradePrice;
            public String tradeLot;
            public long tradeTime;
            public String lossText;
            public String winText;

            public String getOpenPositionId() {
                return openPositionId;
            }

            public String getProductCode() {
                return productCode;
            }

            public String getProductName() {
                return productName;
            }

            public String getDirection() {
                return direction;
            }

            public String getTradePrice() {
                return tradePrice;
            }

            public String getTradeLot() {
                return tradeLot;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public String getLossText() {
                return lossText;
            }

            public String getWinText() {
                return winText;
            }
        }
    }
}
