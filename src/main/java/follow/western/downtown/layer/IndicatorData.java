package follow.western.downtown.layer;

/**
 * 技术指标的线 {@link RadicalRise}
 */
public class IndicatorData extends RadicalRise {
}
