package card.away.where.emerge;

/**
 * 全局浮窗服务，同 {@link NormallyLookService}
 */
public class FloatWindowService extends NormallyLookService {
}
