package client.shoot.church;

/**
 * 钱包入金配置 {@link DifferWander} 的另一个名字
 */
public class DepositWalletResponse extends DifferWander {
}
