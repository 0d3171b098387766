/*
 * Login is judged only by GTConfig's account type being nonzero.
 */
package login;

import com.base.common.GTConfig;

/**
 * 登录状态
 */
public class LoginState {

    /** 已登录（真实或模拟账户） */
    public static boolean isLoggedIn() {
        return GTConfig.instance().getAccountType() != 0;
    }
}
