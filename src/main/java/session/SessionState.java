/*
 * A shared instance with no state of its own: isBlocked returns AccountManager's isBusy answer
 * unchanged.
 */
package session;

/**
 * 图表会话状态：登录变化后等待重新加载时不发起请求，同 {@link AccountManager#isBusy()}
 */
public class SessionState {

    public static SessionState instance = new SessionState();

    public static SessionState getInstance() {
        return instance;
    }

    public boolean isBlocked() {
        return AccountManager.getInstance().isBusy();
    }
}
