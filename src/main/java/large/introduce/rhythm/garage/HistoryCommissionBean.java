/*
 * Plain data holder for the commission history reply. The outer object wraps a DataBeanX, whose
 * list holds one DataBean per entry. Every field is public and its getter only returns it, with no
 * checks or conversions, so a field never set stays null for objects and 0 for longs.
 */
package large.introduce.rhythm.garage;

import java.util.List;

/**
 * 委托历史
 */
public class HistoryCommissionBean {
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Wraps the entry list; getData returns this same list rather than a copy, so changes made
     * through it affect this object.
     */
    public static class DataBeanX {

        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            public long dealId;
            /**
             * Prices, lots and the other values are kept as strings, so callers must parse them
             * before doing arithmetic.
             */
            public String dealPrice;
            public String direction;
            public String expiryType;
            public String lots;
            public String orderType;
            public long pendingId;
            public String price;
            public String productName;
            public String status;
            public String symbol;
            public long time;
            /**
             * Typed Object, so callers must check its runtime type before use.
             */
            public Object unfuseInfo;

            public long getDealId() {
                return dealId;
            }

            public String getDealPrice() {
                return dealPrice;
            }

            public String getDirection() {
                return direction;
            }

            public String getExpiryType() {
                return expiryType;
            }

            public String getLots() {
                return lots;
            }

            public String getOrderType() {
                return orderType;
            }

            public long getPendingId() {
                return pendingId;
            }

            public String getPrice() {
                return price;
            }

            public String getProductName() {
                return productName;
            }

            public String getStatus() {
                return status;
            }

            public String getSymbol() {
                return symbol;
            }

            public long getTime() {
                return time;
            }

            public Object getUnfuseInfo() {
                return unfuseInfo;
            }
        }
    }
}
