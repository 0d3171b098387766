/*
 * Holds one process-wide list of orders, parsed from JSON, plus an index from record id to list
 * position. loadRecords replaces the list. rebuildIndex must run before getPosition can find
 * anything. parseRecords merges JSON updates into matching cached records through fillRecord.
 * computeStats writes totals over a checkout range back into one record. All field keys come from
 * TextHelper.lookupPair.
 */
package records;

import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.ProductManager;
import app.text3.StringUtils;
import app.util.number.NumberUtils;
import app.util4.TextHelper;
import orders.OrderList;
import model.Order;
import json.JsonUtils;

public class RecordCache {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile RecordCache instance;

    public OrderList records = new OrderList();

    /**
     * Maps an id to its position in whichever list was last passed to rebuildIndex, which need not
     * be records.
     */
    public LongSparseArray<Integer> indexById = new LongSparseArray<>();

    public static RecordCache getInstance() {
        if (instance == null) {
            synchronized (RecordCache.class) {
                if (instance == null) {
                    instance = new RecordCache();
                }
            }
        }
        return instance;
    }

    /**
     * clear runs before parsing and exceptions are swallowed, so text that is not a JSON array
     * leaves the list empty.
     */
    public synchronized void loadRecords(String json) {
        try {
            records.clear();
            JSONArray array = new JSONArray(json);
            JsonUtils.fillList(records, array);
        } catch (Exception ignored) {
        }
    }

    /**
     * The int id widens to the long key. An id that has not been indexed gives -1. For example, if
     * the list item at position 2 had id 57, getPosition(57) returns 2.
     */
    public synchronized int getPosition(int recordId) {
        Integer index = indexById.get(recordId);
        return index != null ? index : -1;
    }
    /**
     * Returns the first record whose two integer fields equal id and userId, or null if none
     * match. It takes no lock, unlike loadRecords.
     */
    public Order findRecord(int id, int userId) {
        for (Order record : records.getItems()) {
            if (id == record.getInt(TextHelper.lookupPair("", "")) && userId == record.getInt(TextHelper.lookupPair("", ""))) {
                return record;
            }
        }
        return null;
    }
    /**
     * Sums three things over the orders from checkoutProducts: updatedPrice into sum, buyingPrice
     * into min, and stockQuantity times unitPrice into square. Fields that do not parse count as
     * zero. Example: orders (5, 2, 10) and (3, 1, 20) for updatedPrice, stockQuantity and
     * unitPrice give sum 8 and square 40, so growth is 100*8/40 = 20, written as "20.00", with
     * sign flag 1.
     */
    public void computeStats(int start, int end, Order record) {
        OrderList orders = ProductManager.getInstance().checkoutProducts(start, end);

        // A null record or a null order list skips everything, and the record stays as it was.
        if (record != null && orders != null) {
            float growth = 0;
            float sum = 0;
            float square = 0;
            float min = 0;
            for (Order order : orders.getItems()) {
                float updatedPrice = StringUtils.parseFloatOrZero(order.getString(TextHelper.lookupPair("", "")));
                float buyingPrice = StringUtils.parseFloatOrZero(order.getString(TextHelper.lookupPair("", "")));
                sum += updatedPrice;
                min += buyingPrice;
                float stockQuantity = StringUtils.parseFloatOrZero(order.getString(TextHelper.lookupPair("", "")));
                float unitPrice = StringUtils.parseFloatOrZero(order.getString(TextHelper.lookupPair("", "")));
                square += (stockQuantity * unitPrice);
            }

            // The division runs before the zero check, so computed can be infinite or NaN. The
            // check below then picks 0 instead.
            float computed = 100 * sum / square;
            // growth stays 0 when the denominator is zero at two decimals
            if (NumberUtils.equalsAtScale(square, 0, 2)) {
                growth = 0;
            } else {
                growth = computed;
            }

            // sign flag: 1 positive, -1 negative, 0 zero at two decimals
            if (NumberUtils.isGreaterAtScale(sum, 0, 2)) {
                record.putInt(TextHelper.lookupPair("", ""), 1);
            } else if (NumberUtils.isLessAtScale(sum, 0, 2)) {
                record.putInt(TextHelper.lookupPair("", ""), -1);
            } else {
                record.putInt(TextHelper.lookupPair("", ""), 0);
            }

            record.putString(TextHelper.lookupPair("", ""), NumberUtils.formatScaledFloat(sum, 2));
            record.putString(TextHelper.lookupPair("", ""), NumberUtils.formatScaledFloat(growth, 2));
            record.putString(TextHelper.lookupPair("", ""), NumberUtils.formatScaledFloat(min, 2));
        }
    }

    /**
     * Clears the map before filling it. If two items share an id, the later position wins.
     */
    public synchronized void rebuildIndex(OrderList list) {
        indexById.clear();
        for (int i = 0; i < list.size(); i++) {
            Order res = list.get(i);
            int id = res.getInt(TextHelper.lookupPair("", ""));
            indexById.put(id, i);
        }
    }

    /**
     * Copies values from the JSON object into res. optInt and optString return 0 and "" for
     * missing keys, so absent fields overwrite existing values with those defaults.
     */
    public final void fillRecord(Order res, JSONObject object) {

        // A missing or zero source value counts as zero. A nonzero value is copied and a companion
        // field is set to 0. Otherwise only a field set to 1 is written.
        if (object.optInt(TextHelper.lookupPair("", "")) != 0) {
            res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
            res.putInt(TextHelper.lookupPair("", ""), 0);
        } else {
            res.putInt(TextHelper.lookupPair("", ""), 1);
        }

        // Same pattern as the block above, for a second pair of fields.
        if (object.optInt(TextHelper.lookupPair("", "")) != 0) {
            res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
            res.putInt(TextHelper.lookupPair("", ""), 0);
        } else {
            res.putInt(TextHelper.lookupPair("", ""), 1);
        }

        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
        res.putString(TextHelper.lookupPair("", ""), object.optString(TextHelper.lookupPair("", "")));
        res.putInt(TextHelper.lookupPair("", ""), object.optInt(TextHelper.lookupPair("", "")));
    }

    /**
     * For each JSON object, scans the cached records for one whose integer field matches. It adds
     * that record's id to the result set. If a second field also matches, it fills the record and
     * stops scanning for that object. The total argument is not read.
     */
    public ArrayList<Integer> parseRecords(int total, String json) {
        HashSet<Integer> currentIds = new HashSet<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                for (Order order : records.getItems()) {
                    // getInt throws on a missing or non-numeric key. The catch below then ends the
                    // whole pass, keeping only the ids collected so far.
                    if (object.getInt(TextHelper.lookupPair("", "")) == order.getInt(TextHelper.lookupPair("", ""))) {
                        currentIds.add(order.getInt(TextHelper.lookupPair("", "")));
                        if (object.getInt(TextHelper.lookupPair("", "")) == order.getInt(TextHelper.lookupPair("", ""))) {
                            fillRecord(order, object);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // The HashSet removes duplicate ids, so the returned order follows no input order.
        return new ArrayList<>(currentIds);
    }
}
