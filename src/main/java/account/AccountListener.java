package account;

import callback.StatusCallback;

/**
 * 账号状态加载的结果，同 {@link StatusCallback}。
 */
public interface AccountListener extends StatusCallback {
}
