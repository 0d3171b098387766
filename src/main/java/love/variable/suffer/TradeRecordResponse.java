/*
 * Response data for a paged list of trade records, reachable through getData twice: the outer
 * DataBeanX carries paging numbers and summary figures, and its own data list holds one DataBean
 * per record. Monetary and volume figures are strings, so callers parse or show them as given.
 */
package love.variable.suffer;

import java.util.List;

import recording.our.thin.BaseResponse;

public class TradeRecordResponse extends BaseResponse {
    /**
     * May be null if the response carried no data; getData returns it as is.
     */
    public DataBeanX data;
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    /**
     * Page container: pageNo, pageSize, total and totalPage describe paging, and the sub and total
     * string pairs give summary figures for commission, profit, swap and trade volume.
     */
    public static class DataBeanX {

        public int pageNo;
        public int pageSize;
        public String subCommission;
        public String subProfit;
        public String subSwap;
        public String subTradeVolume;
        public int total;
        public String totalCommission;
        public int totalPage;
        public String totalProfit;
        public String totalSwap;
        public String totalTradeVolume;
        /**
         * Records of this page; null when absent, as no default list is created.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }


        public String getTotalProfit() {
            return totalProfit;
        }

        public String getTotalSwap() {
            return totalSwap;
        }

        public String getTotalTradeVolume() {
            return totalTradeVolume;
        }

        /**
         * One trade record; prices, amounts and volume are strings, while digits, orderType and
         * the two times are numeric.
         */
        public static class DataBean {

            public String commission;
            public String dealId;
            public int digits;
            public String displayName;
            public String openDirection;
            public String openNo;
            public String openPrice;
            /**
             * openTime and tradeTime are longs and are returned unconverted by their getters.
             */
            public long openTime;
            public int orderType;
            public String profit;
            public String remark;
            public String swap;
            public String tickNo;
            public String tradePrice;
            public long tradeTime;
            public String tradeVolume;



            public String getDealId() {
                return dealId;
            }


            public String getDisplayName() {
                return displayName;
            }


            public String getOpenDirection() {
                return openDirection;
            }


            public String getOpenNo() {
                return openNo;
            }


            public String getOpenPrice() {
                return openPrice;
            }

            public long getOpenTime() {
                return openTime;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getProfit() {
                return profit;
            }

            public String getSwap() {
                return swap;
            }

            public String getTickNo() {
                return tickNo;
            }


            public String getTradePrice() {
                return tradePrice;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public String getTradeVolume() {
                return tradeVolume;
            }
        }
    }
}
