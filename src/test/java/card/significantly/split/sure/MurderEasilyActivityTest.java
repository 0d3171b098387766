package card.significantly.split.sure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;
import com.base.common.ActivityManager;
import hyh.ph.bn.R;
import large.associate.climate.hate.FoodLoseActivity;

// The about page as the settings open it, and an agreement page, with the system settings that the app's start makes.
@RunWith(RobolectricTestRunner.class)
public class MurderEasilyActivityTest {

    @Test
    public void aboutPageShowsTheAppIconAndAboutText() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showAboutActivity(settings);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        MurderEasilyActivity about = Robolectric.buildActivity(MurderEasilyActivity.class, intent).setup().get();

        assertEquals(R.mipmap.icon_nav_bar_logo, shadowOf(about.appLogo.getDrawable()).getCreatedFromResId());
        // the hidden marker string sends the about text to the web view, as a page under the home url
        assertEquals(View.VISIBLE, about.aboutWeb.getVisibility());
        assertTrue(shadowOf(about.aboutWeb).getLastLoadedUrl().endsWith(about.getString(R.string.about_we_info)));
    }

    @Test
    public void agreementPageShowsThePrivacyAgreement() {
        MainApplication.getApp().startFlag = false;
        Activity register = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showPrivacyActivity(register, "privacy", null, 1);
        FoodLoseActivity page = Robolectric.buildActivity(FoodLoseActivity.class, shadowOf(register).getNextStartedActivity()).setup().get();

        // the hidden marker string makes the agreement a page for the web view
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals(page.getString(R.string.agreement_this_privacy), shadowOf(page.webView).getLastLoadedUrl());
    }
}
