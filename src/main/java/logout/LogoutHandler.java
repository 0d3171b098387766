/*
 * handle acts only when login is false, and then signs the profile off in MobclickAgent; otherwise
 * it does nothing.
 */
package logout;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 退出登录后的收尾：统计里解除账号绑定（与 UserTracker.bindUser 相对）
 */
public class LogoutHandler {

    public static void handle(Context context, boolean login) {
        if (!login) {
            MobclickAgent.onProfileSignOff();
        }
    }
}
