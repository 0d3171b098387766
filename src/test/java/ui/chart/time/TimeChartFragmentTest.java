package ui.chart.time;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.core.MainApplication;
import despite.suit.pack.BarrierCottonActivity;
import session.AccountManager;

// The time chart asks the trading server for its history.
@RunWith(RobolectricTestRunner.class)
public class TimeChartFragmentTest {

    @After
    public void logOut() {
        AccountManager.getInstance().setLoggedIn(false);
    }

    @Test
    public void loggedInUserGetsTheHistoryRequested() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        AccountManager.getInstance().setLoggedIn(true);
        TimeChartFragment chart = new TimeChartFragment();

        chart.requestData();

        assertTrue(chart.loading); // the history request is on its way
    }
}
