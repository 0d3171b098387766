/*
 * Checks CouponListBean's gateway test: a coupon whose limitedPaymentGatewayId map holds keys "12"
 * and "3" is available for gateways 12 and 3 but not for gateway 1.
 */
package com.app.account.assets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.internal.LinkedTreeMap;

import org.junit.Test;

public class CouponListBeanTest {

    @Test
    public void aCouponKeptToGatewaysTwelveAndThreeIsNotForGatewayOne() {
        LinkedTreeMap<String, Object> gateways = new LinkedTreeMap<>();
        gateways.put("12", "Bank card");
        gateways.put("3", "Wallet");
        CouponListBean.DataBeanX.DataBean coupon = new CouponListBean.DataBeanX.DataBean();
        coupon.limitedPaymentGatewayId = gateways;

        // 1 is a prefix of the key "12", so only an exact key match keeps gateway 1 out.
        assertFalse(coupon.isGatewayAvailable(1));
        assertTrue(coupon.isGatewayAvailable(12));
        assertTrue(coupon.isGatewayAvailable(3));
    }
}
