package app.chart10;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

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

// The chart's analysis list: a pull to refresh while the next page is still loading.
@RunWith(RobolectricTestRunner.class)
public class ChartAnalysisFragmentTest {

    final List<ResultCallback> requests = new ArrayList<>();

    @After
    public void dropClient() {
        ApiClient.instance = null;
    }

    @Test
    public void refreshDuringLoadMoreKeepsTheListAndAsksForTheFirstPage() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        // the server's address is hidden: the requests are held here and answered by the test
        ApiClient.instance = new ApiClient(screen) {
            @Override
            public <T> Call postForm(String url, HashMap<String, String> params, ResultCallback<T> callback) {
                requests.add(callback);
                return null;
            }
        };
        ChartAnalysisFragment list = ChartAnalysisFragment.newInstance(1, 14, false);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        OrderList first = new OrderList();
        for (int i = 0; i < 10; i++) first.add(new Order());
        list.handleResult(first); // the first page, given straight: its rows' keys are hidden

        list.onLoadMore(); // the user reaches the end of the list
        list.listView.setRefreshing(true); // and pulls to refresh before the second page came
        requests.get(0).onSuccess("{}"); // the second page comes, empty
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, list.adapter.getItemCount());
        assertEquals(2, requests.size()); // the first page is asked for
    }
}
