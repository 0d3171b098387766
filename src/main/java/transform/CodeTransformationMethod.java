/*
 * Shows each lowercase a to z as its uppercase letter without changing the stored text; characters
 * are matched by position, so both arrays must keep the same length and order.
 */
package transform;

import android.text.method.ReplacementTransformationMethod;

/**
 * 证件号输入时把小写字母显示为大写
 */
public class CodeTransformationMethod extends ReplacementTransformationMethod {

    public static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    public static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
