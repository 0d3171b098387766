package chart.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;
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

// The chart page's community tab when the server answers its first load with a failure,
// and when the user pulls to refresh while the next page is still loading.
@RunWith(RobolectricTestRunner.class)
public class CommunityChartFragmentTest {

    @After
    public void dropClient() {
        ApiClient.instance = null;
    }

    @Test
    public void failedFirstLoadEndsTheRefreshAndShowsTheError() {
        CommunityChartFragment community = open(true);

        community.setUserVisibleHint(true); // the user opens the tab
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertFalse(community.listView.refreshing);
        assertEquals(View.VISIBLE, community.netErrorView.getVisibility());
    }

    @Test
    public void refreshDuringLoadMoreKeepsTheListAndAsksForTheFirstPage() {
        CommunityChartFragment community = open(false);
        // the server's address is hidden: the requests are held here and answered by the test
        List<ResultCallback> requests = new ArrayList<>();
        ApiClient.instance = new ApiClient(community.getActivity()) {
            @Override
            public <T> Call postJsonObject(String url, JSONObject postJson, ResultCallback<T> callback) {
                requests.add(callback);
                return null;
            }
        };
        OrderList first = new OrderList();
        for (int i = 0; i < 10; i++) first.add(new Order());
        community.deliverResult(first); // the first page, given straight: its rows' keys are hidden

        community.onLoadMore(); // the user reaches the end of the list
        community.listView.setRefreshing(true); // and pulls to refresh before the second page came
        requests.get(0).onSuccess("{}"); // the second page comes, empty
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, community.adapter.getItemCount());
        assertEquals(2, requests.size()); // the first page is asked for
    }

    private static CommunityChartFragment open(boolean visible) {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        CommunityChartFragment community = CommunityChartFragment.newInstance(0, 14, visible);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, community).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        return community;
    }
}
