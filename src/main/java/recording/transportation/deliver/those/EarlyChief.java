/*
 * Wraps a response whose data is a Parcelable payment record, so the record can travel between
 * Android components in a Bundle or Intent. The six-argument Data constructor fills the string
 * fields and leaves type at 0 and isMatchAmount false. The Parcel constructor reads back, field by
 * field and in the same order, what writeToParcel wrote. Several getters are second names for one
 * field: getPayType returns type, getPayUrl returns submitURL and getOrderNo returns
 * paymentOrderNo.
 */
package recording.transportation.deliver.those;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import recording.our.thin.ClearlyVisitor;

public class EarlyChief extends ClearlyVisitor {


    public Object ext;

    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Parcelable {

        public String encryptedText; // 加密結果
        public String signedText; // 簽章值
        public String merchantId; // 商店代號
        public String submitURL; // 提交網址
        public String paymentOrderNo; // 訂單編號
        public String paymentCreateDate; // 訂單建立日期
        public int type; // 模式
        public boolean isMatchAmount; // 金額是否相符
        /**
         * These three fields are not written to the parcel, so a Data rebuilt through CREATOR has
         * them null.
         */
        public String userName, userEmail, orderInfo;

        public Data(String encryptedText, String signedText,
                    String merchantId, String submitURL, String paymentOrderNo, String paymentCreateDate) {
            this.encryptedText = encryptedText;
            this.signedText = signedText;
            this.merchantId = merchantId;
            this.submitURL = submitURL;
            this.paymentOrderNo = paymentOrderNo;
            this.paymentCreateDate = paymentCreateDate;

        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * The write order here must match the read order in Data(Parcel); moving a field on one
         * side shifts every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.encryptedText);
            dest.writeString(this.signedText);
            dest.writeString(this.merchantId);
            dest.writeString(this.submitURL);
            dest.writeString(this.paymentOrderNo);
            dest.writeString(this.paymentCreateDate);
            dest.writeInt(this.type);
            // Parcel.writeBoolean exists only from API 29 (Q), so on older devices the flag is not
            // written. The reader uses the same check, which keeps writer and reader aligned on
            // one device.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dest.writeBoolean(this.isMatchAmount);
            }
        }

        public Data(Parcel in) {
            this.encryptedText = in.readString();
            this.signedText = in.readString();
            this.merchantId = in.readString();
            this.submitURL = in.readString();
            this.paymentOrderNo = in.readString();
            this.paymentCreateDate = in.readString();
            this.type = in.readInt();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On older devices isMatchAmount keeps its default of false after reading.
                this.isMatchAmount = in.readBoolean();
            }
        }

        /**
         * Used by the framework to rebuild Data, or arrays of it, from a parcel.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getEncryptedText() {
            return encryptedText;
        }

        public String getSignedText() {
            return signedText;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getSubmitURL() {
            return submitURL;
        }

        public String getPaymentOrderNo() {
            return paymentOrderNo;
        }

        public String getPaymentCreateDate() {
            return paymentCreateDate;
        }

        public int getType() {
            return type;
        }

        public int getPayType() {
            return type;
        }

        public String getPayUrl() {
            return submitURL;
        }

        public String getOrderNo() {
            return paymentOrderNo;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getOrderInfo() {
            return orderInfo;
        }

    }

}//class
