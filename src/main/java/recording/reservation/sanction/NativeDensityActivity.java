package recording.reservation.sanction;

/**
 * 标记页面：使用系统原生的 density，不做屏幕适配。
 */
public interface NativeDensityActivity {
}
