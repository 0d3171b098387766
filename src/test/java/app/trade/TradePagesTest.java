/*
 * Opens trading pages the way the app's callers start them, against a logged-in terminal session
 * that holds products XAU and XAG with quotes. The product picker must post the tapped product on
 * EventBus and then finish. The pending-order detail must show the order tapped in the pending
 * list. The indicator picker must store the chosen main and second indicators, and the watchlist
 * editor must drop a checked product. twoProducts prepares the session and a plain host Activity
 * before each test. open builds whichever activity the host last started and runs its main-looper
 * work.
 */
package app.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import all.decide.lunch.venture.WellQuestionActivity;
import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.trade.pending.PendingOrderAdapter;
import base.BaseActivity;
import card.far.developing.calculate.RealityValueActivity;
import channel.hit.discipline.engage.FuelShouldActivity;
import client.shoot.loss.era.RubFillActivity;
import click.ClickGuard;
import com.base.common.ActivityManager;
import despite.suit.SurveyClassroomActivity;
import hyh.ph.bn.R;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import model.Order;
import obletra.girdler.TermCrash;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import session.AccountManager;
import trade.TradeService;

// The trading pages that their callers open, with two products fed through the terminal. The app reads a
// product's id under its hidden field name (""), so the fed products carry it there besides the terminal's "id".
@RunWith(RobolectricTestRunner.class)
public class TradePagesTest {

    /**
     * Gives each test its own user name (pages0, pages1, ...); it is static so the count carries
     * across the per-test instances that JUnit creates.
     */
    private static int users;
    private Activity host;

    @Before
    public void twoProducts() throws Exception {
        MainApplication.getApp().startFlag = false;
        TradeService service = TradeService.getInstance();
        String user = "pages" + users++;
        service.init("{}", "/tmp", null, "{}");
        service.start(0, true);
        // The account is fed before login so that login can find it; products and quotes arrive in
        // the feed that follows the login.
        service.feed("{\"accounts\":[{\"name\":\"" + user + "\",\"password\":\"p\",\"type\":2,\"balance\":10000}]}");
        // an empty watchlist, before the login loads the products: with it set, loading products flags each one
        // under the same hidden key as its id, on a background thread that may run after the feed below
        ProductManager.getInstance().orderedIds.clear();
        service.login(0, 2, user, "p");
        service.feed("{\"products\":[{\"id\":1,\"\":1,\"code\":\"XAU\",\"size\":100},{\"id\":2,\"\":2,\"code\":\"XAG\",\"size\":50}],"
                + "\"quotes\":[{\"id\":1,\"bid\":1900.0,\"ask\":1900.5},{\"id\":2,\"bid\":24.0,\"ask\":24.1}]}");
        // A bare Activity as host: each test's ActivityManager call starts its page from here, and
        // open reads that Intent back.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Zeroing the stored last-click time lets the test's first click count rather than being
        // taken as a repeat of an earlier one.
        ClickGuard.lastClickTime = 0;
    }

    /**
     * getNextStartedActivity takes the most recent Intent off the host's queue, so each test must
     * start a page first. idleFor then runs main-looper tasks posted within the next 500 ms.
     */
    private <T extends Activity> T open(Class<T> page) {
        T activity = Robolectric.buildActivity(page, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    @Test
    public void productPickerPostsTheTappedProductToTheWaitingCaller() {
        List<Order> picked = new ArrayList<>();
        // IncentiveAgeActivity waits on "" + its event key, a hidden string
        EventBus.getInstance().observe("" + "", Order.class).subscribe(picked::add);
        ActivityManager.showProductSelectActivity(host, "", 0, 0);
        SurveyClassroomActivity page = open(SurveyClassroomActivity.class);

        RecyclerView list = page.findViewById(R.id.product_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second of the two rows. Its tag holds the Order the row was bound
        // with, which the assert below compares with the posted one.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.ll_product_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertEquals(((Order) row.getTag()).getString("code"), picked.get(0).getString("code"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void pendingOrderDetailShowsTheOrderTappedInThePendingList() throws Exception {
        TermCrash.instance().addSeqList("601", "11"); // as the create-order page registers its request
        // A pending order (type 2) at price 1800, below the 1900.5 ask. Its sequence 601 was
        // registered as business type 11 just above.
        TradeService.getInstance().placeOrder(11, "{\"seq\":601,\"id\":1,\"dir\":1,\"type\":2,\"lot\":0.1,\"price\":1800}");
        BaseActivity screen = Robolectric.buildActivity(WellQuestionActivity.class).setup().get(); // any screen holding the list
        PendingOrderAdapter adapter = new PendingOrderAdapter(screen, null);
        adapter.initItems();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, 0);
        // The adapter is built directly and initItems loads its rows. Row 0 is bound, then its
        // rl_content is clicked, which starts the detail page from screen.
        row.itemView.findViewById(R.id.rl_content).performClick();
        // The detail page was started from screen, so open must read its Intent from there.
        host = screen;
        FuelShouldActivity page = open(FuelShouldActivity.class);

        // assertSame requires the detail page to hold the very Order instance the adapter has, not
        // an equal one.
        assertSame(adapter.getOrder(0), page.order);
        assertEquals(MainApplication.getAppString(R.string.order_result_title_not_set), page.openLossText.getText().toString());
        assertTrue(page.findViewById(R.id.modify_btn).isShown() && page.findViewById(R.id.cancel_btn).isShown());
    }

    @Test
    public void indicatorPickerSavesTheChosenIndicators() {
        ActivityManager.showIndicatorSelectActivity(host);
        WellQuestionActivity page = open(WellQuestionActivity.class);

        RecyclerView main = page.findViewById(R.id.pop_list);
        RecyclerView second = page.findViewById(R.id.pop_second_list);
        // The test expects row 2 of the main list to be BOLL and row 1 of the second list to be
        // KDJ.
        main.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_title).performClick();
        // Cleared again because the two clicks come back to back.
        ClickGuard.lastClickTime = 0;
        second.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_title).performClick();

        assertEquals("BOLL", AccountManager.getInstance().getSelectedMainKName());
        assertEquals("KDJ", AccountManager.getInstance().getSelectedSecondKName());
        // The second choice must also be stored in GTConfig under AccountManager.KEY_VICE, not
        // only held by AccountManager.
        assertEquals("KDJ", com.base.common.GTConfig.instance().getStringValue(AccountManager.KEY_VICE));
    }

    @Test
    public void watchlistEditRemovesTheCheckedProduct() throws Exception {
        ProductManager.getInstance().loadOrderedIds("[1,2]");
        Thread.sleep(200); // the self-selected flags are set on a background thread
        ActivityManager.showEditOptionalActivity(host, MainApplication.getAppString(R.string.quote_title_edit_product));
        RubFillActivity page = open(RubFillActivity.class);

        RecyclerView list = page.findViewById(R.id.product_list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Ticks the first row, and delete_btn then removes it.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checkbox).performClick();
        page.findViewById(R.id.delete_btn).performClick();
        page.finish();
        // Like the sleep after loading, this allows for work on a background thread before the
        // counts are read.
        Thread.sleep(200);

        assertEquals(1, list.getAdapter().getItemCount());
        // One of the two loaded ids remains.
        assertEquals(1, ProductManager.getInstance().getOrderedIds().size());
    }

    @Test
    public void contractPropertiesAreListedUnderTheProductName() {
        Order product = ProductManager.getInstance().findById(1);
        // as QuoteListAdapter opens it: id, decimals, name, code, all under one hidden key, so the page reads the code as the name
        ActivityManager.showPropertyActivity(host, product.getInt(""), product.getInt(""),
                ProductManager.getInstance().getLocalizedName(product), product.getString("code"));
        RealityValueActivity page = open(RealityValueActivity.class);

        assertEquals("XAU", page.productName);
        // More than five children in ll_content shows that the property list was filled in.
        assertTrue(((LinearLayout) page.findViewById(R.id.ll_content)).getChildCount() > 5);
    }
}
