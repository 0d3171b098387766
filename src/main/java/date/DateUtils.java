/*
 * Converts a timestamp string from a looked-up source time zone into the device's default zone,
 * and returns the input unchanged when parsing fails.
 */
package date;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import app.util4.TextHelper;

public class DateUtils {

    public static String convertToLocalTime(String date) {

        // The input is split at a looked-up separator, its last six characters are dropped, and
        // the two parts are joined with a space; a missing separator gives index -1, and substring
        // then throws outside the try.
        final int index = date.indexOf(TextHelper.lookupPair("", ""));

        String prev = date.substring(0, index);

        String suffix =
                date.substring(index + 1, date.length() - 6);

        String temp = prev + " " + suffix;

        String dateFormat = TextHelper.lookupPair("", "");

        SimpleDateFormat format = new SimpleDateFormat(dateFormat,
                Locale.ENGLISH);

        try {

            String timezone = TextHelper.lookupPair("", "");

            format.setTimeZone(TimeZone.getTimeZone(timezone));

            long ms = format.parse(temp).getTime();

            format.setTimeZone(TimeZone.getDefault());

            String value = format.format(ms);

            return value;

        } catch (Exception e) {
        }

        return date;
    }
}
