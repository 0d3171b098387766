package update;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;

// The config check as MainApplication runs it: its own listener releases the checker after the first answer.
@RunWith(RobolectricTestRunner.class)
public class VersionCheckerTest {

    @Test
    public void answerAfterReleaseThrowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainApplication app = MainApplication.getApp();
        app.mcPresenter = null;
        VersionChecker.checking = false;
        app.setConfigPresenter(activity, false, null);
        VersionChecker checker = app.mcPresenter;
        shadowOf(Looper.getMainLooper()).idle(); // the backend can't be reached: the first answer releases it
        assertNull(app.mcPresenter);

        checker.check(activity, false);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
