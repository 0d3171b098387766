package bean;

import all.frequency.instruction.thirty.RoleRemote;

/**
 * 首页盈利专区的列表，同盈利榜 {@link RoleRemote}
 */
public class ProfitAreaResponse extends RoleRemote {
}
