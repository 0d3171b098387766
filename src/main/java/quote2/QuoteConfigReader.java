/*
 * Reads values from the shared JSON config held by the ConfigCenter singleton, each under a key
 * resolved through TextHelper.lookupPair. The object getters return null when no config is loaded.
 * The string getters catch any exception and fall back to an empty string or null. loadItems
 * chooses a source array by a config flag and turns it, through parseItems, into an OrderList of
 * Order entries. If no usable array is found, it returns an empty list instead of null.
 */
package quote2;

import account.ConfigCenter;
import app.util4.TextHelper;
import orders.OrderList;
import com.base.common.GTConfig;
import model.Order;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuoteConfigReader {

    public JSONObject getProfileObject() {
        // optJSONObject already yields null for a missing or non-object value, so either way the
        // caller must handle null.
        if (ConfigCenter.getInstance().config != null)
            return ConfigCenter.getInstance().config.optJSONObject(TextHelper.lookupPair("", ""));
        return null;
    }

    public JSONObject getAccountObject() {
        if (ConfigCenter.getInstance().config != null)
            return ConfigCenter.getInstance().config.optJSONObject(TextHelper.lookupPair("", ""));
        return null;
    }

    public String getServerString() {
        try {
            // The flag only chooses which key is read. Any exception, including one from a config
            // that is not loaded, becomes an empty string.
            if (ConfigCenter.getInstance().isConfigFlag3()) {
                return ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
            }
            return ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
        } catch (Exception e) {
            return "";
        }
    }

    public OrderList loadItems() {
        // Both branches accept only a non-empty array. A missing, non-array or empty value falls
        // through to a fresh empty OrderList.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            JSONArray array = ConfigCenter.getInstance().config
                    .optJSONArray(TextHelper.lookupPair("", ""));
            if (array != null && array.length() > 0) {
                return parseItems(array);
            }
        } else if (ConfigCenter.getInstance().config != null) {
            JSONArray array = ConfigCenter.getInstance().config
                    .optJSONArray(TextHelper.lookupPair("", ""));
            if (array != null && array.length() > 0) {
                return parseItems(array);
            }
        }
        return new OrderList();
    }

    public OrderList parseItems(JSONArray items) {
        OrderList list = new OrderList();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            String code = item.optString(TextHelper.lookupPair("", ""));
            // optBoolean gives false when the key is absent, so items without this flag are
            // skipped as well as those set to false.
            boolean visible = item.optBoolean(TextHelper.lookupPair("", ""));
            if (!visible) continue;
            Order order = new Order();
            order.put(TextHelper.lookupPair("", ""), code);
            // GTConfig's language setting decides which item field supplies this order value.
            if (GTConfig.instance().getLanguage().equals(TextHelper.lookupPair("", ""))) {
                order.put(TextHelper.lookupPair("", ""),
                        item.optString(TextHelper.lookupPair("", "")));
            } else {
                order.put(TextHelper.lookupPair("", ""),
                        item.optString(TextHelper.lookupPair("", "")));
            }
            // optString returns an empty string for absent fields, so every copied value is a
            // string and never null.
            order.put(TextHelper.lookupPair("", ""),
                    item.optString(TextHelper.lookupPair("", "")));
            order.put(TextHelper.lookupPair("", ""),
                    item.optString(TextHelper.lookupPair("", "")));
            order.put(TextHelper.lookupPair("", ""),
                    item.optString(TextHelper.lookupPair("", "")));
            order.put(TextHelper.lookupPair("", ""),
                    item.optString(TextHelper.lookupPair("", "")));
            order.put(TextHelper.lookupPair("", ""),
                    item.optString(TextHelper.lookupPair("", "")));
            list.add(order);
        }
        return list;
    }

    public JSONObject getDataObject() {
        if (ConfigCenter.getInstance().config != null)
            return ConfigCenter.getInstance().config.optJSONObject(TextHelper.lookupPair("", ""));
        return null;
    }

    /**
     * Returns an empty string both on failure and when the key is absent.
     */
    public String getStringValue() {
        try {
            return ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
        } catch (Exception e) { return ""; }
    }

    /**
     * Same read as getStringValue, but a failure returns null. A missing key still gives an empty
     * string, so null signals only an exception.
     */
    public String getStringOrNull() {
        try {
            return ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
        } catch (Exception e) { return null; }
    }
}
