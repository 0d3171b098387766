package belleria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import account.ApiClient;
import account.ResultCallback;
import app.core.MainApplication;
import despite.suit.pack.BarrierCottonActivity;
import model.Order;
import orders.OrderList;

// The news-flash list when the server answers a refresh with a failure,
// and when the user pulls to refresh while the next page is still loading.
@RunWith(RobolectricTestRunner.class)
public class BelleRiaFragmentTest {

    @After
    public void dropClient() {
        ApiClient.instance = null;
    }

    @Test
    public void failedRefreshAfterAPageEndsAndShowsTheError() {
        BelleRiaFragment flash = open();
        OrderList page = new OrderList();
        for (int i = 0; i < 10; i++) page.add(new Order());
        BelleRiaFragment.onDataLoaded(flash, page); // a first page came in

        flash.listView.setRefreshing(true); // the user pulls the list down
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertFalse(flash.listView.refreshing);
        assertEquals(View.VISIBLE, flash.netErrorLayout.getVisibility());
    }

    @Test
    public void refreshDuringLoadMoreKeepsTheList() {
        BelleRiaFragment flash = open();
        // the server's address is hidden: the requests are held here and answered by the test
        List<ResultCallback> requests = new ArrayList<>();
        ApiClient.instance = new ApiClient(flash.getActivity()) {
            @Override
            public <T> Call postForm(String url, HashMap<String, String> params, ResultCallback<T> callback) {
                requests.add(callback);
                return null;
            }
        };
        OrderList page = new OrderList();
        for (int i = 0; i < 10; i++) page.add(new Order());
        BelleRiaFragment.onDataLoaded(flash, page); // a first page came in

        flash.onLoadMore(); // the user reaches the end of the list
        flash.listView.setRefreshing(true); // and pulls to refresh before the second page came
        requests.get(0).onSuccess("{}"); // the second page comes, empty
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, flash.adapter.getItemCount());
        assertEquals(2, requests.size()); // the refresh asked for the first page
    }

    private static BelleRiaFragment open() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BelleRiaFragment flash = screen.flashFragment;
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        return flash;
    }
}
