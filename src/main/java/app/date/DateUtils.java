/*
 * Static helpers that format and parse dates with SimpleDateFormat, count whole days between two
 * calendars, and render millisecond timestamps as text. Any pattern the caller does not supply
 * comes from TextHelper.lookupPair. Most helpers turn failures into a null or empty result instead
 * of an exception.
 */
package app.date;

import app.util4.TextHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    // 格式化时间
    public static String format2(String dateformat, Date date) {
        String format = null;
        // A null pattern is replaced by the one from TextHelper.lookupPair, and a null date means
        // the current time.
        if (dateformat == null) {
            dateformat = TextHelper.lookupPair("", "");
        }
        if (date == null) {
            date = new Date();
        }
        SimpleDateFormat sf;
        // An invalid pattern throws IllegalArgumentException, which is swallowed here, so the
        // method then returns null instead of throwing.
        try {
            sf = new SimpleDateFormat(dateformat);
            format = sf.format(date);
        } catch (NullPointerException nullPointerException) {
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        return format;
    }


    // 解析
    public static Date parse2(String strDate) {
        // Any failure, including a null or unparseable string, yields null rather than an
        // exception.
        try {
            String format = TextHelper.lookupPair("", "");
            SimpleDateFormat sf = new SimpleDateFormat(format);
            return sf.parse(strDate);
        } catch (Exception e) {
            return null;
        }
    }

    public static Date parseDate(String strDate) {
        return parse2(strDate);
    }

    public static String formatDate(Date date) {
        return format2(null, date);
    }

    /**
     * Both calendars are changed in place: their time of day is cleared, so the result counts days
     * from midnight to midnight and the caller's objects keep the cleared time.
     */
    public static int daysBetween(Calendar smDate, Calendar bDate) {
        smDate.set(Calendar.HOUR_OF_DAY, 0);
        smDate.set(Calendar.MINUTE, 0);
        smDate.set(Calendar.SECOND, 0);
        smDate.set(Calendar.MILLISECOND, 0);
        bDate.set(Calendar.HOUR_OF_DAY, 0);
        bDate.set(Calendar.MINUTE, 0);
        bDate.set(Calendar.SECOND, 0);
        bDate.set(Calendar.MILLISECOND, 0);
        long time2 = bDate.getTime().getTime();
        long time1 = smDate.getTime().getTime();
        // Integer division drops any remainder. For example, bDate two days after smDate gives 2,
        // and swapping the two arguments gives -2.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return (int) between_days;
    }

    public static String now() {
        try {
            String format = TextHelper.lookupPair("", "");
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(new Date());
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatTimestamp(String second, String format) {
        String formafmt;
        // Null, empty, or text equal to the lookupPair value returns an empty string before any
        // formatting happens.
        if (second == null || second.isEmpty() || second.equals(TextHelper.lookupPair("", ""))) {
            return "";
        } else {
            if (format == null || format.isEmpty()) {
                formafmt = TextHelper.lookupPair("", "");
            } else {
                formafmt = format;
            }
            SimpleDateFormat sdf = new SimpleDateFormat(formafmt);
            // The text is read as epoch milliseconds, so "1000" is one second after the epoch.
            // Non-numeric text throws NumberFormatException, which this method does not catch.
            long folder = Long.valueOf("" + second);
            Date date = new Date(folder);
            return sdf.format(date);
        }
    }
}
