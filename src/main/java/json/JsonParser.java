/*
 * Single delegate, so the same null handling and nested-value flattening as fillOrder apply here.
 */
package json;

import model.Order;

import org.json.JSONObject;

// 把JSON对象的字段填进Order，同JsonUtils.fillOrder
public class JsonParser {

    public static void parse(Order order, JSONObject jsonObject) {
        JsonUtils.fillOrder(order, jsonObject);
    }
}
