package card.find.genetic.hot;

/**
 * 请求参数，同 {@link BaseRequest}。
 */
public class PassionExchange extends BaseRequest {
}
