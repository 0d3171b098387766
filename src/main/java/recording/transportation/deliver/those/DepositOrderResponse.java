package recording.transportation.deliver.those;

/**
 * 入金下单 {@link EarlyChief} 的另一个名字
 */
public class DepositOrderResponse extends EarlyChief {
}
