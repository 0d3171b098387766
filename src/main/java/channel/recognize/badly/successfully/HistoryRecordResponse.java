package channel.recognize.badly.successfully;

/**
 * 止盈止损记录 {@link LossRecordResponse} 的另一个名字
 */
public class HistoryRecordResponse extends LossRecordResponse {
}
