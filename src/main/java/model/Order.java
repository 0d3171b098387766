/*
 * General key-value record backed by one HashMap. Every put-style method stores its value as is,
 * and the getters convert on read: text through String.valueOf, numbers through getLong and flags
 * through getBoolean. Many methods are aliases that forward to one of these. copy and save move
 * entries between records, toJson renders the map through JSONObject, and parceling writes and
 * reads the map whole.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.HashMap;

import log.Logger2;

/**
 * 一条数据：键值对，值可为文字、数字或布尔。取不到的文字为 ""，数字为 0，布尔为 false
 */
public class Order implements Parcelable {

    public final HashMap<String, Object> values = new HashMap<>();

    public Order() {
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    public void putField(String key, Object value) {
        values.put(key, value);
    }

    public void add(String key, Object value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putSelected(String key, boolean selected) {
        values.put(key, selected);
    }

    /** 图标的图片名，标题的资源 id */
    public void putIconRes(String key, String name) {
        values.put(key, name);
    }

    public void putTitleRes(String key, int resId) {
        values.put(key, resId);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object getObject(String key) {
        return values.get(key);
    }

    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    public boolean has(String key) {
        return values.containsKey(key);
    }

    public boolean hasField(String key) {
        return values.containsKey(key);
    }

    public String getString(String key) {
        Object value = values.get(key);
        // A missing key and a stored null read the same here; other values go through
        // String.valueOf, so Integer 12 becomes "12" and true becomes "true".
        return value == null ? "" : String.valueOf(value);
    }

    public String optString(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public String getField(String key) {
        return getString(key);
    }

    public String getName(String key) {
        return getString(key);
    }

    public String getDisplayName(String key) {
        return getString(key);
    }

    public String getDisplayText(String key) {
        return getString(key);
    }

    public String getIconPath(String key) {
        return getString(key);
    }

    public String format(String key) {
        return getString(key);
    }

    public long getLong(String key) {
        Object value = values.get(key);
        // longValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        try {
            // Text is trimmed, parsed as a double and then truncated, so " 2.5 " gives 2 and "1e3"
            // gives 1000. Anything unparsable, such as "abc" or a missing key, gives 0, and values
            // beyond the long range clamp to Long.MAX_VALUE or Long.MIN_VALUE.
            return (long) Double.parseDouble(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getInt(String key) {
        // The narrowing cast keeps the low 32 bits, so a long of 2^31 reads as Integer.MIN_VALUE.
        return (int) getLong(key);
    }

    public int getNumber(String key) {
        return getInt(key);
    }

    public int getTitleRes(String key) {
        return getInt(key);
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        String text = getString(key);
        // A non-Boolean value is true when its text is "true" in any case or its numeric value is
        // nonzero, so "TRUE", 1 and "2.5" give true. "0.5" truncates to 0 and gives false, as do
        // "abc" and missing keys.
        return text.equalsIgnoreCase("true") || getLong(key) != 0;
    }

    public boolean isSelected(String key) {
        return getBoolean(key);
    }

    public boolean hasFlag(String key) {
        return getBoolean(key);
    }

    public boolean matches(String key) {
        return getBoolean(key);
    }

    public int size() {
        return values.size();
    }

    public boolean isValid() {
        return !values.isEmpty();
    }

    public boolean isLoaded() {
        return !values.isEmpty();
    }

    public void clear() {
        values.clear();
    }

    /**
     * Shallow copy: the new record gets its own map, but mutable values are shared with this one.
     */
    public Order copy() {
        Order order = new Order();
        order.values.putAll(values);
        return order;
    }

    /** 换成另一条的内容 */
    public void save(Order other) {
        // Clearing first means keys absent from other are dropped, and a null other leaves this
        // record empty. Passing this record itself also empties it, since putAll runs after the
        // clear.
        values.clear();
        if (other != null) {
            values.putAll(other.values);
        }
    }

    public void dispatch(Order other) {
        save(other);
    }

    public Order getStore() {
        return this;
    }

    public Order getDispatcher() {
        return this;
    }

    public Order getOrder() {
        return this;
    }

    public String toJson() {
        return new JSONObject(values).toString();
    }

    @Override
    public String toString() {
        return toJson();
    }

    /** 把内容写入日志（调试用） */
    public void refresh() {
        // Logs the JSON form under Logger2.tag; parse and prepare do only this as well.
        Logger2.info(Logger2.tag, toJson());
    }

    public void parse() {
        refresh();
    }

    public void prepare() {
        refresh();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values must be types that Parcel can write, such as String, Integer, Long or Boolean; a
        // nested Order also works because it is Parcelable.
        dest.writeMap(values);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            Order order = new Order();
            // Reads the entries into the fresh record's map with this class's loader, which lets
            // nested Order values be recreated.
            in.readMap(order.values, Order.class.getClassLoader());
            return order;
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
