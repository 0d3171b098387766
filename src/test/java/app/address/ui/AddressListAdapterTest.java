/*
 * Opens the address list page from the intent ActivityManager starts, loads three addresses with
 * ids 1 to 3, removes id 1 through the adapter, then clicks the new first row. The test checks
 * that both the rows and the picked result follow the shortened list rather than the old
 * positions.
 */
package app.address.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.MainApplication;
import click.ClickGuard;
import com.base.common.ActivityManager;
import depth.defendant.sexual.range.ArrivalTestActivity;
import hyh.ph.bn.R;
import model.Order;
import orders.OrderList;

// The withdrawal address list: one address deleted, then another picked.
@RunWith(RobolectricTestRunner.class)
public class AddressListAdapterTest {

    @Test
    public void afterADeleteTheRowsShowAndPickTheirOwnAddress() {
        MainApplication.getApp().startFlag = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.showDrawUtAddressListActivity(host, "", "");
        // The started intent is taken from the host and used to build the page, so the page gets
        // whatever that intent carries.
        ArrivalTestActivity page = Robolectric.buildActivity(ArrivalTestActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        OrderList addresses = new OrderList();
        for (int id = 1; id <= 3; id++) {
            Order address = new Order();
            address.putString("", "" + id); // the app reads an address's fields under hidden names ("")
            addresses.add(address);
        }
        page.onPageLoaded(addresses); // as the server's list would
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.listView.getChildCount());

        page.adapter.removeAddress("1"); // as a successful delete does
        shadowOf(Looper.getMainLooper()).idle();

        // After "1" is removed, row 0 must show "2"; a row left unchanged would still read "1".
        assertEquals("2", ((TextView) page.listView.getChildAt(0).findViewById(R.id.tvItemId)).getText().toString());
        assertEquals(2, page.listView.getChildCount());
        ClickGuard.lastClickTime = 0;
        page.listView.getChildAt(0).findViewById(R.id.rl_content).performClick();
        Intent picked = shadowOf(page).getResultIntent();
        // The result intent must carry address "2" from row 0, not "1", which sat at position 0
        // before the delete.
        assertEquals("2", ((Order) picked.getParcelableExtra("")).getString(""));
    }
}
