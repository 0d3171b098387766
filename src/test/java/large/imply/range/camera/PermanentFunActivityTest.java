/*
 * Opens the activity center through ActivityManager's intent, replaces its data loader with one
 * whose submitCapTag reports failure at once, and checks that loadEvents clears the list's
 * refreshing flag.
 */
package large.imply.range.camera;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import account.ResultCallback;
import account.service.AccountService;

import app.core.MainApplication;

import com.base.common.ActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The activity center as the app opens it. No server is here, so the events request is answered by a loader that fails.
@RunWith(RobolectricTestRunner.class)
public class PermanentFunActivityTest {

    @Test
    public void failedEventsRequestEndsTheRefresh() {
        MainApplication.getApp().startFlag = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The page is built from the intent this helper starts, so it gets the same extras the app
        // would pass it.
        ActivityManager.showEventCenterActivity(host);
        PermanentFunActivity page = Robolectric.buildActivity(PermanentFunActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        page.dataLoader = new AccountService() {
            @Override
            public void submitCapTag(Activity activity, String itemString, ResultCallback callback) {
                callback.onFailure("", "");
            }
        };

        // Set by hand so the test can see it turned off; if it started as false, the test would
        // pass without the failure path ever running.
        page.listView.refreshing = true;
        page.loadEvents();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.listView.refreshing);
    }
}
