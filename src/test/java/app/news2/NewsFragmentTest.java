package app.news2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

// A news channel's list: a failed request, a last short page, and a pull to refresh while the next page loads.
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @After
    public void dropClient() {
        ApiClient.instance = null;
    }

    @Test
    public void failedRetryEndsTheRefreshAndShowsTheError() {
        NewsFragment news = open();
        news.errorLayout.errorButton.performClick(); // the user retries
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertFalse(news.listView.refreshing);
        assertEquals(View.VISIBLE, news.errorLayout.getVisibility());
    }

    @Test
    public void shortLoadMorePageEndsTheList() {
        NewsFragment news = open();
        NewsFragment.deliverData(news, page(10)); // the first page
        news.onLoadMore(); // the user reaches the end of the list
        NewsFragment.deliverData(news, page(3)); // its answer, given straight: the address is hidden

        assertTrue(news.listView.noMore);
    }

    @Test
    public void refreshDuringLoadMoreKeepsTheList() {
        NewsFragment news = open();
        // the server's address is hidden: the requests are held here and answered by the test
        List<ResultCallback> requests = new ArrayList<>();
        ApiClient.instance = new ApiClient(news.getActivity()) {
            @Override
            public <T> Call postJsonMap(String url, HashMap<String, String> params, ResultCallback<T> callback) {
                requests.add(callback);
                return null;
            }
        };
        NewsFragment.deliverData(news, page(10)); // the first page

        news.onLoadMore(); // the user reaches the end of the list
        news.listView.setRefreshing(true); // and pulls to refresh before the second page came
        requests.get(0).onSuccess("{}"); // the second page comes, empty
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, news.adapter.getItemCount());
        assertEquals(2, requests.size()); // the refresh asked for the first page
    }

    private static NewsFragment open() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        NewsFragment news = NewsFragment.newInstance("1", "1", "1", "1");
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        return news;
    }

    private static OrderList page(int size) {
        OrderList list = new OrderList();
        for (int i = 0; i < size; i++) list.add(new Order());
        return list;
    }
}
