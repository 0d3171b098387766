/*
 * Holds a paged list of deal records: the outer object extends ClearlyVisitor and carries the page
 * in its data field plus an untyped ext value. DataBeanX holds one list of DataBean entries next
 * to paging counters and two volume strings. DataBean implements Parcelable, writing and reading
 * its sixteen fields in one fixed order so a record can go into an Intent or Bundle and be rebuilt
 * on the other side. No field is validated or derived here; each value is stored exactly as it was
 * set or read.
 */
package all.ought.consumption.emerge;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import recording.our.thin.ClearlyVisitor;

public class IgnoreInterest extends ClearlyVisitor{

    /**
     * May be null until something fills it; getData returns the field itself, not a copy.
     */
    public DataBeanX data;
    /**
     * Declared as Object, so any caller must check its runtime type before using it.
     */
    public Object ext;

    public DataBeanX getData() {
        return data;
    }



    /**
     * Paging fields sit side by side with no checks between them: nothing here keeps totalPage in
     * line with total and pageSize, or keeps the list size at pageSize or below.
     */
    public static class DataBeanX {

        public List<DataBean> data;
        public int total;
        public int pageNo;
        /**
         * Volumes are kept as text, and nothing in this class parses them, so callers that need
         * numbers must parse them and handle null or bad input themselves.
         */
        public String totalVolume;
        public String subtotalVolume;
        public int pageSize;
        public int totalPage;


        public List<DataBean> getData() {
            return data;
        }

        public String getTotalVolume() {
            return totalVolume;
        }

        /**
         * Amounts, prices and ids are strings, while exectime is a long and orderType, digits and
         * dealType are ints; the Parcel code must match these types one for one.
         */
        public static class DataBean implements Parcelable{

            public long exectime;
            public String dealId;
            public String displayName;
            public int orderType;
            public String reportType;
            public String direction;
            public String execvolume;
            public String execprice;
            public String commission;
            public String positionId;
            public String remark;
            public int digits;
            public int dealType;
            public String networthForStrongFlat;
            public String occupyMarginForStrongFlat;
            public String tickNo;



            /**
             * The Parcelable framework finds this field by reflection to rebuild records. newArray
             * gives an array of nulls that the framework then fills one entry at a time.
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

            /**
             * Returns 0 because no field holds a file descriptor.
             */
            @Override
            public int describeContents() {
                return 0;
            }


            /**
             * Must read in exactly the order writeToParcel writes. If the write order became
             * dealType then digits while the reads stayed as they are, both ints would swap
             * without any error: digits 2 and dealType 5 would come back as 5 and 2. Null strings
             * survive, because readString returns null for a null that writeString wrote.
             */
            public DataBean(Parcel in) {
                exectime = in.readLong();
                dealId = in.readString();
                displayName = in.readString();
                orderType = in.readInt();
                reportType = in.readString();
                direction = in.readString();
                execvolume = in.readString();
                execprice = in.readString();
                commission = in.readString();
                positionId = in.readString();
                remark = in.readString();
                digits = in.readInt();
                dealType = in.readInt();
                networthForStrongFlat = in.readString();
                occupyMarginForStrongFlat = in.readString();
                tickNo = in.readString();
            }

            /**
             * Any field added here needs a matching read at the same position in the Parcel
             * constructor. flags is not used.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeLong(exectime);
                dest.writeString(dealId);
                dest.writeString(displayName);
                dest.writeInt(orderType);
                dest.writeString(reportType);
                dest.writeString(direction);
                dest.writeString(execvolume);
                dest.writeString(execprice);
                dest.writeString(commission);
                dest.writeString(positionId);
                dest.writeString(remark);
                dest.writeInt(digits);
                dest.writeInt(dealType);
                dest.writeString(networthForStrongFlat);
                dest.writeString(occupyMarginForStrongFlat);
                dest.writeString(tickNo);
            }

            /**
             * Leaves numbers at 0 and references at null, to be filled later through the setters
             * or the public fields.
             */
            public DataBean() {
            }

            public long getExectime() {
                return exectime;
            }

            public void setExectime(long exectime) {
                this.exectime = exectime;
            }

            public String getDealId() {
                return dealId;
            }

            public void setDealId(String dealId) {
                this.dealId = dealId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            /**
             * orderType has a getter but no setter, so code that writes it must use the public
             * field.
             */
            public int getOrderType() {
                return orderType;
            }


            public String getReportType() {
                return reportType;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            public String getDirection() {
                return direction;
            }

            public void setDirection(String direction) {
                this.direction = direction;
            }

            public String getExecvolume() {
                return execvolume;
            }

            public void setExecvolume(String execvolume) {
                this.execvolume = execvolume;
            }

            public String getExecprice() {
                return execprice;
            }

            public void setExecprice(String execprice) {
                this.execprice = execprice;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getPositionId() {
                return positionId;
            }

            public void setPositionId(String positionId) {
                this.positionId = positionId;
            }



            public int getDealType() {
                return dealType;
            }

            public void setDealType(int dealType) {
                this.dealType = dealType;
            }

            public String getNetworthForStrongFlat() {
                return networthForStrongFlat;
            }

            public void setNetworthForStrongFlat(String networthForStrongFlat) {
                this.networthForStrongFlat = networthForStrongFlat;
            }

            public String getOccupyMarginForStrongFlat() {
                return occupyMarginForStrongFlat;
            }

            public void setOccupyMarginForStrongFlat(String occupyMarginForStrongFlat) {
                this.occupyMarginForStrongFlat = occupyMarginForStrongFlat;
            }

            public String getTickNo() {
                return tickNo;
            }
        }
    }
}
