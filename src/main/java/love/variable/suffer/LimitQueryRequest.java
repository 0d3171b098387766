/*
 * Builds the parameter map for a query request carrying a ctime value, a limit and an optional
 * types string. Callers set the fields through the setters, then putParams writes them as strings
 * under looked-up keys.
 */
package love.variable.suffer;

import android.text.TextUtils;

import app.util4.TextHelper;

import card.find.genetic.hot.BaseRequest;

import java.util.HashMap;

public class LimitQueryRequest extends BaseRequest {

    public long ctime;
    public int limit;
    public String types;

    /**
     * Adds the request parameters; types only when set.
     * @param map
     */
    @Override
    public void putParams(HashMap<String, String> map) {
        map.put(TextHelper.lookupPair("", ""), String.valueOf(ctime));
        // An empty or null types adds no entry, while ctime and limit are always written, as "0"
        // when never set.
        if (!TextUtils.isEmpty(types))
            map.put(TextHelper.lookupPair("", ""), String.valueOf(types));
        map.put(TextHelper.lookupPair("", ""), String.valueOf(limit));
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setTypes(String types) {
        this.types = types;
    }
}
