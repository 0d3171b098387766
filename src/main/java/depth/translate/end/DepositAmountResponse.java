package depth.translate.end;

/**
 * 入金推荐金额，同 {@link RecommendAmountResponse}（AmountAdapter 用这个名字）。
 */
public class DepositAmountResponse extends RecommendAmountResponse {
}
