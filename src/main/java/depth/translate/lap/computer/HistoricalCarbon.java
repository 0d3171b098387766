/*
 * Holds the points history reply: DataBeanX carries the total points in and out plus a list of
 * records, and each DataBean record gives a type code with its name, the balance before and after,
 * the amount and the time, all as strings except the type. Callers go through getData, then
 * getRecords.
 */
package depth.translate.lap.computer;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

/**
 * 积分记录
 */
public class HistoricalCarbon extends ClearlyVisitor {
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public String totalIn;
        public String totalOut;
        public List<DataBean> records;

        public String getTotalIn() {
            return totalIn;
        }

        public String getTotalOut() {
            return totalOut;
        }

        public List<DataBean> getRecords() {
            return records;
        }

        public static class DataBean {
            /**
             * type is the numeric code; typeName is the text shown for it.
             */
            public int type;
            public String typeName;
            /**
             * before, amount and after are strings, so any arithmetic on balances must parse them
             * first.
             */
            public String before;
            public String amount;
            public String after;
            /**
             * time is kept as text; no format is fixed here.
             */
            public String time;

            public int getType() {
                return type;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getBefore() {
                return before;
            }

            public String getAmount() {
                return amount;
            }

            public String getAfter() {
                return after;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
