/*
 * Static text helpers: pattern checks against a regular expression from TextHelper.lookupPair,
 * blank and numeric tests, lenient float parsing, filtering empty strings out of an array, and a
 * character-wise string comparison. The methods keep no state; parseFloatOrZero relies on
 * isNumeric, and compareStrings relies on compareChars.
 */
package app.text3;

import java.util.ArrayList;
import java.util.regex.Pattern;

import app.util4.TextHelper;

public class StringUtils {
    public static final String DEFAULT_PATTERN = TextHelper.lookupPair("", "");

    /**
     * Null or empty input returns false before the pattern is looked up; String.matches compiles
     * the pattern on every call and must match the whole text.
     */
    public static boolean isMatchingPattern(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.matches(TextHelper.lookupPair("", ""));
    }

    public static boolean isMatchingRegex(String alphaString) {
        if (alphaString == null || alphaString.length() < 1) {
            return false;
        } else {
            String regex = TextHelper.lookupPair("", "");
            Pattern pattern = Pattern.compile(regex);
            return pattern.matcher(alphaString).matches();

        }
    }

    /**
     * A String equal to "" returns early; any other object is judged by its toString with
     * surrounding whitespace trimmed, so "  " gives true.
     */
    public static boolean isBlankValue(Object object) {
        if (object == null || object.equals("")) {
            return true;
        }
        String s = object.toString();
        return s.trim().equals("");
    }

    /**
     * Falls back to 0 whenever isNumeric rejects the text, including null; "1e3" parses to 1000,
     * and a value beyond float range such as "1e300" becomes Infinity.
     */
    public static float parseFloatOrZero(String s) {
        if (isNumeric(s)) {
            return Float.parseFloat(s);
        } else {
            return 0f;
        }
    }

    public static float parseFloat(String s) {
        return parseFloatOrZero(s);
    }

    /**
     * Keeps the array's order and drops null and "" entries but keeps whitespace-only ones; a null
     * or empty array gives an empty list, never null.
     */
    public static ArrayList<String> nonEmptyList(String[] arr) {
        ArrayList<String> result = new ArrayList<>();
        if (arr != null && arr.length > 0) {
            for (String s : arr) {
                if (s != null && !"".equals(s)) {
                    result.add(s);
                }
            }
        }
        return result;
    }

    /**
     * Compares the shared prefix with compareChars, so "abc" against "abd" gives 1; if the prefix
     * matches it returns the length difference, so "ab" against "abc" gives 1. A null argument
     * throws NullPointerException.
     */
    public static int compareStrings(String one, String another) {
        char[] array1 = one.toCharArray();
        char[] array2 = another.toCharArray();
        int len = array1.length < array2.length ? array1.length : array2.length;
        for (int i = 0; i < len; i++) {
            if (compareChars(array1[i], array2[i]) == 0) {
                continue;
            } else {
                return compareChars(array1[i], array2[i]);
            }
        }
        return array2.length - array1.length;
    }

    /**
     * Any string Double.valueOf accepts counts, including "NaN", "Infinity" and text with
     * surrounding whitespace; null throws inside the try and yields false.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.valueOf(str);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int compareChars(char c1, char c2) {
        if (c2 > c1) {
            return 1;
        } else if (c2 == c1) {
            return 0;
        } else {
            return -1;
        }
    }
}
