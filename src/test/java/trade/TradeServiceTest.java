/*
 * Runs a fresh TradeService with one product (id 1, contract size 100) and one account (u1,
 * balance 10000), and checks its answers through a listener that records each string answer as
 * "command/seq/error message".
 */
package trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import channel.sure.dealer.ModestStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TradeServiceTest {

    /**
     * Holds the answers in arrival order, and last() reads the newest first.
     */
    private final List<String> answers = new ArrayList<>();

    private TradeService startedTerminal() throws Exception {
        TradeService service = new TradeService();
        service.listener = new ModestStrip() {
            @Override
            public void onServerResponse(int commandId, int seqNum, Object data, int errCode, int subCommandId) {
            }

            @Override
            public void onServerResponse(int commandId, int seqNum, int errCode, int subCommandId, String msg) {
                answers.add(commandId + "/" + seqNum + "/" + errCode + " " + msg);
            }
        };
        // as MainApplication.initAppTerminal does: config, root folder, assets, data keys, then start
        service.init("{}", "/tmp", null, "{}");
        service.start();
        service.feed("{\"products\":[{\"id\":1,\"code\":\"XAU\",\"size\":100}],"
                + "\"accounts\":[{\"name\":\"u1\",\"password\":\"p\",\"type\":2,\"balance\":10000}]}");
        return service;
    }

    /**
     * Returns null when no answer of that command exists, so the caller's startsWith then throws
     * and fails the test.
     */
    private String last(int command) {
        for (int i = answers.size() - 1; i >= 0; i--) {
            if (answers.get(i).startsWith(command + "/")) {
                return answers.get(i);
            }
        }
        return null;
    }

    @Test
    public void orderOpensAtTheAskAndItsPositionFollowsTheQuotes() throws Exception {
        TradeService service = startedTerminal();
        service.login(0, 2, "u1", "p");
        assertTrue(last(8000).startsWith("8000/0/0"));
        service.subscribeQuotes(Arrays.asList(1));
        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1900.0,\"ask\":1900.5}]}");

        assertEquals(0, service.placeOrder(11, "{\"seq\":101,\"id\":1,\"dir\":1,\"lot\":0.1}"));
        String reply = last(7000);
        assertTrue(reply.startsWith("7000/101/0"));
        // A buy (dir 1) fills at the ask, 1900.5, and the message after the first space is the
        // order's JSON.
        assertEquals(1900.5, new JSONObject(reply.substring(reply.indexOf(' ') + 1)).getDouble("price"), 1e-9);

        service.feed("{\"quotes\":[{\"id\":1,\"bid\":1910.0,\"ask\":1910.5}]}");
        String positions = last(2001);
        JSONArray list = new JSONArray(positions.substring(positions.indexOf(' ') + 1));
        assertEquals(1, list.length());
        // The position is valued at the new bid: (1910.0 − 1900.5) × 0.1 lot × 100 = 95.
        assertEquals(95.0, list.getJSONObject(0).getDouble("profit"), 1e-9);
        // Equity is the balance plus the open profit: 10000 + 95.
        assertEquals(10095.0, new JSONObject(service.getAccountInfo()).getDouble("equity"), 1e-9);
    }

    @Test
    public void refusesWhatTheCallersCheckFor() throws Exception {
        TradeService service = startedTerminal();
        service.login(0, 2, "u1", "bad");
        // A wrong password answers with sequence 2 and error 2, against 0 and 0 for the right one.
        assertTrue(last(8000).startsWith("8000/2/2"));

        service.login(0, 2, "u1", "p");
        int before = answers.size();
        // Product 99 was never fed, so the order is refused with 3 and no answer is sent, as the
        // unchanged count shows.
        assertEquals(3, service.placeOrder(11, "{\"seq\":102,\"id\":99,\"dir\":1,\"lot\":0.1}"));
        assertEquals(before, answers.size());

        service.setNetworkState(0, false);
        // With the network marked down, the order is refused with 97.
        assertEquals(97, service.placeOrder(11, "{\"seq\":103,\"id\":1,\"dir\":1,\"lot\":0.1}"));
    }
}
