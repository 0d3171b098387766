package click;

/**
 * 防重复点击，同 {@link ClickGuard}。
 */
public class ClickUtils extends ClickGuard {
}
