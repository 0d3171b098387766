package knife.card.bone.all;

/**
 * 钱包参数 {@link ArgumentShut} 的另一个名字
 */
public class Wallet extends ArgumentShut {
}
