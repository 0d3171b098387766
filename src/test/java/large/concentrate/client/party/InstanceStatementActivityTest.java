package large.concentrate.client.party;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import account.ConfigCenter;
import app.core.MainApplication;
import click.ClickGuard;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The phone registration page.
@RunWith(RobolectricTestRunner.class)
public class InstanceStatementActivityTest {

    @Test
    public void titleRightButtonWorksWhenOpenedWithoutASource() throws Exception {
        MainApplication.getApp().startFlag = false;
        JSONObject config = ConfigCenter.getInstance().config;
        ConfigCenter.getInstance().config = new JSONObject().put("", true); // the config switch that shows the right button
        try {
            InstanceStatementActivity page = Robolectric.buildActivity(InstanceStatementActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InstanceStatementActivity.class)).setup().get();
            assertTrue(page.mTitleBar.rightButton.isShown());

            page.mTitleBar.rightButton.performClick();

            assertFalse(page.isFinishing());
        } finally {
            ConfigCenter.getInstance().config = config;
            ClickGuard.lastClickTime = 0; // the tap is remembered across tests: a later test's first tap would be taken for a repeat
        }
    }
}
