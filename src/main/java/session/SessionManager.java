/*
 * Keeps one shared instance holding public primary and secondary ids and a nested Session token,
 * all starting at 0, so any caller may read or change them. refresh does no work of its own and
 * delegates to AccountManager's shared instance.
 */
package session;

/**
 * 行情图表的会话：主图与副图指标的 id 与当前会话；刷新时交给 {@link AccountManager} 重新加载
 */
public class SessionManager {

    public static SessionManager instance = new SessionManager();

    public int primaryId = 0;
    public int secondaryId = 0;
    public Session session = new Session();

    public static SessionManager getInstance() {
        return instance;
    }

    public int getPrimaryId() {
        return primaryId;
    }

    public int getSecondaryId() {
        return secondaryId;
    }

    public Session getSession() {
        return session;
    }

    public void refresh() {
        AccountManager.getInstance().refresh();
    }

    public static class Session {
        public int token = 0;

        public int getToken() {
            return token;
        }
    }
}
