package app.news2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

// A news channel's list: a failed request, and a last short page.
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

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
