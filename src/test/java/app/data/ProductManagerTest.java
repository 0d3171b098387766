/*
 * Checks the singleton ProductManager in two tests that each swap its shared public fields for
 * fixtures and restore the originals in a finally block, so later tests in the same JVM see the
 * singleton as it was. The first test seeds two products and a four-id watchlist order. It then
 * opens the watchlist edit page through ActivityManager and checks that the page shows only the
 * seeded products and that the order list loses the two unknown ids. The second test loads three
 * cart entries and three update entries, removes one of each, and checks the remaining id sets and
 * the merged id list.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.MainApplication;
import client.shoot.loss.era.RubFillActivity;
import com.base.common.ActivityManager;
import model.Order;
import orders.OrderList;
import trade.order.close.OrderCloseFragment;

// The product store: the watchlist and the open positions and pending orders it keeps.
@RunWith(RobolectricTestRunner.class)
public class ProductManagerTest {

    @Test
    public void watchlistDropsOnlyItsGoneProducts() {
        MainApplication.getApp().startFlag = false;
        ProductManager manager = ProductManager.getInstance();
        // The singleton outlives this test, so the list it held is kept here and restored in the
        // finally block.
        CopyOnWriteArrayList<Integer> earlier = manager.orderedIds;
        for (int id : new int[]{902, 904}) {
            Order product = new Order();
            product.putInt("", id); // the app reads a product's id under its hidden field name ("")
            manager.productsById.put(id + "", product);
        }
        manager.orderedIds = new CopyOnWriteArrayList<>(Arrays.asList(901, 902, 903, 904)); // 901 and 903 no longer listed
        try {
            // A plain host activity is built first because showEditOptionalActivity starts from
            // one. Robolectric only records the started intent, so that intent is then used to
            // build the real page.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ActivityManager.showEditOptionalActivity(host, "");
            RubFillActivity page = Robolectric.buildActivity(RubFillActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            // Idling the main looper runs the posts queued while the page set itself up, so the
            // adapter count below reflects the filtered watchlist.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(2, page.adapter.getItemCount());
            assertEquals(Arrays.asList(902, 904), new ArrayList<>(manager.orderedIds));
        } finally {
            manager.productsById.remove("902");
            manager.productsById.remove("904");
            manager.orderedIds = earlier;
        }
    }

    @Test
    public void closingOnePositionOrPendingOrderKeepsTheNextOnesQuotes() {
        ProductManager manager = ProductManager.getInstance();
        OrderList products = manager.products, updates = manager.updateProducts;
        HashSet<Integer> counted = manager.countedIds, updated = manager.updatedIds;
        CopyOnWriteArrayList<Integer> selected = manager.selectedIds;
        manager.selectedIds = new CopyOnWriteArrayList<>();
        manager.products = new OrderList();
        manager.updateProducts = new OrderList();
        try {
            // under the hidden field names ("") an entry's id and its product id are one value
            manager.loadCart("[{\"\":11},{\"\":12},{\"\":13}]");
            manager.loadUpdates("[{\"\":21},{\"\":22},{\"\":23}]");
            manager.removeProduct(11);
            manager.removeUpdates(21);

            assertEquals(new HashSet<>(Arrays.asList(12, 13)), manager.countedIds);
            assertEquals(new HashSet<>(Arrays.asList(22, 23)), manager.updatedIds);
            // The merged list is checked only for containing the four remaining ids, so any
            // further ids it adds do not fail the test.
            assertTrue(new HashSet<>(manager.mergeIdsWithExtra(0)).containsAll(Arrays.asList(12, 13, 22, 23)));
        } finally {
            // OrderCloseFragment.orderCache is static, so key 11 is removed along with the
            // restored fields to keep it out of other tests.
            OrderCloseFragment.orderCache.remove(11);
            manager.products = products;
            manager.updateProducts = updates;
            manager.countedIds = counted;
            manager.updatedIds = updated;
            manager.selectedIds = selected;
        }
    }
}
