/*
 * Keeps a shared, static list of ids fetched through AccountService and turns it into orders and
 * display text. fetchData fills idList, sets loaded once a response is parsed, then posts a
 * message on MessageBus with Boolean.TRUE. The methods other than randomCode read idList through
 * ProductManager, so they see an empty or stale list until that callback has run.
 */
package app.sync;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import account.service.AccountService;
import bus.MessageBus;
import account.ResultCallback;
import orders.OrderList;
import model.Order;
import presenter.BaseActivityPresenter;
import app.data.ProductManager;
import app.text3.StringUtils;
import app.util4.TextHelper;

public class SyncManager extends BaseActivityPresenter {
    public SyncManager() {
    }

    /**
     * A CopyOnWriteArrayList lets the readers below iterate while the fetch callback clears and
     * refills the list, without a ConcurrentModificationException.
     */
    public static List<Integer> idList = new CopyOnWriteArrayList<>();
    /**
     * Set only after a response is fully parsed; fetchData resets it to false when it starts a
     * request, so a failed or unparsable response leaves it false and the next call fetches again.
     */
    public static boolean loaded = false;

    // Reloads the id list unless it is already loaded and no reload is forced.
    public static void fetchData(Activity activity, boolean reload) {
        boolean wasLoaded = loaded;
        if (!wasLoaded || reload) {
            loaded = false;
            new AccountService().checkUpdate(activity, new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        String str = (String) object;
                        // The old ids are dropped before parsing, so if parsing throws part-way
                        // the list keeps only the ids added so far and loaded stays false.
                        idList.clear();

                        if (!TextUtils.isEmpty(str)) {
                            // A response holding the separator is split, and only the parts that
                            // pass StringUtils.isMatchingPattern are kept; a response without it
                            // is taken as one id, and a non-numeric one makes Integer.valueOf
                            // throw, which the catch swallows.
                            if (str != null && str.contains(TextHelper.lookupPair("", ""))) {
                                String[] parts = str.split(TextHelper.lookupPair("", ""));
                                if (parts.length > 0) {
                                    for (int i = 0; i < parts.length; i++) {
                                        String s = parts[i];
                                        if (StringUtils.isMatchingPattern(s))
                                            idList.add(Integer.valueOf(s));
                                    }
                                }
                            } else idList.add(Integer.valueOf(str));
                        }
                        loaded = true;
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), Boolean.TRUE);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String code, String msg) {

                }
            });
        }

    }

    public static OrderList getItems() {
        return ProductManager.getInstance().getProductsByIds(idList);
    }

    // True only when there are items and none of them is flagged.
    public static boolean allUnflagged() {
        OrderList orderItems = getItems();
        // An empty list returns false, so this is not simply the negation of having a flagged
        // item; null orders are skipped, and any order whose int field equals 1 returns false.
        if (orderItems.size() < 1) return false;
        for (int i = 0, total = orderItems.size(); i < total; i++) {
            Order orderItem = orderItems.get(i);
            if (orderItem != null)
                if (orderItem.getInt(TextHelper.lookupPair("", "")) == 1) return false;

        }
        return true;
    }

    public static String randomCode() {
        String[] prefixes = {TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")};
        Random random = new Random();
        int index = random.nextInt(5);
        int digit1 = random.nextInt(10);
        int digit2 = random.nextInt(10);
        int digit3 = random.nextInt(10);
        int digit4 = random.nextInt(10);
        int digit5 = random.nextInt(10);
        // Example: with index 2 and digits 4, 0, 7, 1, 9, the result is the leading text,
        // prefixes[2], 4, the middle text, then 0719.
        String result = TextHelper.lookupPair("", "") + prefixes[index] + digit1 + TextHelper.lookupPair("", "") + digit2 + digit3 + digit4 + digit5;
        return result;
    }

    public static String buildJoinedText() {
        OrderList items = ProductManager.getInstance().getProductsByIds(idList);
        String info = "";
        // The separator is placed before every name except the one at index 0, and null orders add
        // nothing.
        for (int i = 0, total = items.size(); i < total; i++) {
            Order order = items.get(i);
            if (order != null) {
                String name = order.getString(TextHelper.lookupPair("", ""));
                if (i == 0) info = name;
                else info += TextHelper.lookupPair("", "") + name;
            }
        }
        return info;
    }

    public static List<String> buildRandomTexts() {
        List<String> texts = new ArrayList<>();
        OrderList items = getItems();
        // Returns an empty list when there are no orders or none is flagged; otherwise exactly ten
        // strings are built, each around one randomly chosen flagged order.
        if (items.size() < 1) return texts;
        OrderList flagged = new OrderList();
        for (int i = 0, total = items.size(); i < total; i++) {
            Order orderItem = items.get(i);
            if (orderItem != null)
                if (orderItem.getInt(TextHelper.lookupPair("", "")) == 1) flagged.add(orderItem);

        }
        if (flagged.size() < 1) return texts;
        Random random = new Random();
        for (int round = 0, count = 10; round < count; round++) {
            StringBuilder builder = new StringBuilder();
            builder.append(TextHelper.lookupPair("", ""));
            builder.append(randomCode());
            int index = random.nextInt(flagged.size());
            Order orderItem = null;
            if (index >= 0 && index < flagged.size()) orderItem = flagged.get(index);
            builder.append(TextHelper.lookupPair("", ""));
            // A coin flip picks which of two branches appends the order's string field and the
            // fixed text after it.
            if (random.nextInt(2) == 0) {
                if (orderItem != null)
                    builder.append(orderItem.getString(TextHelper.lookupPair("", "")));
                builder.append(TextHelper.lookupPair("", ""));
            } else {
                if (orderItem != null)
                    builder.append(orderItem.getString(TextHelper.lookupPair("", "")));
                builder.append(TextHelper.lookupPair("", ""));
            }

            String[] suffixes = {TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "")};
            // One of ten suffixes is picked at random, and the order's localized name from
            // ProductManager ends the string.
            builder.append(suffixes[random.nextInt(10)]);
            builder.append(TextHelper.lookupPair("", ""));
            if (orderItem != null)
                builder.append(ProductManager.getInstance().getLocalizedName(orderItem));
            texts.add(builder.toString());
        }
        return texts;
    }

    public static String joinItemNames() {
        OrderList items = ProductManager.getInstance().getProductsByIds(idList);
        String text = "";
        // Joins names in the same manner as buildJoinedText: a separator before each name after
        // index 0, with null orders skipped.
        for (int i = 0; i < items.size(); i++) {
            Order order = items.get(i);
            if (order != null) {
                String name = order.getString(TextHelper.lookupPair("", ""));
                if (i == 0)
                    text = name;
                else
                    text = text + TextHelper.lookupPair("", "") + name;
            }
        }
        return text;
    }

    public static ArrayList<Integer> getIdList() {
        // Returns what ProductManager.mergeListIds builds from the current ids, not idList itself.
        return ProductManager.getInstance().mergeListIds(idList);
    }
}
