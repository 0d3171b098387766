/*
 * Singleton that starts trade-service logins; both methods clear needRelogin before calling
 * TradeService.login.
 */
package manager;

import com.base.common.GTConfig;

import trade.TradeService;

/**
 * 交易服务的登录：断线后用上次的账号重新登录，或以游客登录
 */
public class AccountController {

    public static final AccountController instance = new AccountController();

    public boolean needRelogin = false;

    public static AccountController getInstance() {
        return instance;
    }

    public void reloginAccount() {
        needRelogin = false;
        GTConfig config = GTConfig.instance();
        // Phone logins pass 2 and the saved phone, and other logins pass 0 and the saved name.
        // Both reuse the saved password and the current account type.
        if (config.isPhoneLogin) {
            TradeService.getInstance().login(2, config.getAccountType(), config.mCurLoginPhone, config.mUserPwd);
        } else {
            TradeService.getInstance().login(0, config.getAccountType(), config.mCurName, config.mUserPwd);
        }
    }

    public void loginGuest() {
        needRelogin = false;
        TradeService.getInstance().login(0, GTConfig.instance().getAccountType(), "", "");
    }
}
