/*
 * Formats times in a whole-hour GMT offset held by one shared instance: zoneHours starts at the
 * device's raw offset and may be replaced from a JSON config or by setFormat. Every format method
 * builds a fresh SimpleDateFormat set to that zone, so no formatter is shared between threads.
 * serverOffset records how far the server clock runs ahead of the device, but no format method
 * applies it.
 */
package time;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util4.TextHelper;

/**
 * 时间显示：按所选时区（相对 GMT 的小时数）格式化服务器给的秒数或日期
 */
public class TimeFormatter {

    public static final TimeFormatter instance = new TimeFormatter();

    /**
     * Integer division drops fractions, so a +5:30 device offset becomes 5.
     */
    public int zoneHours = TimeZone.getDefault().getRawOffset() / 3600000;
    // 服务器时间与本地时间之差，秒
    public int serverOffset = 0;

    public static TimeFormatter getInstance() {
        return instance;
    }

    /** 时间配置（JSON）中给出默认时区 */
    public void setTimeConfig(String config) {
        try {
            // optInt keeps the current zoneHours when the key is absent or not a number.
            zoneHours = new JSONObject(config).optInt(TextHelper.lookupPair("", ""), zoneHours);
        } catch (Exception e) {
            // 配置为空或不是 JSON 时保留当前时区
        }
    }

    public void setServerTime(int serverSeconds) {
        // Example: the server sends 1000 while the device clock reads 990 seconds, giving an
        // offset of +10.
        serverOffset = serverSeconds - (int) (System.currentTimeMillis() / 1000);
    }

    /** 选择显示用的时区 */
    public void setFormat(int zoneHours) {
        this.zoneHours = zoneHours;
    }

    public String getTimeZoneName() {
        // Negative hours already carry a minus sign, so -5 gives GMT-5 and 3 gives GMT+3.
        return zoneHours >= 0 ? "GMT+" + zoneHours : "GMT" + zoneHours;
    }

    public String format(String pattern, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(getTimeZoneName()));
        return dateFormat.format(date);
    }

    public String format(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", new Date(seconds * 1000));
    }

    public String format(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public String formatTime(long seconds) {
        return formatTime(new Date(seconds * 1000));
    }

    public String formatTime(Date date) {
        return format("HH:mm", date);
    }

    public String formatDate(long seconds) {
        return formatDate(new Date(seconds * 1000));
    }

    public String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }
}
