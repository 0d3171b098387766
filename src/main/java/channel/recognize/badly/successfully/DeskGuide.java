package channel.recognize.badly.successfully;

/**
 * 持仓止盈止损历史的回复，同 {@link LossRecordResponse}
 */
public class DeskGuide extends LossRecordResponse {
}
