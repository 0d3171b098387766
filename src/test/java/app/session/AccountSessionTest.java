/*
 * Sets a known session token and sends one plain and one header-carrying request through an
 * anonymous AccountSession. The callback ignores both outcomes. The test then asserts that no
 * captured log line contains the token.
 */
package app.session;

import static org.junit.Assert.assertFalse;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import account.ResultCallback;
import app.account2.AccountApi;

// Account requests sent through the session: what they write to the log.
@RunWith(RobolectricTestRunner.class)
public class AccountSessionTest {

    @Test
    public void aRequestWritesNoSessionTokenToTheLog() {
        AccountApi.activeToken = "session-token-4711";
        ResultCallback<Object> ignored = new ResultCallback<Object>() {
            public void onSuccess(Object data) {
            }

            public void onFailure(String code, String desc) {
            }
        };
        // The empty braces make an anonymous subclass, which lets the test create an
        // AccountSession even if the class is abstract.
        AccountSession session = new AccountSession() {
        };
        session.sendRequest("", false, RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/a", "{}", ignored);
        session.sendRequestWithHeaders("", false, RuntimeEnvironment.getApplication(), "http://127.0.0.1:9/b", "{}", new HashMap<>(), ignored);
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The log line itself is the failure message, so a failing run shows which line
            // carried the token.
            assertFalse(item.msg, item.msg.contains("session-token-4711"));
        }
        // The token is static, so the session is cleared to keep it from reaching other tests.
        AccountApi.clearSession();
    }
}
