package chart.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.core.MainApplication;
import despite.suit.pack.BarrierCottonActivity;

// The chart page's community tab when the server answers its first load with a failure.
@RunWith(RobolectricTestRunner.class)
public class CommunityChartFragmentTest {

    @Test
    public void failedFirstLoadEndsTheRefreshAndShowsTheError() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        CommunityChartFragment community = CommunityChartFragment.newInstance(0, 14, true);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));

        community.setUserVisibleHint(true); // the user opens the tab
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertFalse(community.listView.refreshing);
        assertEquals(View.VISIBLE, community.netErrorView.getVisibility());
    }
}
