/*
 * Reports whether the user allows this app's notifications, asking NotificationManagerCompat for
 * the given context.
 */
package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * 通知相关的工具。
 */
public class NotificationUtils {

    /**
     * 应用的通知是否打开
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
