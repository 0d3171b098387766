/*
 * Exercises an InputFilter for decimal input bounded to a range by calling filter() the way a text
 * field does, where null accepts the change and an empty string drops it.
 */
package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannedString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DecimalRangeFilterTest {

    /**
     * Simulates typing at the end of the existing text: the destination range is empty and placed
     * at before.length().
     */
    private static CharSequence type(DecimalRangeFilter filter, String typed, String before) {
        return filter.filter(typed, 0, typed.length(), new SpannedString(before), before.length(), before.length());
    }

    @Test
    public void acceptsDigitsInsideTheRangeWhicheverWayTheBoundsAreGiven() {
        assertNull(type(new DecimalRangeFilter(2, 1, 50), "2", "1"));
        assertNull(type(new DecimalRangeFilter(2, 50, 1), "2", "1"));
    }

    @Test
    public void dropsDigitsThatLeaveTheRangeOrAreNotANumber() {
        // Appending 9 to 9 reads 99, which is above the upper bound of 50.
        assertEquals("", type(new DecimalRangeFilter(2, 1, 50), "9", "9"));
        // A non-digit does not parse as a number and is dropped the same way as an out-of-range
        // value.
        assertEquals("", type(new DecimalRangeFilter(2, 1, 50), "x", "1"));
    }

    @Test
    public void checksTheTextAsItWillReadWhenTypedInsideOrOverASelection() {
        DecimalRangeFilter filter = new DecimalRangeFilter(2, 1, 50);
        assertNull(filter.filter("1", 0, 1, new SpannedString("5"), 0, 0));         // "5" becomes "15"
        assertEquals("", filter.filter("6", 0, 1, new SpannedString("1"), 0, 0));   // "1" becomes "61"
        assertNull(filter.filter("5", 0, 1, new SpannedString("40"), 0, 2));        // "40" selected, becomes "5"
    }
}
