package despite.tale.fee.fishing;

import com.app.account.assets.CouponListBean;

/**
 * 优惠券列表 {@link CouponListBean} 的另一个名字
 */
public class CouponResponse extends CouponListBean {
}
