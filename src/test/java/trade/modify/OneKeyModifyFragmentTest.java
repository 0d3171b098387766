package trade.modify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.core.MainApplication;

import base.BaseActivity;

import channel.hit.discipline.engage.FuelShouldActivity;

import com.base.common.ActivityManager;

import depth.traffic.critic.ready.NightDepthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The one-key modify page, opened as the position list opens it.
@RunWith(RobolectricTestRunner.class)
public class OneKeyModifyFragmentTest {

    @Test
    public void pageForAnOrderNoLongerHeldCloses() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        BaseActivity host = Robolectric.buildActivity(FuelShouldActivity.class).setup().get();
        // the order was closed meanwhile: the record cache holds none for it
        ActivityManager.gotoOnKeyModifyActivity(host, 1, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NightDepthActivity page = Robolectric.buildActivity(NightDepthActivity.class, intent).create().get();
        assertTrue(page.isFinishing());
    }
}
