package recording.transportation.deliver.access;

/**
 * 规则内容 {@link RuleDetailResponse} 的另一个名字
 */
public class RuleContentResponse extends RuleDetailResponse {
}
