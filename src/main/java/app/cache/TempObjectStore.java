/*
 * Keeps objects in one process-wide static map keyed by strings, so code can pass an object to
 * other code by handing over only its key. save makes a random UUID key and stores through put,
 * which creates the map on the first insert. get reads an entry and leaves it in place, take reads
 * it and removes it, and remove just drops it. Before any put, or with a null or unknown key,
 * every read returns null instead of failing.
 */
package app.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.log2.Logger2;
import app.util4.TextHelper;

public class TempObjectStore {
    public static final String keyPrefix = TextHelper.lookupPair("",
            "")
            + UUID.randomUUID().toString() + TextHelper.lookupPair("", "");
    /**
     * Stays null until the first successful put, which is why each accessor checks it before use.
     */
    public static Map<String, Object> store = null;

    public static Object get(String str) {
        if (!(store == null || str == null || !store.containsKey(str))) {
            return store.get(str);
        }
        return null;
    }

    public static String save(Object obj) {
        if (obj == null) {
            // A null object is never stored, and the caller gets an empty string in place of a
            // key.
            return "";
        }
        String uuid = UUID.randomUUID().toString();
        put(uuid, obj);
        return uuid;
    }

    public static Object take(String str) {
        if (store == null || str == null || !store.containsKey(str)) {
            return null;
        }
        Object obj = store.get(str);
        store.remove(str);
        return obj;
    }

    public static void remove(String str) {
        if (store != null && str != null && store.containsKey(str)) {
            store.remove(str);
        }
    }

    public static void put(String str, Object obj) {
        // A null key or null object is silently ignored, so no entry is ever created for either.
        if (str != null && obj != null) {
            Logger2.d(TextHelper.lookupPair("", "") + str);
            if(store == null){
                store = new HashMap<>();
            }
            store.put(str, obj);
        }
    }
}
