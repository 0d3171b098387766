/*
 * Signs the user in to MobclickAgent's profile tracking; a null context or an empty id skips the
 * call. The context is only checked and is not passed on.
 */
package tracker;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 统计里的用户：登录成功后绑定账号
 */
public class UserTracker {

    public static final UserTracker instance = new UserTracker();

    public static UserTracker getInstance() {
        return instance;
    }

    public void bindUser(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        MobclickAgent.onProfileSignIn(userId);
    }
}
