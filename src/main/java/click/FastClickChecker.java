package click;

/**
 * 防连点的 {@link ClickGuard} 的另一个名字
 */
public class FastClickChecker extends ClickGuard {
}
