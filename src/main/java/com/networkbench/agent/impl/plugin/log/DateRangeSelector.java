/*
 * Selects the day-named cache entries whose dates fall inside a millisecond time span and returns
 * them as formatted date strings. Each key of fileTimes is parsed with one date pattern and kept
 * if it lies between the start and end, both cut back to midnight in the default time zone, with
 * both bounds inclusive. If nothing matches, only the end day is returned, and an empty file named
 * by that day's midnight value is created under cacheDir. Any failure is logged and yields an
 * empty array.
 */
package com.networkbench.agent.impl.plugin.log;

import app.util4.TextHelper;
import com.networkbench.agent.impl.util.AgentLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DateRangeSelector {
    private static final String logTag = TextHelper.lookupPair("", "");
    private long startTime;
    private long endTime;
    private Map<String, Long> fileTimes;
    private String cacheDir;

    public DateRangeSelector(long startDate, long endDate, Map<String, Long> fileTimes, String cacheDir) {
        this.startTime = startDate;
        this.endTime = endDate;
        this.fileTimes = fileTimes;
        this.cacheDir = cacheDir;
    }

    public String[] getDatesInRange() {
        String[] datesInRange = new String[0];
        // A reversed span returns an empty array without parsing keys or creating any file.
        if (startTime > endTime) {
            AgentLog.debug(logTag, TextHelper.lookupPair("", ""));
            return datesInRange;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(TextHelper.lookupPair("", ""));
            // Truncating both bounds makes the comparison work on whole days: an end time of 15:30
            // still admits a key that parses to 00:00 of that same day.
            Date startDate = truncateToDay(new Date(startTime));
            Date endDate = truncateToDay(new Date(endTime));
            List<String> dateStrings = new ArrayList<>(10);
            // Results follow the map's iteration order, and only the keys are read; the Long
            // values are ignored.
            for (Map.Entry<String, Long> entry : fileTimes.entrySet()) {
                // A key the pattern cannot parse throws, which abandons the whole loop, so the
                // method returns an empty array rather than a partial list.
                Date date = sdf.parse(entry.getKey());
                if (date.compareTo(startDate) >= 0 && date.compareTo(endDate) <= 0) {
                    // Re-formatting the parsed date puts each kept key into the pattern's own
                    // layout.
                    dateStrings.add(sdf.format(date));
                }
            }
            if (dateStrings.size() == 0) {
                String todayDirDate = sdf.format(endDate);
                AgentLog.log(logTag, TextHelper.lookupPair("", "") + todayDirDate);
                dateStrings.add(todayDirDate);
                // The file name is the epoch-millisecond value of the end day's midnight, not the
                // formatted date string returned to the caller.
                String todayLogFile = cacheDir + File.separator + endDate.getTime();
                createFileIfAbsent(todayLogFile);
            }
            datesInRange = dateStrings.toArray(new String[0]);

        } catch (Throwable e) {
            AgentLog.logException(logTag, TextHelper.lookupPair("", ""), e);
        }
        return datesInRange;
    }

    private void createFileIfAbsent(String todayLogFile) throws IOException {
        AgentLog.log(logTag, TextHelper.lookupPair("", "") + todayLogFile);
        File file = new File(todayLogFile);
        // The path always contains a separator after cacheDir, so a parent directory exists to
        // check and create.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
    }


    private Date truncateToDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        clearTimeFields(cal);
        return cal.getTime();
    }

    private void clearTimeFields(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

}
