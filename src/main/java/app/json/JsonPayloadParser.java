package app.json;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util4.TextHelper;
import json.JsonUtils;
import orders.OrderList;

/**
 * Parses JSON payloads.
 */
public class JsonPayloadParser {

    /**
     * Extracts the nested object under the lookup key from the JSON string.
     * Returns null if the string is invalid or the key is missing.
     */
    public static JSONObject extractData(String s) {
        if (!JsonUtils.isValid(s)) {
            return null;
        }

        try {
            JSONObject json = new JSONObject(s);
            if (!json.has(TextHelper.lookupPair("",""))) {
                return null;
            }

            return json.optJSONObject(TextHelper.lookupPair("",""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Parses the data object and extracts orders matching the given type ID.
     */
    public static OrderList extractByType(String s, int expectedTypeId) {
        OrderList result = new OrderList();
        JSONObject data = extractData(s);

        if (data == null) {
            return result;
        }

        Iterator<String> keys = data.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (parseTypeId(key) == -1) {
                continue;
            }

            if (parseTypeId(key) != expectedTypeId) {
                continue;
            }

            JSONArray dataArray = data.optJSONArray(key);
            if (dataArray == null || dataArray.length() <= 0) {
                continue;
            }

            JsonUtils.fillOrderList(result, dataArray);
        }

        return result;
    }


    public static int parseTypeId(String s) {
        if (s != null && s.length() > 0 && s.matches(TextHelper.lookupPair("",""))) {
            return Integer.valueOf(s);
        }

        return -1;
    }
}
