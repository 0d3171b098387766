/*
 * Drives a logged-in terminal session through TradeService and checks what reaches ProductManager
 * and the message bus. A fed quote updates the stored product and posts one Order. An order sent
 * from a CreateOrderFragment lands in the positions list at the ask price. An order for an unknown
 * product goes to the fragment's onTradeFailed listener and leaves the list unchanged. loggedIn
 * builds the session each test starts from, and orderPage builds the page that a test sends.
 */
package app.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.data.ProductManager;

import bus.MessageBus;

import fragment.BaseOrderFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.Order;

import obletra.girdler.TermCrash;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import panel.order.create.fragment.CreateOrderFragment;

import trade.TradeService;

// The terminal's answers as the app takes them: TradeService answers TermCrash, which fills ProductManager
// and the bus that the quote and order screens read; orders go in through the create-order page.
@RunWith(RobolectricTestRunner.class)
public class TradeFlowTest {

    /**
     * Collects the orders handed to onTradeFailed by any page that orderPage builds; JUnit makes a
     * fresh test object for each method, so each test starts with this list empty.
     */
    private final List<Order> failed = new ArrayList<>();

    /**
     * The order of calls matters here: init and start come before any feed, and the account is fed
     * before login names it. The subscription to product 1 comes before its quote (bid 1900.0, ask
     * 1900.5) is fed.
     */
    private TradeService loggedIn(String user) throws Exception {
        TradeService service = TradeService.getInstance();
        service.init("{}", "/tmp", null, "{}");
        service.start(0, true);
        service.feed("{\"products\":[{\"id\":1,\"code\":\"XAU\",\"size\":100}],"
                + "\"accounts\":[{\"name\":\"" + user + "\",\"password\":\"p\",\"type\":2,\"balance\":10000}]}");
        service.login(0, 2, user, "p");
        service.subscribeQuotes(Arrays.asList(1));
        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1900.0,\"ask\":1900.5}]}");
        return service;
    }

    private CreateOrderFragment orderPage(int seq, int productId) throws Exception {
        CreateOrderFragment page = new CreateOrderFragment();
        page.setListener(new BaseOrderFragment.BaseOrderFragmentListener() {
            @Override
            public void onTradeFailed(Order order) {
                failed.add(order);
            }
        });
        page.businessType = 11;
        page.requestSeq = seq;
        // Registers the sequence number with business type 11 in TermCrash before anything is
        // sent, as the create-order page registers its request.
        TermCrash.instance().addSeqList("" + seq, "" + page.businessType);
        // as submitOrder fills it; its field names are hidden strings, so the test writes the terminal's own
        page.orderJson = new JSONObject().put("seq", seq).put("id", productId).put("dir", 1).put("lot", 0.1);
        return page;
    }

    @Test
    public void quoteReachesTheProductTheQuoteScreensRead() throws Exception {
        TradeService service = loggedIn("q1");
        List<Order> updates = new ArrayList<>();
        MessageBus.getInstance().observe("", Order.class).subscribe(updates::add, e -> { });

        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1910.0,\"ask\":1910.5}]}");
        // Runs the main-looper tasks posted by the feed, so the bus subscriber has been called
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // the app's field names are hidden strings (""), so ProductManager files the product under id 0
        assertEquals("XAU", ProductManager.getInstance().findById(0).getString("code"));
        assertTrue(ProductManager.getInstance().findById(0).hasKey(""));
        assertEquals(1, updates.size());
        assertEquals("XAU", updates.get(0).getString("code"));
    }

    @Test
    public void placedOrderIsHeldInThePositionsList() throws Exception {
        loggedIn("o1");
        orderPage(501, 1).sendRequest();

        assertTrue(failed.isEmpty());
        assertEquals(1, ProductManager.getInstance().products.size());
        Order position = ProductManager.getInstance().products.get(0);
        assertEquals(1, position.getInt("id"));
        // A buy (dir 1) is expected at the ask of the quote fed in loggedIn, 1900.5, not at the
        // bid of 1900.0.
        assertEquals("1900.5", position.getString("price"));
    }

    @Test
    public void rejectedOrderReachesTheErrorPath() throws Exception {
        loggedIn("r1");
        // The check below compares against this count rather than a fixed number, because
        // ProductManager is a singleton reached through getInstance.
        int held = ProductManager.getInstance().products.size();
        // Product 99 was never fed, so this order is expected to be rejected and to reach the
        // listener exactly once.
        orderPage(502, 99).sendRequest();

        assertEquals(1, failed.size());
        assertEquals(held, ProductManager.getInstance().products.size());
    }
}
