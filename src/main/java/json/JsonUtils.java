/*
 * JSON helpers built on org.json. isJson and its aliases check whether the first parsed value is
 * an object or array. fillOrder copies an object's fields into an Order, and fillList builds one
 * Order per object element of an array. toObject and toArray accept parsed JSON or anything whose
 * toString is JSON text, returning null otherwise. Every other named method forwards unchanged to
 * one of these.
 */
package json;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.List;

import model.Order;

/**
 * JSON 工具：判断文字是否为 JSON，把 JSON 对象填进 {@link Order}、把 JSON 数组填进列表
 */
public class JsonUtils {

    /** 文字是否为 JSON 对象或数组 */
    public static boolean isJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            Object value = new JSONTokener(text).nextValue();
            // Only the first value is read, so text such as '{} trailing' still counts as JSON,
            // while a bare number or quoted string gives false.
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isValid(String text) {
        return isJson(text);
    }

    public static boolean isValidJson(String text) {
        return isJson(text);
    }

    public static boolean isJsonValid(String text) {
        return isJson(text);
    }

    /**
     * Same result as isJson; no success field or code is inspected.
     */
    public static boolean isSuccess(String text) {
        return isJson(text);
    }

    public static boolean isNumber(String text) {
        try {
            // A null text throws inside the try and yields false; 'NaN' and '1e3' both parse and
            // yield true.
            Double.parseDouble(text.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 把 JSON 对象（或其文字）的每个字段放进 order；嵌套的对象与数组以文字保存 */
    public static void fillOrder(Order order, Object json) {
        // Conversion runs before the null checks, so a null order still pays for parsing json
        // text.
        JSONObject object = toObject(json);
        if (order == null || object == null) {
            return;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            // Explicit JSON null fields are skipped, so any value order already holds under that
            // key stays.
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof JSONObject || value instanceof JSONArray) {
                // For {"a":{"b":1}} the key a receives the text {"b":1}, not a nested map.
                value = value.toString();
            }
            order.put(key, value);
        }
    }

    /** JSON 数组（或其文字）中的每个对象各成一条，加到 list 末尾 */
    public static void fillList(List<Order> list, Object json) {
        JSONArray array = toArray(json);
        if (list == null || array == null) {
            return;
        }
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects, such as numbers, strings or nulls, are skipped, so
            // list may grow by fewer than array.length() entries.
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                Order order = new Order();
                fillOrder(order, object);
                list.add(order);
            }
        }
    }

    /**
     * A JSONObject is returned as is; any other value is parsed from its toString, and malformed
     * text or a non-object gives null instead of throwing.
     */
    public static JSONObject toObject(Object json) {
        if (json instanceof JSONObject) {
            return (JSONObject) json;
        }
        try {
            return json == null ? null : new JSONObject(json.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same scheme as toObject, but for arrays: text that is not an array gives null.
     */
    public static JSONArray toArray(Object json) {
        if (json instanceof JSONArray) {
            return (JSONArray) json;
        }
        try {
            return json == null ? null : new JSONArray(json.toString());
        } catch (Exception e) {
            return null;
        }
    }

    // 同义的别名
    public static void fillBean(Order order, Object json) {
        fillOrder(order, json);
    }

    public static void fillObject(Order order, Object json) {
        fillOrder(order, json);
    }

    public static void fillFromJson(Order order, Object json) {
        fillOrder(order, json);
    }

    public static void populate(Order order, Object json) {
        fillOrder(order, json);
    }

    public static void parseInto(Order order, Object json) {
        fillOrder(order, json);
    }

    public static void fillOrders(List<Order> list, Object json) {
        fillList(list, json);
    }

    public static void fillOrderList(List<Order> list, Object json) {
        fillList(list, json);
    }

    public static void fillFromArray(List<Order> list, Object json) {
        fillList(list, json);
    }

    public static void fillRankList(List<Order> list, Object json) {
        fillList(list, json);
    }

    public static void parseOrders(List<Order> list, Object json) {
        fillList(list, json);
    }

    public static void parse(List<Order> list, Object json) {
        fillList(list, json);
    }

    /**
     * Overloads parseInto(Order, Object) by first parameter type, so a bare null first argument
     * needs a cast to choose one.
     */
    public static void parseInto(List<Order> list, Object json) {
        fillList(list, json);
    }
}
