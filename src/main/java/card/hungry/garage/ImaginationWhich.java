/*
 * Holds DataBean, one price-alert entry passed as a Parcelable from the alert list to the alert
 * settings page when editing. The Parcel constructor reads the five fields in the same order and
 * types that writeToParcel writes them: bizKey, direction, priceMode, noticeType, pointValue.
 */
package card.hungry.garage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 价格提醒：修改时从列表带到提醒设置页的一条提醒
 */
public class ImaginationWhich {

    public static class DataBean implements Parcelable {
        public String bizKey;
        public String direction;
        public int priceMode;
        public int noticeType;
        public String pointValue;

        public String getBizKey() {
            return bizKey;
        }

        public String getDirection() {
            return direction;
        }

        public int getPriceMode() {
            return priceMode;
        }

        public int getNoticeType() {
            return noticeType;
        }

        public String getPointValue() {
            return pointValue;
        }

        public DataBean() {
        }

        /**
         * Reads must match writeToParcel's order and types exactly; a field added or moved on one
         * side only shifts every later read.
         */
        public DataBean(Parcel in) {
            bizKey = in.readString();
            direction = in.readString();
            priceMode = in.readInt();
            noticeType = in.readInt();
            pointValue = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bizKey);
            dest.writeString(direction);
            dest.writeInt(priceMode);
            dest.writeInt(noticeType);
            dest.writeString(pointValue);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no special objects such as file descriptors.
            return 0;
        }

        /**
         * Android uses CREATOR to rebuild the bean from a Parcel, for example when it is read out
         * of an Intent; newArray serves parceled arrays.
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
