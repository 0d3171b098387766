/*
 * Loads four chat rows whose product lists are [1], [5], [7] and [5], then reports product 5 as
 * changed across positions 0 to 3 and records which positions the adapter notifies as changed.
 */
package app.chat;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;
import despite.suit.pack.BarrierCottonActivity;
import model.Order;
import orders.OrderList;

// The chat list's rows redrawn when a product that they name changes.
@RunWith(RobolectricTestRunner.class)
public class ChatListAdapterTest {

    @Test
    public void changedProductRedrawsTheRowsThatNameIt() {
        MainApplication.getApp().startFlag = false;
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class).setup().get();
        ChatListAdapter adapter = new ChatListAdapter(screen, new RecyclerView(screen));
        OrderList chats = new OrderList();
        for (String products : new String[]{"[1]", "[5]", "[7]", "[5]"}) {
            Order chat = new Order();
            chat.put("", products); // the chat's product list (its key is hidden)
            chats.add(chat);
        }
        adapter.replaceData(chats);
        List<Integer> redrawn = new ArrayList<>();
        // Registered after replaceData so only the refresh's notifications are recorded;
        // RecyclerView calls the three-argument onItemRangeChanged both for change notices with a
        // payload and for those without one.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                redrawn.add(positionStart);
            }
        });

        Order product = new Order();
        product.put("", 5); // product 5 changes (its id's key is hidden)
        adapter.refreshRelatedItems(product, 0, 3); // all four rows on screen

        // Rows 1 and 3 name product 5, so those two are expected in order; rows 0 and 2 must stay
        // untouched.
        assertEquals(Arrays.asList(1, 3), redrawn);
    }
}
