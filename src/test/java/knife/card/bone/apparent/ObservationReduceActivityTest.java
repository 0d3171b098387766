/*
 * Runs the news detail page to check two things: a retry after a load timeout leaves no timeout
 * task pending once the page finishes, and the WebView refuses mixed content. The first test wraps
 * the page's Timer so that every task it schedules is recorded, then uses TimerTask.cancel() to
 * probe whether each one is still pending.
 */
package knife.card.bone.apparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import app.core.MainApplication;
import click.ClickGuard;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import model.Order;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The news detail page. Its caller's three extras share one hidden key (""), so the page is given the article alone.
@RunWith(RobolectricTestRunner.class)
public class ObservationReduceActivityTest {

    @Test
    public void retryLeavesNoLoadTimeoutBehindOnceThePageHasLoaded() {
        MainApplication.getApp().startFlag = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObservationReduceActivity.class).putExtra("", new Order());
        ActivityController<ObservationReduceActivity> controller = Robolectric.buildActivity(ObservationReduceActivity.class, intent).setup();
        ObservationReduceActivity page = controller.get();
        List<TimerTask> timeouts = new ArrayList<>();
        // Replaced after setup, so only the timeouts scheduled from here on, such as the retry's,
        // are recorded.
        page.timer = new Timer() {
            @Override
            public void schedule(TimerTask task, long delay) {
                timeouts.add(task);
                super.schedule(task, delay);
            }
        };
        page.messageHandler.sendEmptyMessage(1); // the first load times out: the error layout and its retry button show
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.errorLayout.getVisibility());

        // Cleared so that the retry tap is not ignored as a repeat of an earlier tap.
        ClickGuard.lastClickTime = 0;
        page.errorLayout.errorButton.performClick();
        // Reporting the load as finished for the current url is the step that has to clear the
        // retry's timeout.
        page.webView.getWebViewClient().onPageFinished(page.webView, page.currentUrl);

        for (TimerTask timeout : timeouts) {
            // cancel() returns true only for a task that was still scheduled, so true here means a
            // timeout outlived the finished load.
            assertFalse("a load timeout is still pending after the page loaded", timeout.cancel());
        }
        controller.destroy();
        ClickGuard.lastClickTime = 0; // the tap is remembered across tests: a later test's first tap would be taken for a repeat
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpParts() {
        MainApplication.getApp().startFlag = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObservationReduceActivity.class).putExtra("", new Order());
        ObservationReduceActivity page = Robolectric.buildActivity(ObservationReduceActivity.class, intent).setup().get();
        // MIXED_CONTENT_NEVER_ALLOW makes the WebView block http resources on an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());
    }
}
