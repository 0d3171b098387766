package love.variable.suffer;

/**
 * 按时间、类型和条数查询的请求，同 {@link LimitQueryRequest}。
 */
public class TypedLimitRequest extends LimitQueryRequest {
}
