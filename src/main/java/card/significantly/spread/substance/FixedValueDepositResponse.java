package card.significantly.spread.substance;

/**
 * 固定入金金额 {@link ConfusionSwim} 的另一个名字
 */
public class FixedValueDepositResponse extends ConfusionSwim {
}
