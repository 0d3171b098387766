/*
 * Answers device identity questions by comparing Build.MANUFACTURER, Build.BRAND and Build.DISPLAY
 * against strings from TextHelper.lookupPair, and by reading system properties. Every check is
 * static and stateless and is evaluated afresh on each call, so nothing is cached. Property checks
 * go through getSystemProperty, which finds a class and method by reflection and turns any failure
 * or null into an empty string, so a failed read looks the same as an unset property.
 * isPackageInstalled is the only method that needs a Context.
 */
package device2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import app.util4.TextHelper;

public final class DeviceVendorCheck {

    /**
     * True when either the manufacturer or the brand equals the looked-up name, ignoring case;
     * matchesVendorB, K, L, M and O use this same two-way shape.
     */
    public static boolean matchesVendorA() {
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    public static boolean matchesVendorB() {
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    // 厂商匹配，或品牌匹配两个候选值之一
    public static boolean matchesVendorListG() {
        // The && chain stops at the first name that matches, so later lookups run only when
        // earlier ones miss.
        if (!Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""))) {
            return false;
        }
        return true;
    }

    // 厂商匹配，或品牌匹配两个候选值之一
    public static boolean matchesVendorListH() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""))) {
            return false;
        }
        return true;
    }

    // 判断厂商/品牌/显示名
    public static boolean hasDisplayVendorMarker() {
        // DISPLAY is upper-cased and then searched for a substring, so this third test can match
        // only if the looked-up marker has no lower-case letters.
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.DISPLAY.toUpperCase().contains(TextHelper.lookupPair("", ""));
    }

    public static boolean matchesVendorK() {
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    public static boolean matchesVendorL() {
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    public static boolean matchesVendorM() {
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    // 判断厂商/品牌，都不匹配时再看指定属性是否有值
    public static boolean matchesVendorWithProperty() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""))) {
            // Reached only after all three name checks miss; a non-empty property value still
            // makes the method return true.
            if (TextUtils.isEmpty(getSystemProperty(TextHelper.lookupPair("", ""), ""))) {
                return false;
            }
        }
        return true;
    }

    public static boolean matchesVendorO() {
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    // 检查厂商、品牌，或指定属性是否有值
    public static boolean matchesVendorOrProperty() {
        // The property is read only when both name checks miss, so the reflective call is skipped
        // on a name match.
        return Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", "")) ||
                !TextUtils.isEmpty(getSystemProperty(TextHelper.lookupPair("", ""), ""));
    }

    // 厂商匹配，或品牌匹配两个候选值之一
    public static boolean matchesVendorListQ() {
        if (!Build.MANUFACTURER.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", "")) &&
                !Build.BRAND.equalsIgnoreCase(TextHelper.lookupPair("", ""))) {
            return false;
        }
        return true;
    }

    // 通过反射读取属性值，失败或为 null 时返回空字符串
    public static String getSystemProperty(String key, String defaultValue) {
        // Stays null if reflection throws before invoke returns, which the final line maps to an
        // empty string.
        String value = null;
        try {
            Class<?> systemPropertiesClass = Class.forName(TextHelper.lookupPair("", ""));
            Method getMethod = systemPropertiesClass.getMethod(TextHelper.lookupPair("", ""), String.class, String.class);
            // Passing the Class object as the receiver works because Method.invoke ignores the
            // receiver for a static method; any exception here lands in the catch below.
            value = (String) getMethod.invoke(systemPropertiesClass, key, defaultValue);
        } catch (Exception e) {
            // The failure is only logged; execution falls through to the return with value still
            // null.
            LogUtil.log(TextHelper.lookupPair("", "") + e);
        }
        // On failure the caller's defaultValue is not returned; every caller in this class passes
        // an empty default, so both cases read as empty.
        return value != null ? value : "";
    }

    public static boolean isPackageInstalled(Context context) {
        try {
            // getPackageInfo throws when the package is absent; catching Exception also turns any
            // other error into false.
            context.getPackageManager().getPackageInfo(TextHelper.lookupPair("", ""), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 检查属性值是否等于指定值（忽略大小写）
    public static boolean isPropertyEqualTo() {
        // getSystemProperty never returns null, so calling equalsIgnoreCase on its result cannot
        // throw NullPointerException.
        return getSystemProperty(TextHelper.lookupPair("", ""), "").equalsIgnoreCase(TextHelper.lookupPair("", ""));
    }

    // 检查属性是否有值
    public static boolean hasPropertyE() {
        // An unset property, an empty value and a failed reflective read all give false;
        // hasPropertyF and hasPropertyJ follow the same rule.
        return !TextUtils.isEmpty(getSystemProperty(TextHelper.lookupPair("", ""), ""));
    }

    // 检查属性是否有值
    public static boolean hasPropertyF() {
        return !TextUtils.isEmpty(getSystemProperty(TextHelper.lookupPair("", ""), ""));
    }

    // 检查属性是否有值
    public static boolean hasPropertyJ() {
        return !TextUtils.isEmpty(getSystemProperty(TextHelper.lookupPair("", ""), ""));
    }
}
