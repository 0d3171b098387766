/*
 * Opens the trade history page as the app opens it and swaps the fragment's AccountApi for one
 * that only records each request's page and keeps its callback. It then answers the first request
 * with ten records and scrolls to the end. Exactly two requests must have gone out: page 1 from
 * the refresh and page 2 from reaching the end of a full page, with neither repeated.
 */
package ui.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import account.ResultCallback;
import all.decide.liberal.rely.SoulDailyActivity;
import app.account2.AccountApi;
import app.core.MainApplication;
import com.base.common.ActivityManager;
import hyh.ph.bn.R;

// The trade history list: a full first page, then the end of the list asks for the next page.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class HistoryRecordPagingTest {

    @Test
    public void endOfAFullFirstPageLoadsTheNextPage() {
        MainApplication.getApp().startFlag = false;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.toHistoryActivity(host, 1);
        SoulDailyActivity page = Robolectric.buildActivity(SoulDailyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Lets the page attach its fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HistoryRecordFragment records = (HistoryRecordFragment) page.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        // the app asks for the connectivity service under a hidden name (""): the device's answer is given there
        ((ShadowContextImpl) Shadow.extract(page.getBaseContext())).setSystemService("",
                page.getSystemService(Context.CONNECTIVITY_SERVICE));
        List<String> pagesAsked = new ArrayList<>();
        List<ResultCallback> answers = new ArrayList<>();
        records.accountApi = new AccountApi(page) {
            @Override
            public void send(String name, ResultCallback callback, Object... keyValues) {
                // keyValues[1] is the value of the first key/value pair, read here as the page
                // number.
                pagesAsked.add(String.valueOf(keyValues[1]));
                // The callback is kept unanswered, so the test decides when and what each request
                // receives.
                answers.add(callback);
            }
        };

        records.onRefresh(); // the user refreshes the list
        StringBuilder full = new StringBuilder("{\"data\":{\"totalProfit\":\"10\",\"totalSwap\":\"0\",\"totalTradeVolume\":\"1\",\"data\":[");
        // Ten rows, the count the test treats as a full page.
        for (int i = 0; i < 10; i++) {
            full.append(i == 0 ? "" : ",").append("{\"dealId\":\"").append(i).append("\",\"openDirection\":\"1\",\"displayName\":\"XAU\","
                    + "\"openPrice\":\"1900\",\"tradePrice\":\"1910\",\"tradeVolume\":\"0.1\",\"profit\":\"1\",\"swap\":\"0\"}");
        }
        answers.get(0).onSuccess(full.append("]}}").toString());
        // Row 9 is the last of the ten (0 to 9).
        records.historyList.scrollToPosition(9); // the user scrolls to the end of the page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Reports the scroll as finished, so the list reacts to sitting at its end.
        records.historyList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);

        // Comparing whole lists also catches a repeated request.
        assertEquals(List.of("1", "2"), pagesAsked);
    }
}
