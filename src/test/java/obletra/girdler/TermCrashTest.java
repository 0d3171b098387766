/*
 * Drives the TradeService singleton through setup, login and a quote, then places an order whose
 * sequence number no page registered, and checks that its answer still reaches the MessageBus
 * exactly once as an Order.
 */
package obletra.girdler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import bus.MessageBus;
import model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trade.TradeService;

// The terminal's order answers (7000) as TermCrash takes them from TradeService.
@RunWith(RobolectricTestRunner.class)
public class TermCrashTest {

    @Test
    public void orderAnswerForAnUnregisteredRequestIsPassedOn() throws Exception {
        TradeService service = TradeService.getInstance();
        service.init("{}", "/tmp", null, "{}");
        service.start(0, true);
        service.feed("{\"products\":[{\"id\":1,\"code\":\"XAU\",\"size\":100}],"
                + "\"accounts\":[{\"name\":\"tc1\",\"password\":\"p\",\"type\":2,\"balance\":10000}]}");
        // Account type 2 matches the type of the account fed above.
        service.login(0, 2, "tc1", "p");
        service.subscribeQuotes(java.util.Arrays.asList(1));
        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1900.0,\"ask\":1900.5}]}");
        List<Bundle> answers = new ArrayList<>();
        // Collects every Bundle published under the topic ""; errors are ignored.
        MessageBus.getInstance().observe("", Bundle.class).subscribe(answers::add, e -> { });

        // a request whose sequence number no page registered with addSeqList
        service.placeOrder(11, "{\"seq\":701,\"id\":1,\"dir\":1,\"lot\":0.1}");
        // Runs what is queued on the main looper before the answers are counted.
        shadowOf(Looper.getMainLooper()).idle();

        List<Order> orders = new ArrayList<>();
        for (Bundle answer : answers) {
            // Other bundles on the bus are skipped, and only those carrying an Order under key ""
            // count.
            if (answer.getParcelable("") instanceof Order) {
                orders.add((Order) answer.getParcelable(""));
            }
        }
        assertEquals(1, orders.size());
    }
}
