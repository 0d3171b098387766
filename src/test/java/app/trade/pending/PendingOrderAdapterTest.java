package app.trade.pending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;

import all.decide.lunch.venture.WellQuestionActivity;
import app.core.MainApplication;
import app.data.ProductManager;
import base.BaseActivity;
import click.ClickGuard;
import hyh.ph.bn.R;
import model.Order;
import session.AccountManager;

// The pending orders list: a cancel confirmed again within five seconds of the first one.
@RunWith(RobolectricTestRunner.class)
public class PendingOrderAdapterTest {

    private void confirmCancel(RecyclerView.ViewHolder row) {
        ClickGuard.lastClickTime = 0;
        row.itemView.findViewById(R.id.cancel_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.action_btn_pos).performClick();
    }

    @Test
    public void aRetriedCancelStillWaitsForItsReplyAfterTheFirstCancelsTimeout() throws Exception {
        MainApplication.getApp().startFlag = false;
        AccountManager account = AccountManager.getInstance();
        boolean loggedIn = account.loggedIn, verified = account.verified;
        account.loggedIn = account.verified = true; // a logged-in session
        BaseActivity screen = Robolectric.buildActivity(WellQuestionActivity.class).setup().get(); // any screen holding the list
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.getBaseContext())).setSystemService("",
                screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        Order order = new Order();
        order.putInt("", 1); // its id and kind under the hidden field name ("")
        ProductManager.getInstance().updateProducts.add(order);
        PendingOrderAdapter adapter = new PendingOrderAdapter(screen, null);
        adapter.initItems();
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(row, adapter.orders.indexOf(order));

        confirmCancel(row);
        shadowOf(Looper.getMainLooper()).idle(); // the terminal's reply to it arrives
        Thread.sleep(3000);
        confirmCancel(row); // the user tries again; this reply is still on its way
        Thread.sleep(2500); // past the first cancel's five-second timeout

        assertEquals(1, adapter.pendingOrderId);
        assertFalse(adapter.tradeDisposable.isDisposed());
        adapter.tradeDisposable.dispose();
        ProductManager.getInstance().updateProducts.remove(order);
        account.loggedIn = loggedIn;
        account.verified = verified;
        ClickGuard.lastClickTime = 0;
    }
}
