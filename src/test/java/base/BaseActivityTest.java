/*
 * Checks, under Robolectric, which per-activity callbacks the shared AppLifecycleDispatcher
 * listener gets when a StatusExpansionActivity is set up and then paused. The test puts a
 * recording listener on the dispatcher singleton, runs the screen up to resumed, pauses it, and
 * expects exactly resumed then paused, in that order.
 */
package base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.MainApplication;
import app.quote.AppLifecycleDispatcher;
import channel.sure.retire.although.StatusExpansionActivity;

// What a screen tells the app's lifecycle dispatcher as it goes.
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @After
    public void forgetListener() {
        // The dispatcher is a process-wide singleton, so a listener left here would keep recording
        // events from activities built in later tests.
        AppLifecycleDispatcher.getInstance().listener = null;
    }

    @Test
    public void aPausedScreenIsReportedPausedNotDestroyed() {
        List<String> events = new ArrayList<>();
        // Only the resumed, paused and destroyed callbacks record, so created and started never
        // enter the list and the expected list stays a two-entry pair.
        AppLifecycleDispatcher.getInstance().listener = new AppLifecycleDispatcher.Listener() {
            public void onFirstStart() { }
            public void onResume() { }
            public void onPause() { }
            public void onStop() { }
            public void onActivityCreated(Activity activity) { }
            public void onActivityStarted(Activity activity) { }
            public void onActivityDestroyed(Activity activity) { events.add("destroyed"); }
            public void onActivityResumed(Activity activity) { events.add("resumed"); }
            public void onActivityPaused(Activity activity) { events.add("paused"); }
        };
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        // setup() runs create, start, postCreate, resume and visible, so at this point the list
        // should hold one resumed entry.
        ActivityController<StatusExpansionActivity> screen = Robolectric.buildActivity(StatusExpansionActivity.class).setup();
        screen.pause(); // the user switches apps
        // List.of fixes the order as well as the content, and any destroyed entry makes the
        // comparison fail.
        assertEquals(List.of("resumed", "paused"), events);
    }
}
