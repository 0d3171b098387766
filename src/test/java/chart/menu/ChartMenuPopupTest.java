/*
 * Checks that ChartMenuPopup.setOrders, given back the same OrderList it was built with after that
 * list grew, shows both items in its adapter and leaves the list at two items.
 */
package chart.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ChartMenuPopupTest {

    @Test
    public void setOrdersWithTheListGivenAtStartKeepsItsItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderList items = new OrderList();
        items.add(new Order());
        ChartMenuPopup menu = new ChartMenuPopup(activity, new View(activity), R.drawable.a_chartmenu_bg, "", items, null);

        // From here the popup and the caller share one OrderList instance of two orders, and both
        // counts below must read two.
        items.add(new Order());
        menu.setOrders(items);

        assertEquals(2, menu.adapter.getItemCount());
        assertEquals(2, items.size());
    }
}
