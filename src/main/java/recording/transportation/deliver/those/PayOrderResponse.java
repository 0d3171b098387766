package recording.transportation.deliver.those;

/**
 * 支付下单 {@link EarlyChief} 的另一个名字
 */
public class PayOrderResponse extends EarlyChief {
}
