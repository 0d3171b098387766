/*
 * Starts the market-news face from its own launcher entry, using a local PriceServer named through
 * the price.source system property as its price source. It checks the home page's gold and silver
 * quotes, its change text and the empty news list. It then taps the price, tools and me tabs. Each
 * tap starts the login activity with a FROM_PAGE extra, and the test answers with result codes 2,
 * 3 and 4 and checks the price rows, the tool rows and the account page. A second test serves no
 * silver and expects two price rows. settle() is public so the Kotlin test reuses it.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import hyh.ph.bn.R;
import prices.PriceServer;

// The market-news face's start: its own launcher entry opens its host on the home page, whose
// prices come from the loopback price server; the bottom bar asks a logged-out user to log in and
// opens the page that the login answers with.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MarketNewsStartTest {

    @After
    public void clearSource() {
        // Cleared after each test so the property set inside a test does not point later tests at
        // a server that has been closed.
        System.clearProperty("price.source");
    }

    @Test
    public void launcherShowsHomeWithServedPricesAndTheBarSwitchesPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server when the test ends. It serves three instruments:
        // two gold and one silver.
        try (PriceServer prices = PriceServer.start().gold("Au9999", "Au9999", 530.5, 528).gold("PT9995", "Pt99.95", 230, 232)
                .silver("AgT+D", "Ag(T+D)", 7.5, 7.5)) {
            System.setProperty("price.source", prices.address());
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            String face = null;
            for (ResolveInfo info : app.getPackageManager().queryIntentActivities(launcher, 0)) {
                // The face's package prefix picks its entry out of the package's launcher entries,
                // and the last match found is used.
                if (info.activityInfo.name.startsWith("com.cysator.mktapp.")) face = info.activityInfo.name;
            }
            launcher.setClassName(app, face);
            Activity host = Robolectric.buildActivity(Class.forName(face).asSubclass(Activity.class), launcher).setup().get();
            System.out.println("screen: " + face);

            TextView gold = host.findViewById(R.id.binder_text);
            TextView silver = host.findViewById(R.id.token_text);
            // Polls until both quote texts are non-empty.
            settle(() -> !silver.getText().toString().isEmpty() && !gold.getText().toString().isEmpty());
            // The served 530.5 is shown with two decimals.
            assertEquals("530.50", gold.getText().toString());
            // 0.47% equals (530.5 − 528) / 528 rounded to two decimals, which compares the served
            // price with its second figure.
            assertEquals("0.47%", ((TextView) host.findViewById(R.id.copy_text)).getText().toString());
            assertEquals("7.50", silver.getText().toString());
            // the news request's address is hidden: its failure path leaves the news list empty
            RecyclerView news = host.findViewById(R.id.item_recycler);
            // A layout manager with no adapter means the list was set up but never filled.
            assertTrue(news.getLayoutManager() != null && news.getAdapter() == null);
            AppStartTest.save(host.getWindow().getDecorView(), "face-1-home");

            // price tab, logged out: the login page with its source; its result code 2 opens the price page
            host.findViewById(R.id.tab_price).performClick();
            // While logged out, the tap starts the login activity instead of switching pages.
            // Taking the intent off the queue means the next tab's check reads a fresh one.
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals("com.cysator.mktapp.ui.activity.YTHJLoginActivity", login.getComponent().getClassName());
            assertEquals("PRICE_PAGE", login.getStringExtra("FROM_PAGE"));
            // receiveResult finds the request code of the recorded login intent and calls the
            // host's onActivityResult with result code 2.
            shadowOf(host).receiveResult(login, 2, new Intent());
            // Three rows expected: the two gold and the one silver instrument served above.
            settle(() -> rows(host, R.id.list) == 3);
            assertEquals(3, rows(host, R.id.list));
            AppStartTest.save(host.getWindow().getDecorView(), "face-2-price");

            // tools and me answer alike: the tools list, then the account page
            host.findViewById(R.id.tab_tool).performClick();
            login = shadowOf(app).getNextStartedActivity();
            assertEquals("TOOL_PAGE", login.getStringExtra("FROM_PAGE"));
            shadowOf(host).receiveResult(login, 3, new Intent());
            // The tool list is read without settling, so its two rows must be in place as soon as
            // the result is handled.
            assertEquals(2, rows(host, R.id.tool_list));
            AppStartTest.save(host.getWindow().getDecorView(), "face-3-tools");
            host.findViewById(R.id.tab_my).performClick();
            login = shadowOf(app).getNextStartedActivity();
            assertEquals("MY_PAGE", login.getStringExtra("FROM_PAGE"));
            shadowOf(host).receiveResult(login, 4, new Intent());
            // Result code 4 leads to the account activity, which is started rather than shown
            // inside the host.
            assertEquals("com.cysator.mktapp.ui.activity.YTHJAccountInfoActivity",
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pricePageShowsTheGoldQuotesWhenSilverIsNotServed() throws Exception {
        // Without a silver entry only the two gold instruments are served, so the price list is
        // expected to settle at two rows.
        try (PriceServer prices = PriceServer.start().gold("Au9999", "Au9999", 530.5, 528).gold("PT9995", "Pt99.95", 230, 232)) {
            System.setProperty("price.source", prices.address());
            // Built straight from the class rather than through the launcher query, and the tab's
            // login intent is answered in one line below.
            Activity host = Robolectric.buildActivity(com.cysator.mktapp.ui.activity.YTHJMainActivity.class).setup().get();
            host.findViewById(R.id.tab_price).performClick();
            shadowOf(host).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), 2, new Intent());
            settle(() -> rows(host, R.id.list) == 2);
            assertEquals(2, rows(host, R.id.list));
        }
    }

    private static int rows(Activity host, int listId) {
        RecyclerView list = host.findViewById(listId);
        // -1 marks a list that is missing or has no adapter yet, so conditions such as == 3 stay
        // false until the list is filled.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    // main looper, with time for the price requests' threads, up to 10 s
    public static void settle(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that is already true returns at once.
        // Otherwise each round sleeps 100 ms of real time and then advances the looper 100 ms.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
