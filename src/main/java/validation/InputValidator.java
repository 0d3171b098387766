/*
 * Checks a password by scanning for a digit and a letter, then matching a regex.
 */
package validation;

import app.util4.TextHelper;

public class InputValidator {
    /**
     * 密码检查,须同时包含英文字母与数字
     */
    public static boolean isValidPassword(String password) {

        boolean haveNum = false;
        boolean haveLetters = false;
        // Any Unicode digit or letter counts; e.g. "abc123" passes the scan, "abcdef" fails
        // whatever the regex, and null throws.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i)))
                haveNum = true;
            else if (Character.isLetter(password.charAt(i)))
                haveLetters = true;
        }
        String regex = TextHelper.lookupPair("", "");
        boolean isValid = haveNum && haveLetters && password.matches(regex);

        return isValid;
    }
}
