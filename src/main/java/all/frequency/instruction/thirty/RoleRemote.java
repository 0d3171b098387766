/*
 * Models a paged response whose inner list holds trade-style records with prices, volumes and
 * profit kept as text. RoleRemote wraps a DataBeanX page, which carries paging counters and a list
 * of DataBean entries. Each DataBean can be passed through an Android Parcel. Its Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package all.frequency.instruction.thirty;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class RoleRemote extends ClearlyVisitor {

    /**
     * Holds the page object; getData returns this reference as is, so it is null when no page was
     * set.
     */
    public DataBeanX data;
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * These four counters are plain ints with no checks tying them together, so a caller must
         * not assume they agree with the list size.
         */
        public int pageNo;
        public int totalPage;
        public int pageSize;
        public int total;
        /**
         * Entry list for this page; getData hands back the same list, not a copy.
         */
        public List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Parcelable {

            public String dealId;
            public String displayName;
            public int orderType;
            public String openDirection;
            public String tradeVolume;
            public String openPrice;
            public String tradePrice;
            public int digits;
            public String swap;
            public String profit;
            public String commission;
            public String openNo;
            public long openTime;
            public long tradeTime;
            public String remark;
            public String tickNo;
            public String mobilePhone;
            public String openmargin;

            /**
             * Reads 18 values in the order writeToParcel writes them. Adding a field means
             * inserting its read and write at the same position in both methods, or every later
             * field is shifted.
             */
            public DataBean(Parcel in) {
                dealId = in.readString();
                displayName = in.readString();
                orderType = in.readInt();
                openDirection = in.readString();
                tradeVolume = in.readString();
                openPrice = in.readString();
                tradePrice = in.readString();
                digits = in.readInt();
                swap = in.readString();
                profit = in.readString();
                commission = in.readString();
                openNo = in.readString();
                // Both times are read as longs to match writeLong. Reading one with readInt would
                // misalign every field after it.
                openTime = in.readLong();
                tradeTime = in.readLong();
                remark = in.readString();
                tickNo = in.readString();
                mobilePhone = in.readString();
                openmargin = in.readString();
            }


            /**
             * Leaves every String null and every number 0, for code that fills the fields
             * directly.
             */
            public DataBean() {

            }

            public String getTradeVolume() {
                return tradeVolume;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getTradePrice() {
                return tradePrice;
            }

            public long getTradeTime() {
                return tradeTime;

            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public String getOpenmargin() {
                return openmargin;
            }

            public String getOpenDirection() {
                return openDirection;
            }

            public String getOpenPrice() {
                return openPrice;
            }

            public String getProfit() {
                return profit;
            }

            public String getTickNo() {
                return tickNo;
            }

            @Override
            public int describeContents() {
                // Zero declares that the written data holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order here is the contract the Parcel constructor reads back.
                dest.writeString(dealId);
                dest.writeString(displayName);
                dest.writeInt(orderType);
                dest.writeString(openDirection);
                dest.writeString(tradeVolume);
                dest.writeString(openPrice);
                dest.writeString(tradePrice);
                dest.writeInt(digits);
                dest.writeString(swap);
                dest.writeString(profit);
                dest.writeString(commission);
                dest.writeString(openNo);
                dest.writeLong(openTime);
                dest.writeLong(tradeTime);
                dest.writeString(remark);
                dest.writeString(tickNo);
                dest.writeString(mobilePhone);
                dest.writeString(openmargin);
            }

            /**
             * Android finds this field by name when rebuilding entries from a Parcel. newArray
             * returns an array of nulls of the requested size.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
