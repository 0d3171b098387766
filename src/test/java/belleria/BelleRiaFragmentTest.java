package belleria;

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
import model.Order;
import orders.OrderList;

// The news-flash list when the server answers a refresh with a failure.
@RunWith(RobolectricTestRunner.class)
public class BelleRiaFragmentTest {

    @Test
    public void failedRefreshAfterAPageEndsAndShowsTheError() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BelleRiaFragment flash = screen.flashFragment;
        OrderList page = new OrderList();
        for (int i = 0; i < 10; i++) page.add(new Order());
        BelleRiaFragment.onDataLoaded(flash, page); // a first page came in
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));

        flash.listView.setRefreshing(true); // the user pulls the list down
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertFalse(flash.listView.refreshing);
        assertEquals(View.VISIBLE, flash.netErrorLayout.getVisibility());
    }
}
