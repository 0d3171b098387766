/*
 * Checks StringUtils.compareStrings: identical strings compare as zero, and a string against a
 * longer one that begins with it gives nonzero results of opposite sign each way round.
 */
package app.text3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void equalStringsCompareEqual() {
        assertEquals(0, StringUtils.compareStrings("EURUSD", "EURUSD"));
    }

    @Test
    public void aStringAndALongerOneThatBeginsWithItCompareOppositeWaysRound() {
        int forward = StringUtils.compareStrings("EUR", "EURUSD");
        int backward = StringUtils.compareStrings("EURUSD", "EUR");
        assertTrue(forward != 0 && Integer.signum(forward) == -Integer.signum(backward));
    }
}
