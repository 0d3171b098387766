package recording.degree.client;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.base.common.GTConfig;

import click.ClickGuard;

import model.Order;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The chart's price buttons: the alert button of a signed-in user, tapped before and after the product's prices arrive.
@RunWith(RobolectricTestRunner.class)
public class CapableMenuTest {

    @After
    public void signOut() {
        GTConfig.instance().setAccountType(0);
    }

    @Test
    public void alertTapWaitsForTickData() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CapableMenu menu = new CapableMenu(host);
        GTConfig.instance().setAccountType(1);
        ClickGuard.lastClickTime = 0;

        menu.warnSetView.performClick();

        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // once the prices arrive, the tap opens the alert page (or, where alerts are off, says so)
        menu.setTickData(new Order(), 0);
        ClickGuard.lastClickTime = 0;
        menu.warnSetView.performClick();
        assertTrue(shadowOf(host).getNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
    }
}
