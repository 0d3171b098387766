/*
 * Pure namespace holding only the nested WalletType enum, which its subclasses share.
 */
package knife.card.bone.all;

/**
 * 钱包相关的参数。
 */
public class ArgumentShut {

    /** 钱包类型：无、普通钱包、UT 钱包 */
    public enum WalletType {
        NONE, NORMAL, UT
    }
}
