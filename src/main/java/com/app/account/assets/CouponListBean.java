/*
 * Gson-style data holders for a paged coupon list response: page numbers and totals, counts of
 * expired, unused and used coupons, and the coupon entries. Each coupon can restrict which payment
 * gateways it applies to; because that field is declared as Object, a JSON object arrives as a
 * LinkedTreeMap whose keys are gateway ids and whose values are display names. isGatewayAvailable
 * and getLimitedPaymentText both read that map and treat a null or empty restriction as "all
 * gateways".
 */
package com.app.account.assets;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.util4.TextHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import com.app.model.BaseBean;

public class CouponListBean extends BaseBean {

    public DataBeanX data;
    public Object ext;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        public int pageNo;
        public int pageSize;
        public int totalPage;
        public int total;
        public int overtimeCount;
        public int unusedCount;
        public int usedCount;
        public List<DataBean> data;

        public int getOvertimeCount() {
            return overtimeCount;
        }

        public int getUnusedCount() {
            return unusedCount;
        }

        public int getUsedCount() {
            return usedCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {

            public int couponId;
            public String couponName;
            public String subTitle;
            public String discountType;
            public String discountMethod;
            public String percentVal;
            public String percentMaxAmount;
            public String discountAmount;
            public String endDate;
            public String description;
            public String conditionAmount;
            public boolean expireStatus;
            public String status;

            public String couponType;

            /**
             * Keys of this map are compared with gateway ids as strings, and its values are joined
             * into display text; any type other than LinkedTreeMap counts as a restriction that
             * matches nothing.
             */
            public Object limitedPaymentGatewayId;


            /**
             * Returns true when there is no restriction or when a map key equals the id's decimal
             * string, so payId 7 matches only the key "7"; a non-map value always returns false.
             */
            public boolean isGatewayAvailable(int payId) {
                if (limitedPaymentGatewayId == null) {
                    return true;
                }
                if (limitedPaymentGatewayId instanceof LinkedTreeMap) {
                    LinkedTreeMap limitedPaymentGatewayId = (LinkedTreeMap) this.limitedPaymentGatewayId;
                    if (limitedPaymentGatewayId.isEmpty()) {
                        return true;
                    }
                    Set<String> keys = limitedPaymentGatewayId.keySet();
                    Iterator<String> iterator = keys.iterator();
                    // A linear scan over the keys; this is equivalent to a key lookup, because
                    // each key is compared with the same string.
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        if (next.equals(String.valueOf(payId))) {
                            return true;
                        }
                    }
                }

                return false;
            }

            /**
             * Builds a list of the restricted gateway values in map iteration order, joined with a
             * looked-up separator, or returns the "all" resource text when there is nothing to
             * list.
             */
            public String getLimitedPaymentText() {
                if (limitedPaymentGatewayId == null) {
                    return MainApplication.getAppString(R.string.coupon_pay_all);
                }
                String text = "";
                if (limitedPaymentGatewayId instanceof LinkedTreeMap) {
                    LinkedTreeMap limitedPaymentGatewayId = (LinkedTreeMap) this.limitedPaymentGatewayId;
                    Set<String> keys = limitedPaymentGatewayId.keySet();
                    Iterator<String> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        String next = iterator.next();
                        Object o = limitedPaymentGatewayId.get(next);
                        // The separator is added only once the text is non-empty, so for values
                        // "A" and "B" the result is "A", then the separator, then "B", with no
                        // leading separator.
                        if (TextUtils.isEmpty(text)) {
                            text = text + o;
                        } else {
                            text = text + TextHelper.lookupPair("", "") + o;
                        }
                    }

                }

                // An empty map, a non-map value, or values that all print as empty strings fall
                // back to the "all" text, the same as a null restriction.
                if (TextUtils.isEmpty(text)) {
                    return MainApplication.getAppString(R.string.coupon_pay_all);
                }

                return text;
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

            public String getSubTitle() {
                return subTitle;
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

            public String getPercentMaxAmount() {
                return percentMaxAmount;
            }

            public String getDiscountAmount() {
                return discountAmount;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getConditionAmount() {
                return conditionAmount;
            }

            public boolean isExpireStatus() {
                return expireStatus;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
