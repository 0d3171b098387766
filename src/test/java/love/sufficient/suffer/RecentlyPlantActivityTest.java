package love.sufficient.suffer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import app.dialog2.BaseActionDialog;

// The main tab screen, recreated as the system recreates it (rotation, or back from the background).
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RecentlyPlantActivityTest {

    @Test
    public void recreatedScreenKeepsItsTab() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        BaseActionDialog.current = null; // a dialog that an earlier test left open belongs to that test's screen
        ActivityController<RecentlyPlantActivity> controller = Robolectric.buildActivity(RecentlyPlantActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String tab = controller.get().mCurrentTag;

        // the tab tags are hidden strings, so the saved state files the tag under ""
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        assertEquals(tab, saved.getString(""));
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(tab, controller.get().mCurrentTag);
    }
}
