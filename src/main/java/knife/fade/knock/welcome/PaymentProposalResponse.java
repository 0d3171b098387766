/*
 * Holds a payment proposal reply: an untyped top-level ext value and a nested Data block of
 * amounts, ids and date strings.
 */
package knife.fade.knock.welcome;

import recording.our.thin.BaseResponse;

public class PaymentProposalResponse extends BaseResponse {
    public Object ext; //第一层的ext
    public Data data;
    public static class Data {

        public double payAmount;//实际支付金额
        public double discountAmount;//优惠金额
        public String pno;
        public int paySwitchSeqId;// 支付开关序列号
        public int couponId;// 优惠券ID
        public String createDate;//交易生成时间
        public String proposalDate;//交易申请时间
    }
}
