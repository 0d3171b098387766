package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import client.shoot.our.course.FlowTunnelActivity;
import despite.suit.pack.BarrierCottonActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityManagerTest {

    // Storage permission not yet held: the settings page opens once the user grants it in the system prompt.
    @Test
    public void settingPageOpensAfterTheUserGrantsStorage() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        shadowOf(screen).getNextStartedActivity();

        ActivityManager.showSettingActivity(screen, "title", "content", "ok");
        assertNull(shadowOf(screen).getNextStartedActivity());
        // the system prompt can't be shown here (the permission's name is hidden): the user's grant is made and answered as the system does
        shadowOf(screen.getApplication()).grantPermissions("");
        screen.onRequestPermissionsResult(2, new String[]{"storage"}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(FlowTunnelActivity.class.getName(), intent.getComponent().getClassName());
    }
}
