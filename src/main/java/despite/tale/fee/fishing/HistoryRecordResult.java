package despite.tale.fee.fishing;

/**
 * 优惠券记录 {@link CouponListResponse} 的另一个名字
 */
public class HistoryRecordResult extends CouponListResponse {
}
