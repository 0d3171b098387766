/*
 * Response model for a paged list of records with income, expenditure and amount fields; it
 * extends ClearlyVisitor and carries a warning string in ext. DataBeanX holds the paging counters,
 * the subtotal and total strings, and the record list for the current page. Each DataBean is one
 * record. Every getter returns its field as stored.
 */
package large.junior.reservation.wife;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class StockBroken extends ClearlyVisitor {


    public ExtBean ext;
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * Paging values are plain ints with no checks on their range or on how they relate to each
         * other.
         */
        public int pageSize;
        public int pageNo;
        public int total;
        public int totalPage;
        /**
         * Totals and subtotals are kept as strings, not numbers.
         */
        public String subIncome;
        public String subExpenditure;
        public String totalExpenditure;
        public String totalIncome;
        public List<DataBean> data;

        public List<DataBean> getDataList() {
            return data;
        }
        public String getTotalExpenditure() {
            return totalExpenditure;
        }
        public String getTotalIncome() {
            return totalIncome;
        }

        public static class DataBean {

            /**
             * The record time is held as a long.
             */
            public long jointime;
            public String income;
            public int reportType;
            public String amountDst;
            public String amountSrc;
            public String pno;
            public String remark;
            public String expenditure;
            public String adjustSubType;


            public String getAmountDst() {
                return amountDst;
            }

            public String getAmountSrc() {
                return amountSrc;
            }
            public String getExpenditure() {
                return expenditure;
            }
            public String getIncome() {
                return income;
            }
            public long getJointime() {
                return jointime;
            }

            public String getPno() {
                return pno;
            }

            public int getReportType() {
                return reportType;
            }
        }
    }

    public static class ExtBean {
        public String waring;
    }
}
