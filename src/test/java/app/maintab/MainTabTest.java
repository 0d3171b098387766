package app.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import love.sufficient.suffer.RecentlyPlantActivity;

// The main tab as the start leaves it: the bottom bar's tabs and the selected tab's page.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabTest {

    @Test
    public void selectedTabShowsItsPage() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        RecentlyPlantActivity activity = Robolectric.buildActivity(RecentlyPlantActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(5, activity.bottomTab.getChildCount());
        assertTrue(activity.bottomTab.getChildAt(0).isSelected());
        assertSame(activity.quoteFragment, activity.getSupportFragmentManager().findFragmentById(hyh.ph.bn.R.id.contentFragment));
        assertTrue(activity.quoteFragment.isVisible());
    }
}
