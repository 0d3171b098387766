package app.community2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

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
import com.base.common.GTConfig;
import despite.suit.pack.BarrierCottonActivity;
import model.Order;
import orders.OrderList;

// The community lists (both forms) when the server answers a refresh with a failure,
// and the first list when the user pulls to refresh while the next page is still loading.
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

    @After
    public void dropClient() {
        ApiClient.instance = null;
    }

    @Test
    public void failedRetryEndsTheRefreshAndShowsTheError() {
        CommunityFragment community = hostOnline(CommunityFragment.newInstance(""));

        community.netErrorView.errorButton.performClick(); // the user retries
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertFalse(community.communityList.refreshing);
        assertEquals(View.VISIBLE, community.netErrorView.getVisibility());
    }

    @Test
    public void secondFormsFailedRetryEndsTheRefreshAndShowsTheError() {
        community2.CommunityFragment community = hostOnline(community2.CommunityFragment.newInstance(""));

        GTConfig.instance().setAccountType(1); // a signed-in user's own tab
        try {
            community.netErrorLayout.errorButton.performClick(); // the user retries
            shadowOf(Looper.getMainLooper()).idle(); // the sign-in token request fails
        } finally {
            GTConfig.instance().setAccountType(GTConfig.ACC_TYPE_GUEST);
        }

        assertFalse(community.recyclerView.refreshing);
        assertEquals(View.VISIBLE, community.netErrorLayout.getVisibility());
    }

    @Test
    public void refreshDuringLoadMoreKeepsTheList() {
        CommunityFragment community = hostOnline(CommunityFragment.newInstance(""));
        // the server's address is hidden: the requests are held here and answered by the test
        List<ResultCallback> requests = new ArrayList<>();
        ApiClient.instance = new ApiClient(community.getActivity()) {
            @Override
            public <T> Call getWithQuery(String url, HashMap<String, String> params, String headerValue, ResultCallback<T> callback) {
                requests.add(callback);
                return null;
            }
        };
        OrderList first = new OrderList();
        for (int i = 0; i < 10; i++) first.add(new Order());
        CommunityFragment.dispatchData(community, first); // the first page, given straight: its rows' keys are hidden

        community.onLoadMore(); // the user reaches the end of the list
        community.communityList.setRefreshing(true); // and pulls to refresh before the second page came
        requests.get(0).onSuccess("{}"); // the second page comes, empty
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, community.adapter.getItemCount());
        assertEquals(2, requests.size()); // the refresh asked for the first page
    }

    private static <F extends Fragment> F hostOnline(F list) {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        return list;
    }
}
