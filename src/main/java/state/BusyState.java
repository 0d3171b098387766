/*
 * A shared instance with no state that reports busy exactly when AccountManager's shared instance
 * says isBusy.
 */
package state;

import session.AccountManager;

/**
 * 登录变化后等待重新加载时为忙，同 {@link AccountManager#isBusy()}
 */
public class BusyState {

    public static BusyState instance = new BusyState();

    public static BusyState getInstance() {
        return instance;
    }

    public boolean isBusy() {
        return AccountManager.getInstance().isBusy();
    }
}
