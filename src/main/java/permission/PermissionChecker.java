/*
 * Reads the app-level notification switch through NotificationManagerCompat; a null activity
 * short-circuits to true.
 */
package permission;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限检查。
 */
public class PermissionChecker {

    /**
     * 是否允许显示通知；没有当前页面时不去申请，当作已允许
     */
    public static boolean hasPermission(Activity activity) {
        return activity == null || NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }
}
