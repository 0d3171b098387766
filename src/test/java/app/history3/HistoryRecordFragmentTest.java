package app.history3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import account.ResultCallback;
import all.decide.liberal.rely.RecordActivity;
import app.account2.AccountApi;
import app.core.MainApplication;

// The point records list: a refresh while the next page is still loading.
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordFragmentTest {

    @Test
    public void refreshDuringLoadMoreKeepsTheList() {
        MainApplication.getApp().startFlag = false;
        RecordActivity page = Robolectric.buildActivity(RecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HistoryRecordFragment records = (HistoryRecordFragment) page.mCurrentFragment;
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(page.getBaseContext())).setSystemService("",
                page.getSystemService(Context.CONNECTIVITY_SERVICE));
        // the backend's address is hidden: the requests are held here and answered by the test
        List<ResultCallback> answers = new ArrayList<>();
        records.api = new AccountApi(page) {
            @Override
            public void send(String name, ResultCallback callback, Object... keyValues) {
                answers.add(callback);
            }
        };
        StringBuilder full = new StringBuilder("{\"data\":{\"totalIn\":\"10\",\"totalOut\":\"0\",\"records\":[");
        for (int i = 0; i < 10; i++) {
            full.append(i == 0 ? "" : ",").append("{\"typeName\":\"in\",\"before\":\"0\",\"amount\":\"1\",\"after\":\"1\",\"time\":\"1\"}");
        }
        records.onRefresh(); // the user refreshes the list
        answers.get(0).onSuccess(full.append("]}}").toString());

        records.onLoadMore(); // the user reaches the end of the list
        records.listView.setRefreshing(true); // and pulls to refresh before the second page came
        answers.get(1).onSuccess("{\"data\":{\"totalIn\":\"10\",\"totalOut\":\"0\",\"records\":[]}}"); // the second page comes, empty
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(10, records.adapter.getItemCount());
        assertEquals(3, answers.size()); // the refresh asked for the first page
    }
}
