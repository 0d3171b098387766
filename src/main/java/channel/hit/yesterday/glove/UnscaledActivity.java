package channel.hit.yesterday.glove;

/**
 * 标记页面：不按 375dp 屏宽缩放，保持系统的 density。
 */
public interface UnscaledActivity {
}
