package knife.card.bone.all;

/**
 * 钱包相关的参数，同 {@link ArgumentShut}
 */
public class WalletConstants extends ArgumentShut {
}
