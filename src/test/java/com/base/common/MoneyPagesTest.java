/*
 * Opens each money page from a plain host activity through its ActivityManager entry point, then
 * checks the page's title, list adapter and extras. `open` takes the intent the host last started
 * and builds that intent into the real page, so every test must make exactly one ActivityManager
 * call before calling `open`. `await` lets background work finish between looper steps, and it
 * ends each list test once its empty view shows. `host` is rebuilt before every test, so no test
 * sees an intent started by another. The static `ClickGuard.lastClickTime` is also shared across
 * tests, and the withdraw test resets it.
 */
package com.base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.core.MainApplication;
import click.ClickGuard;
import app.withdraw.WithdrawResultFragment;
import base.BaseActivity;
import card.far.english.AbsenceWayActivity;
import card.seat.desperate.reflect.HeartDesertActivity;
import card.seat.recipe.bunch.IsraeliSelectionActivity;
import channel.hall.obviously.grave.LieReasonableActivity;
import channel.sure.retire.although.StatusExpansionActivity;
import deposit.DepositListAdapter;
import depth.certainly.apply.danger.FactoryAccessActivity;
import hyh.ph.bn.R;
import love.sufficient.suffer.DoubleJoin;
import qh.PayListAdapter;

// The money pages, each opened as its caller in ActivityManager opens it; the backend can't be reached,
// so each list ends on its request's failure path.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MoneyPagesTest {

    /**
     * The host's shadow records each activity started from it, and `open` reads those intents from
     * this queue.
     */
    Activity host;

    @Before
    public void openHost() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        // `setup()` runs the host through create, start and resume, so it can start activities as
        // a live screen would.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    <T extends BaseActivity> T open(Class<T> type) {
        // This pops the intent from the host's queue, and it gives null if nothing was started,
        // which fails on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the started intent passes its extras on to the page, so values like the
        // record type and order info reach the page's setup.
        T page = Robolectric.buildActivity(type, intent).setup().get();
        // This runs main-thread work the page posted during setup, such as fragment transactions,
        // before the test reads the page.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 100 rounds. Each round sleeps 50 ms of real time so off-thread
        // requests can finish, then moves the looper clock ahead 100 ms, which gives about 5 s of
        // real time and 10 s of looper time in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // This checks the condition once more, so running out of rounds fails the test rather than
        // passing it silently.
        assertTrue(done.getAsBoolean());
    }

    static String title(BaseActivity page) {
        return page.mTitleBar.appTitleView.getText().toString();
    }

    @Test
    public void depositRecordsListTheOrdersThroughDepositListAdapter() throws Exception {
        ActivityManager.showDepoListActivity(host, "");
        AbsenceWayActivity page = open(AbsenceWayActivity.class);
        assertEquals(page.getString(R.string.depo_depo_list_title), title(page));
        // The deposit list is backed by `DepositListAdapter`, not by `PayListAdapter` as the
        // withdraw list is.
        assertTrue(page.listView.getAdapter() instanceof DepositListAdapter);
        // A failed request leaves the list with no rows, so the page shows its empty view and
        // hides the list.
        await(() -> page.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.listView.getVisibility());
    }

    @Test
    public void withdrawRecordsListTheRecordsOfTheCallersType() throws Exception {
        // The type value 1 travels in the intent and comes back as `page.type`.
        ActivityManager.showUtListActivity(host, 1);
        HeartDesertActivity page = open(HeartDesertActivity.class);
        assertEquals(1, page.type);
        assertEquals(page.getString(R.string.depo_draw_index_title3), title(page));
        assertTrue(page.listView.getAdapter() instanceof PayListAdapter);
        await(() -> page.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void cryptoDepositShowsTheOrderInfoAndReturns213() {
        ActivityManager.showDepositCryptoActivity(host, "order info");
        // `peek` leaves the intent in the queue, so `open` can still pop it. Request code 212
        // shows the page was started for a result.
        assertEquals(212, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        IsraeliSelectionActivity page = open(IsraeliSelectionActivity.class);
        assertEquals(page.getString(R.string.deposit_crypto_title), title(page));
        assertEquals("order info", page.orderInfoView.getText().toString());
        page.findViewById(R.id.sign_in_button).performClick();
        // The button sets result code 213 on the page and finishes it, and the host gets this code
        // back under request 212.
        assertEquals(213, ((ShadowActivity) shadowOf(page)).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void bankCardsLoadThroughKeepDanceAndAddOpensTheCardUpload() throws Exception {
        // Passing 0 makes the bank-card fragment the one shown first.
        ActivityManager.gotoUserBackInfoActivity(host, 0);
        StatusExpansionActivity page = open(StatusExpansionActivity.class);
        assertTrue(page.bankFragment.isVisible());
        // Tapping add switches the page to the card-upload fragment, and `idle` runs that
        // transaction.
        page.bankFragment.addBankButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page.cardFragment, page.mCurrentFragment);
        // The card-upload fragment opened from the add button gets upload type 1.
        assertEquals(1, page.cardFragment.uploadType);
        assertTrue(page.cardFragment.isVisible());
        // The bank list's request fails, so its no-message layout shows.
        await(() -> page.bankFragment.noMessageLayout.getVisibility() == View.VISIBLE);
    }

    @Test
    public void withdrawSubmitOpensTheConfirmStepWithTheFormData() throws Exception {
        ActivityManager.showDepoDrawActivity(host, "");
        assertEquals(212, shadowOf(host).peekNextStartedActivityForResult().requestCode);
        LieReasonableActivity page = open(LieReasonableActivity.class);
        assertEquals(page.getString(R.string.me_top_withdraw), title(page));
        // the input's filter pattern is built from hidden strings around its digit counts (12, 2): "122" is what it lets in
        page.drawFragment.moneyInput.setText("122");
        // The whole text is still there, which shows the input filter kept every character.
        assertEquals("122", page.drawFragment.moneyInput.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past ClickGuard's 500 ms
        ClickGuard.lastClickTime = 0; // an earlier test's last tap is remembered on its own clock
        // With an amount entered and the tap guard cleared, submit moves the page to the confirm
        // step.
        page.drawFragment.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.mCurrentFragment instanceof WithdrawResultFragment);
        WithdrawResultFragment confirm = (WithdrawResultFragment) page.mCurrentFragment;
        assertTrue(confirm.isVisible());
        // `assertSame` shows the confirm step holds the same form-data object the draw fragment
        // built, not a copy of it.
        assertSame(page.drawFragment.reportData, confirm.withdrawInfo);
    }

    @Test
    public void transferDetailShowsItsTitle() {
        ActivityManager.showTransferDeActivity(host);
        FactoryAccessActivity page = open(FactoryAccessActivity.class);
        // The transfer detail page opens with no extras, and only its title is checked.
        assertEquals(page.getString(R.string.transfer_setting_detail_title), title(page));
    }
}
