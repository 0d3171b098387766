package love.variable.suffer;

/**
 * 交易记录的回复 {@link TradeRecordResponse} 的另一个名字
 */
public class BeatCredit extends TradeRecordResponse {
}
