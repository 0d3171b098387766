package all.frequency.instruction.thirty;

/**
 * 盈利榜 {@link RoleRemote} 的另一个名字
 */
public class ProfitResponse extends RoleRemote {
}
