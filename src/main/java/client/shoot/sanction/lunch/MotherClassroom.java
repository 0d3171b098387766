/*
 * Response model whose data payload describes one coupon: status, type, id, name, validity dates,
 * discount settings, amounts, expiry flags and a payment-gateway restriction, plus an untyped ext
 * value. It inherits the rest of the response envelope from ClearlyVisitor.
 */
package client.shoot.sanction.lunch;

import recording.our.thin.ClearlyVisitor;

public class MotherClassroom extends ClearlyVisitor {

    /**
     * Untyped, so callers must check its runtime type before use.
     */
    public Object ext;

    public DataBean getData() {
        return data;
    }

    public DataBean data;

    /**
     * Every field is public and most have a getter. percentMaxAmount, subTitle and conditionAmount
     * have no getter and must be read directly. Amounts and percentages are held as strings, so
     * any arithmetic on them needs parsing first.
     */
    public static class DataBean {

        public String status;
        public String couponType;
        public int couponId;
        public String couponName;
        public String description;
        public String startDate;
        public String endDate;
        public String discountType;
        public String discountMethod;

        public String percentVal;
        public String discountAmount;
        public String unlockAmount;
        public String symbolDisplay;
        /**
         * expireStatus is a boolean, while tradeEpxire is an int.
         */
        public boolean expireStatus;
        public int tradeEpxire;

        public String percentMaxAmount;
        public String subTitle;
        /**
         * Declared as Object, so its concrete type depends on what was deserialized.
         */
        public Object limitedPaymentGatewayId;
        public String conditionAmount;

        public String getStatus() {
            return status;
        }

        public String getCouponType() {
            return couponType;
        }

        public int getCouponId() {
            return couponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getDescription() {
            return description;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getDiscountType() {
            return discountType;
        }

        public String getDiscountMethod() {
            return discountMethod;
        }

        public String getPercentVal() {
            return percentVal;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getUnlockAmount() {
            return unlockAmount;
        }

        public String getSymbolDisplay() {
            return symbolDisplay;
        }

        public boolean isExpireStatus() {
            return expireStatus;
        }

        public int getTradeEpxire() {
            return tradeEpxire;
        }

        public Object getLimitedPaymentGatewayId() {
            return limitedPaymentGatewayId;
        }

    }
}
