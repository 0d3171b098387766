/*
 * Static helpers for activities and windows: translucency, hiding the soft keyboard, removing
 * decor padding, closing other pages through the AppActivities singleton, and reading an
 * update-config build switch.
 */
package helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.base.common.BuildConfig_;
import com.libs.base.AppActivities;

import java.lang.reflect.Method;

/**
 * Activity 与窗口相关的小工具。
 */
public class ActivityUtils {

    /** 把 Activity 转为半透明，滑动返回时能看到下面的页面 */
    public static void makeTranslucent(Activity activity) {
        // From API level R on, the public setTranslucent call exists, so the reflective path below
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity.setTranslucent(true);
            return;
        }
        try {
            // Below R, the hidden convertToTranslucent is found by name. The first match is
            // invoked with an all-null argument array sized to its parameter count, so its exact
            // signature need not be known.
            for (Method method : Activity.class.getDeclaredMethods()) {
                if (method.getName().equals("convertToTranslucent")) {
                    method.setAccessible(true);
                    method.invoke(activity, new Object[method.getParameterTypes().length]);
                    return;
                }
            }
        } catch (Throwable ignored) {
            // 系统不支持时保持不透明
        }
    }

    /**
     * Per-activity setup entry point; it does nothing beyond makeTranslucent.
     */
    public static void initActivity(Activity activity) {
        makeTranslucent(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // Hiding needs the focused view's window token; with no focused view, or no input manager,
        // the call does nothing.
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** 窗口内容铺满，不留系统默认的边距 */
    public static void setupWindow(Window window) {
        window.getDecorView().setPadding(0, 0, 0, 0);
    }

    /** 关闭当前页以外的所有页面 */
    public static void clearAll() {
        // The current activity is kept by simple class name; with none, null is passed and
        // AppActivities decides what that means.
        Activity current = AppActivities.getSingleton().currentActivity();
        AppActivities.getSingleton().popAllActivityExceptOne(current == null ? null : current.getClass().getSimpleName());
    }

    public static boolean isConfigUpdateRequired() {
        return BuildConfig_.isUpdateConfigSwitch();
    }
}
