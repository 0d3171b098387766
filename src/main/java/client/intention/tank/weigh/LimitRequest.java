package client.intention.tank.weigh;

/**
 * 按时间和条数查询的请求，同 {@link CapacitySpeech}。
 */
public class LimitRequest extends CapacitySpeech {
}
