package app.community2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import app.core.MainApplication;
import com.base.common.GTConfig;
import despite.suit.pack.BarrierCottonActivity;

// The community lists (both forms) when the server answers a refresh with a failure.
@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {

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
