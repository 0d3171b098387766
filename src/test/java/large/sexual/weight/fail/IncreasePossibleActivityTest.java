package large.sexual.weight.fail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.core.MainApplication;

import com.base.common.ActivityManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The transfer settings page as the transfer page opens it. Its settings request gets no answer here (no server), so no
// saved values arrive. The fields' digit filters are built around hidden strings and take "3" and "12" whole.
@RunWith(RobolectricTestRunner.class)
public class IncreasePossibleActivityTest {

    @Test
    public void submitOpensOnceBothFieldsAreFilledWhileNoSettingsHaveLoaded() {
        MainApplication.getApp().startFlag = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showTransferSettingActivity(host);
        IncreasePossibleActivity page = Robolectric.buildActivity(IncreasePossibleActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        page.valueField2.setText("3");
        page.valueField3.setText("12");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.submitButton.isClickable());
    }
}
