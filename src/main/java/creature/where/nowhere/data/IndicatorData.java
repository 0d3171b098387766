package creature.where.nowhere.data;

/**
 * 交易服务填回的技术指标 {@link IndicatorRequest}
 */
public class IndicatorData extends IndicatorRequest {
}
