/*
 * clearUserInfo blanks the current user's name, real name and group name in the shared GTConfig
 * instance.
 */
package user;

import com.base.common.GTConfig;

/**
 * 当前登录用户的信息。
 */
public class App {

    /**
     * 清掉当前用户的名字和分组（回到登录页时）
     */
    public static void clearUserInfo() {
        GTConfig config = GTConfig.instance();
        config.mCurName = "";
        config.mCurRealName = "";
        config.mCurGroupName = "";
    }
}
