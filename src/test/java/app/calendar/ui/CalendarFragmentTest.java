package app.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.core.MainApplication;
import despite.suit.pack.BarrierCottonActivity;
import filter.DateFilter;
import json.ItemParser;

// The economic calendar: a filter that keeps nothing, then another day picked.
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void anotherDayIsFetchedAfterAnEmptyFilter() {
        MainApplication.getApp().startFlag = false;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarrierCottonActivity.class).putExtra("", 2); // as the home menu opens it
        BarrierCottonActivity screen = Robolectric.buildActivity(BarrierCottonActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CalendarFragment calendar = screen.calendarFragment;
        List<ItemParser.ParsedItem> day = new ArrayList<>();
        day.add(new ItemParser().new ParsedItem());
        day.get(0).type = "cpi";
        calendar.netErrorLayout.setVisibility(View.GONE); // the first request failed: retried (hideNetError),
        CalendarFragment.updateListTo(calendar, day, false); // and the server answers with a day
        DateFilter filter = new DateFilter();
        filter.addType("gdp");
        calendar.calendarView.callback.onFilterSelected(filter); // nothing of that type (before a row is drawn:
        // a row's importance stars are a hidden string, "", which the row can't draw)
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);

        calendar.calendarView.callback.onDateSelected(tomorrow); // as the day tabs do
        shadowOf(Looper.getMainLooper()).idle(); // the request fails: its address is hidden

        assertEquals(View.GONE, calendar.animLayout.getVisibility());
        assertEquals(View.VISIBLE, calendar.netErrorLayout.getVisibility());
    }
}
