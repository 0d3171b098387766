/*
 * Starts ApkDownloadService twice against a loopback server that accepts and at once closes every
 * connection, so each download fails, and checks that the second start connects again.
 */
package love.variable.suffer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.util4.TextHelper;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The update download as UpdateNotifier starts it, against a loopback server that drops each connection.
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadServiceTest {

    @Test
    public void downloadStartsAgainAfterAFailedOne() throws Exception {
        ServerSocket server = new ServerSocket(0);
        AtomicInteger connections = new AtomicInteger();
        // Counts each accepted connection and closes it through try-with-resources, then returns
        // once accept throws after the server is closed.
        Thread dropper = new Thread(() -> {
            while (true) {
                try (Socket s = server.accept()) {
                    connections.incrementAndGet();
                } catch (Exception e) {
                    return;
                }
            }
        });
        dropper.start();
        Intent intent = new Intent().putExtra(TextHelper.lookupPair("", ""), "http://127.0.0.1:" + server.getLocalPort() + "/app.apk");

        Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 1);
        // Waits at most 100 × 50 ms = 5 s for the first attempt to connect and for the static
        // downloading flag to clear.
        for (int i = 0; i < 100 && (connections.get() == 0 || ApkDownloadService.downloading); i++) {
            Thread.sleep(50);
        }
        int first = connections.get();
        Robolectric.buildService(ApkDownloadService.class, intent).create().startCommand(0, 2);
        for (int i = 0; i < 100 && connections.get() == first; i++) {
            Thread.sleep(50);
        }
        // Closing the server makes accept throw, which ends the counting thread.
        server.close();

        assertTrue(connections.get() > first);
    }
}
