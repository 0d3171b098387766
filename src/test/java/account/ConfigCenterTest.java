/*
 * Tests that a second thread asking ConfigCenter for its instance, while the first thread is still
 * inside loadConfig, gets a non-null config. The helper pauses the first thread by replacing the
 * ShadowLog stream from Robolectric: when that thread writes a log byte from within loadConfig, it
 * signals and waits. The second thread then runs while the load is still held, and its result is
 * returned.
 */
package account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The config at startup: a caller that comes while another still loads it gets it loaded.
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {

    @Test
    public void secondCallerAtStartupGetsTheLoadedConfig() throws Exception {
        ConfigCenter before = ConfigCenter.instance;
        // Clearing the singleton forces a fresh load, and the finally block restores the previous
        // instance for other tests.
        ConfigCenter.instance = null;
        try {
            assertNotNull(seenBySecondCaller(ConfigCenter.class, () -> ConfigCenter.getInstance().config));
        } finally {
            ConfigCenter.instance = before;
        }
    }

    /** First caller is held at a log line inside loader's loadConfig; returns what a second caller then gets. */
    static Object seenBySecondCaller(Class<?> loader, Supplier<Object> get) throws Exception {
        CountDownLatch inLoad = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        Thread first = new Thread(get::get);
        PrintStream was = ShadowLog.stream;
        ShadowLog.stream = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Only writes from the first thread with loadConfig on its stack pause; all other
                // log output passes through.
                if (Thread.currentThread() == first && Arrays.stream(new Throwable().getStackTrace()).anyMatch(
                        e -> e.getClassName().equals(loader.getName()) && e.getMethodName().equals("loadConfig"))) {
                    // Runs for each byte written, but after release the await returns at once, so
                    // only the first byte blocks.
                    inLoad.countDown();
                    try {
                        release.await();
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        AtomicReference<Object> seen = new AtomicReference<>();
        Thread second = new Thread(() -> seen.set(get.get()));
        try {
            first.start();
            // Fails if the first thread does not log inside loadConfig within 10 seconds, because
            // the second call would then not overlap the load.
            assertTrue(inLoad.await(10, TimeUnit.SECONDS));
            second.start();
            // Gives the second caller half a second while the first thread is still parked.
            second.join(500);
        } finally {
            // Release runs in finally so the first thread cannot stay parked, and the original log
            // stream is restored afterwards.
            release.countDown();
            first.join(10000);
            second.join(10000);
            ShadowLog.stream = was;
        }
        return seen.get();
    }
}
