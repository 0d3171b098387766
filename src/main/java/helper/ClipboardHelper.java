/*
 * Text helpers using the application context. They copy plain text to the system clipboard and
 * check emails with Android's EMAIL_ADDRESS pattern. They also validate 18-character resident ID
 * numbers, whose embedded birth date then decides adulthood.
 */
package helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Patterns;

import java.util.Calendar;

import app.core.MainApplication;

/**
 * 复制文字到剪贴板，以及邮箱、身份证号的检查。
 */
public class ClipboardHelper {

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) MainApplication.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The clip label is null; only the text is put on the clipboard.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static boolean isEmail(String text) {
        // matches() requires the whole string to be an address, not merely contain one.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    /** 18 位身份证号：前 17 位数字，末位为按权重算出的校验码 */
    public static boolean isValidId(String id) {
        if (id == null || id.length() != 18) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * weights[i];
        }
        // The weighted sum modulo 11 indexes this table, so remainder 0 expects '1' and remainder
        // 2 expects 'X'. A lowercase x passes because the last character is uppercased first.
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    /** 按身份证号里的出生日期（第 7 到 14 位）判断是否已满 18 岁 */
    public static boolean isAdult(String id) {
        if (!isValidId(id)) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        // Birth year plus 18, with the month made 0-based, gives the 18th birthday at midnight.
        // Year Y, month 03, day 15 becomes March 15 of Y+18. parseInt cannot fail here because
        // isValidId already checked the first 17 characters are digits.
        adult.set(Integer.parseInt(id.substring(6, 10)) + 18, Integer.parseInt(id.substring(10, 12)) - 1,
                Integer.parseInt(id.substring(12, 14)), 0, 0, 0);
        // Not after now counts as adult, so the birthday itself qualifies.
        return !adult.after(Calendar.getInstance());
    }
}
