/*
 * Uploads a temporary log file with the new log protocol on and the agent's log level raised. It
 * then checks that no captured log line holds the app key. The log level flag and the protocol
 * setting are static, so both are restored in `finally`, even if the upload throws.
 */
package com.networkbench.agent.impl.plugin.log;

import static org.junit.Assert.assertFalse;

import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.harvest.request.FormattedPayloadRequest;
import com.networkbench.agent.impl.util.AgentConfig2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LogFileUploaderTest {

    // Uploading a log file under the new log protocol keeps the app key, which may hold the log key, out of the debug log.
    @Test
    public void uploadDoesNotLogTheAppKey() throws Exception {
        // The current level is saved here, because `LOG_LEVEL_FLAG` is static and shared with
        // other tests.
        int flag = NBSAppAgent.LOG_LEVEL_FLAG;
        // Level 4 applies only during the upload.
        NBSAppAgent.LOG_LEVEL_FLAG = 4;
        AgentConfig2.getInstance().newLogProtocol = true;
        try {
            // The temporary file is empty, and only its name and path matter to the upload.
            File logFile = File.createTempFile("2024-01-01", ".log");
            // The request goes to the loopback host. The sixth argument is the 32-character key
            // that must not appear in the log.
            new LogFileUploader(new FormattedPayloadRequest("127.0.0.1", false), "", "", "", "session",
                    "abcdef0123456789abcdef0123456789", new String[0]).sendLog(logFile);
        } finally {
            NBSAppAgent.LOG_LEVEL_FLAG = flag;
            AgentConfig2.getInstance().newLogProtocol = false;
        }

        // `ShadowLog` captures every Android log call, and the test looks for the upper-case form
        // of the key's first sixteen characters.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("ABCDEF0123456789")));
    }
}
