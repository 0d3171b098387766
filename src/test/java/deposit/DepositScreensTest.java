package deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.core.MainApplication;
import card.far.english.AbsenceWayActivity;
import click.ClickGuard;
import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import knife.card.bone.all.ArgumentShut;
import large.concentrate.recognize.ban.ThousandLeaveActivity;
import model.Order;
import orders.OrderList;

// The deposit page's bonus guide and the unpaid deposit orders' list.
@RunWith(RobolectricTestRunner.class)
public class DepositScreensTest {

    Activity host;

    @Before
    public void openHost() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void bonusGuideDismissedStaysDismissedWhenTheSummaryWasRefreshedTwice() {
        // as ActivityManager's showDepositActivity opens it
        Intent intent = new Intent(host, ThousandLeaveActivity.class).putExtra("", ArgumentShut.WalletType.NONE);
        ActivityController<ThousandLeaveActivity> screen = Robolectric.buildActivity(ThousandLeaveActivity.class, intent);
        // the wallet request fails (no backend) and its error page is looked up under a hidden tag (""), the one the
        // deposit page itself is filed under: that job ends at the cast, after the deposit page is shown
        assertThrows(ClassCastException.class, screen::setup);
        DepositFragment deposit = screen.get().depositFragment;
        GTConfig.instance().setBooleanValue("", false); // the guide not shown yet

        // the amount summary refreshed twice in one frame, each time with a bonus to show
        deposit.showBonusGuide();
        deposit.showBonusGuide();
        ViewTreeObserver layout = deposit.bonusMoneyLayout.getViewTreeObserver();
        layout.dispatchOnGlobalLayout();
        assertNotNull(deposit.tipPopup);
        deposit.tipPopup.tipsText.performClick(); // the user dismisses the tip
        assertNull(deposit.tipPopup);

        layout.dispatchOnGlobalLayout(); // the next layout pass
        assertNull(deposit.tipPopup);
    }

    @Test
    public void ordersAreRefreshedAndRemovedAtTheirOwnRows() {
        AbsenceWayActivity page = openListOfTwoOrders();
        TreeSet<Integer> changed = new TreeSet<>();
        TreeSet<Integer> removed = new TreeSet<>();
        page.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                for (int i = start; i < start + count; i++) changed.add(i);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                for (int i = start; i < start + count; i++) removed.add(i);
            }
        });

        page.adapter.handler.sendEmptyMessage(15); // the countdown timer's tick
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new TreeSet<>(Arrays.asList(0, 1)), changed);

        page.adapter.removeItem("order-d2"); // the last order cancelled
        assertEquals(new TreeSet<>(Arrays.asList(1)), removed);
    }

    @Test
    @Config(qualifiers = "h1280dp") // both rows on screen
    public void aRowActsOnItsOwnOrderAfterAnOrderAboveIsRemoved() {
        AbsenceWayActivity page = openListOfTwoOrders();
        page.showListState();
        shadowOf(Looper.getMainLooper()).idle();

        page.adapter.removeItem("order-d1"); // the first order cancelled
        shadowOf(Looper.getMainLooper()).idle();
        DepositListAdapter.DepositViewHolder row = (DepositListAdapter.DepositViewHolder) page.listView.findViewHolderForAdapterPosition(0);
        Dialog before = ShadowDialog.getLatestDialog();
        ClickGuard.lastClickTime = 0;
        row.button2.performClick(); // the user cancels the order left, d2
        assertNotSame(before, ShadowDialog.getLatestDialog()); // its cancel question is asked
    }

    // The unpaid orders list as the deposit page opens it, filled with two orders as the list request's answer fills it.
    // Each order field sits under one hidden key, so each reads the id, the time too: long enough for its date parts.
    private AbsenceWayActivity openListOfTwoOrders() {
        ActivityManager.showDepoListActivity(host, "");
        AbsenceWayActivity page = Robolectric.buildActivity(AbsenceWayActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderList orders = new OrderList();
        for (String id : new String[]{"order-d1", "order-d2"}) {
            Order order = new Order();
            order.put("", id);
            orders.add(order);
        }
        page.adapter.replaceItems(orders);
        return page;
    }
}
