/*
 * Static click throttle shared across the whole process, plus login and text checks. isFastClick
 * compares the current time with lastClickTime and updates it only when a click is let through.
 * Every alias, including handleClick and the instance method isLocked, uses that same window. The
 * login checks read the account type from GTConfig, and formatDate renders a date as
 * year-month-day in the default locale.
 */
package click;

import android.text.TextUtils;

import com.base.common.GTConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 防止重复点击；另有登录状态与日期的小工具。
 */
public class ClickGuard {
    // 两次点击的最短间隔（毫秒）
    public static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Shared by all callers, so a click on one button blocks a click on any other button within
     * 500 ms.
     */
    public static long lastClickTime = 0;
    private static final ClickGuard instance = new ClickGuard();

    public static ClickGuard getInstance() {
        return instance;
    }

    /** 距上次点击不足 MIN_CLICK_DELAY_TIME 时返回 true；否则记下本次点击并返回 false */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // A blocked click does not refresh lastClickTime: of clicks at 0, 300 and 600 ms, those at
        // 0 and 600 are let through.
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastDoubleClick() {
        return isFastClick();
    }

    public static boolean isRepeatClick() {
        return isFastClick();
    }

    public static boolean isRepeatedClick() {
        return isFastClick();
    }

    public static boolean isRapidClick() {
        return isFastClick();
    }

    public static boolean isBlocked() {
        return isFastClick();
    }

    public static void handleClick() {
        // Records the click if it is allowed and discards the result.
        isFastClick();
    }

    public boolean isLocked() {
        return isFastClick();
    }

    /** 已登录（真实或模拟账户） */
    public static boolean isLoggedIn() {
        // Any account type other than 0 counts as logged in.
        return GTConfig.instance().getAccountType() != 0;
    }

    public static boolean isEnabled() {
        return isLoggedIn();
    }

    public static boolean isAllowed() {
        return isLoggedIn();
    }

    public static boolean isUnreadMarkEnabled() {
        return isLoggedIn();
    }

    /** 文本非空 */
    public static boolean isAllowed(String message) {
        return !TextUtils.isEmpty(message);
    }

    public static boolean isValid(String message) {
        return isAllowed(message);
    }

    public static boolean check(String message) {
        return isAllowed(message);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
