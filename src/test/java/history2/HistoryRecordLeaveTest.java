/*
 * Opens the money records page, swaps in an API whose send only stores the callback, starts a
 * refresh, destroys the activity, and then hands a successful history reply to the stored
 * callback. The test passes if that late reply is handled without throwing while the fragment is
 * detached.
 */
package history2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import account.ResultCallback;
import activity.HistoryRecordActivity;
import app.account2.AccountApi;
import app.core.MainApplication;

// The money records page when the user leaves it before its history request is answered.
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordLeaveTest {

    @Test
    public void historyAnsweredAfterTheUserLeftIsDropped() {
        MainApplication.getApp().startFlag = false;
        ActivityController<HistoryRecordActivity> screen = Robolectric.buildActivity(HistoryRecordActivity.class).setup();
        // Runs the posted main-thread work so that the fragment is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        HistoryRecordFragment records = (HistoryRecordFragment) screen.get().mCurrentFragment;
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(screen.get().getBaseContext())).setSystemService("",
                screen.get().getSystemService(Context.CONNECTIVITY_SERVICE));
        List<ResultCallback> answers = new ArrayList<>();
        records.api = new AccountApi(screen.get()) {
            @Override
            public void send(String name, ResultCallback callback, Object... keyValues) {
                answers.add(callback); // the backend answers later
            }
        };
        // The refresh has to issue exactly one request; any other count would mean the callback
        // answered below is not the refresh's own.
        records.onRefresh();
        assertEquals(1, answers.size());

        screen.pause().stop().destroy(); // the user leaves
        assertFalse(records.isAdded());
        // No assertion follows: the test fails only if handling this reply on the detached
        // fragment throws.
        answers.get(0).onSuccess("{\"data\":{\"totalIncome\":\"10\",\"totalExpenditure\":\"-5\","
                + "\"data\":[{\"pno\":\"1\",\"income\":\"10\",\"expenditure\":\"0\",\"remark\":\"deposit\"}]}}");
    }
}
