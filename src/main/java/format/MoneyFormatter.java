/*
 * Static text formatters for signed amounts, masked numbers and card tails; each formatter returns
 * an empty string for null input.
 */
package format;

/**
 * 金额、手机号、卡号等文字的显示格式
 */
public class MoneyFormatter {

    /** 盈亏带符号显示：为正时前面加 "+" */
    public static String format(String money, int signum) {
        if (money == null) {
            return "";
        }
        // For example, ("12.5", 1) gives "+12.5". A value already starting with + is returned
        // unchanged, and so is any value with a signum of zero or less.
        return signum > 0 && !money.startsWith("+") ? "+" + money : money;
    }

    public static String formatProfit(String money, int signum) {
        return format(money, signum);
    }

    /** 隐去中间部分，只留前 3 位与后 4 位 */
    public static String format(String text) {
        if (text == null || text.length() < 8) {
            return text == null ? "" : text;
        }
        // Texts under eight characters are returned whole; otherwise 12345678901 becomes
        // 123****8901.
        return text.substring(0, 3) + "****" + text.substring(text.length() - 4);
    }

    public static String formatPhone(String phone) {
        return format(phone);
    }

    /** 银行卡只显示尾号 */
    public static String formatMoney(String cardNo) {
        if (cardNo == null || cardNo.length() < 4) {
            return "";
        }
        return "(" + cardNo.substring(cardNo.length() - 4) + ")";
    }

    public static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
