/*
 * Holds a bank account: the card number and holder name are set at construction and only read,
 * while the bank name and code are set afterwards. bankCode has no getter in this class.
 */
package all.frequency.colonial.solar;

/**
 * 出金用的银行账户：卡号、户名、银行。
 */
public class BankAccount {
    public String cardNo;
    public String name;
    public String bankName;
    public String bankCode;

    public BankAccount(String cardNo, String name) {
        this.cardNo = cardNo;
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
