/*
 * Starts the main tab activity with the start flag cleared. It checks the five-tab bottom bar,
 * that the first tab's quote page fills the content area, that the news and chart pages each
 * become visible when opened, and that the home banner shows one dot per banner. start() builds
 * the activity and runs one second of main-looper time. open() removes the current page by its
 * tag, runs the given show call and asserts that whatever then fills the content area is visible.
 * Each test builds a fresh activity, so the two tests share no activity state.
 */
package app.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import com.youth.banner.Banner;
import home.main.HomeFragment;
import hyh.ph.bn.R;
import love.sufficient.suffer.RecentlyPlantActivity;
import model.Order;
import mouse.trend.carrier.many.AdultInclude;
import orders.OrderList;
import program.cook.sure.district.UltimateDetail;

// The main tab as the start leaves it: the bottom bar's tabs and the selected tab's page.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MainTabTest {

    @Test
    public void selectedTabShowsItsPage() {
        RecentlyPlantActivity activity = start();

        assertEquals(5, activity.bottomTab.getChildCount());
        assertTrue(activity.bottomTab.getChildAt(0).isSelected());
        // assertSame ties the fragment in the content container to the activity's own
        // quoteFragment field, so a second instance made for the first tab would fail the check.
        assertSame(activity.quoteFragment, activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment));
        assertTrue(activity.quoteFragment.isVisible());
    }

    @Test
    public void tabsAreNamedAndThePagesOpen() {
        RecentlyPlantActivity activity = start();
        // Index 4 is the last of the five tabs counted in the first test.
        AdultInclude me = (AdultInclude) activity.bottomTab.getChildAt(4);
        assertEquals(activity.getString(R.string.main_menu_item_my), me.getText().getText().toString());
        assertEquals(View.VISIBLE, me.iconView.getVisibility());
        me.performClick(); // the tab tags are hidden strings, so a tap counts as a reselect

        // the pages share one hidden tag, so the shown page is dropped before the next one opens
        open(activity, activity::showNewsTab);
        open(activity, () -> activity.showChartTab(0, 0, 0));

        // three banners on the home page show three dots, the first marked
        HomeFragment home = HomeFragment.newInstance("");
        // The fragment is never attached here, so its context fields are set by hand. The banner
        // is also added straight to the activity's content, which gives it a window and a 360 x
        // 200 px size.
        home.context = home.mContext = activity;
        home.activityBanner = new Banner(activity, null);
        activity.addContentView(home.activityBanner, new ViewGroup.LayoutParams(360, 200));
        OrderList banners = new OrderList();
        for (int i = 0; i < 3; i++) banners.add(new Order());
        home.showBannerList(banners);
        // 100 ms of main-looper time lets the banner build and lay out its pages before its view
        // pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The pager's first child is the first banner page, and the dots container is looked up
        // inside it.
        ViewGroup pages = (ViewGroup) home.activityBanner.viewPager.getChildAt(0);
        UltimateDetail dots = pages.getChildAt(0).findViewById(R.id.home_activity_scroll_points);
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.home_points_active, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    private RecentlyPlantActivity start() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        RecentlyPlantActivity activity = Robolectric.buildActivity(RecentlyPlantActivity.class).setup().get();
        // One second of looper time lets the delayed posts from the start run, so the tabs and
        // first page are in place when a test reads them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private void open(RecentlyPlantActivity activity, Runnable showPage) {
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow applies the removal synchronously, so it is done before showPage runs rather
        // than queued behind it.
        manager.beginTransaction().remove(manager.findFragmentByTag("")).commitNow();
        showPage.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment page = manager.findFragmentById(R.id.contentFragment);
        // The fragment itself is the failure message, so a failing run names the page that was not
        // visible.
        assertTrue(page + " shows", page.isVisible());
    }
}
