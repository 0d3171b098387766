package all.ought.consumption.emerge;

/**
 * 成交记录 {@link IgnoreInterest} 的另一个名字
 */
public class TradeRecordResponse extends IgnoreInterest {
}
