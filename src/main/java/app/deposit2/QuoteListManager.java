/*
 * Keeps the floating quote product ids in memory and in the preference float_quote_ids as a
 * comma-joined string. The ids are loaded once, when the singleton is first created.
 */
package app.deposit2;

import android.text.TextUtils;

import java.util.ArrayList;

import app.data.ProductManager;
import app.util4.TextHelper;
import orders.OrderList;
import prefs.PreferenceStore;

/**
 * 浮窗行情的产品列表：按显示次序保存产品编号
 */
public class QuoteListManager {

    public static QuoteListManager instance;

    public static QuoteListManager getInstance() {
        if (instance == null) {
            instance = new QuoteListManager();
        }
        return instance;
    }

    public ArrayList<Integer> ids = new ArrayList<>();

    public QuoteListManager() {
        String saved = PreferenceStore.getInstance().getString("float_quote_ids", "");
        if (!TextUtils.isEmpty(saved)) {
            // Each piece must parse as an integer, so "3,7" gives [3, 7]; a non-numeric piece
            // makes Integer.valueOf throw.
            for (String id : saved.split(",")) {
                ids.add(Integer.valueOf(id));
            }
        }
    }

    public OrderList getQuoteList() {
        return ProductManager.getInstance().getProductsByIds(ids);
    }

    public void saveQuoteList(OrderList list) {
        ids.clear();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.get(i).getInt(TextHelper.lookupPair("", "")));
        }
        PreferenceStore.getInstance().putString("float_quote_ids", TextUtils.join(",", ids));
    }

    public void release() {
        // Clears only the in-memory ids; the saved preference stays, and the same instance is
        // kept.
        ids.clear();
    }
}
