/*
 * Copies a string without its control characters and can lowercase the result.
 */
package com.networkbench.agent.impl.util;

/**
 * 去掉会破坏上报格式的控制字符，可选转为小写
 */
public class StringSanitizer {

    /**
     * Null gives an empty string. isISOControl removes U+0000 to U+001F and U+007F to U+009F, tabs
     * and line breaks included, so "A\tB\n" becomes "AB", or "ab" with lowerCase; lowercasing uses
     * the default locale.
     */
    public static String sanitize(String text, boolean lowerCase) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isISOControl(c)) {
                builder.append(c);
            }
        }
        return lowerCase ? builder.toString().toLowerCase() : builder.toString();
    }
}
