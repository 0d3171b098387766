/*
 * Time-based query request: putParams writes ctime as a decimal string under a key from
 * TextHelper.lookupPair, so setCtime must come before the params are built, or 0 is sent.
 */
package despite.tale.straight.give;

import java.util.HashMap;

import app.util4.TextHelper;
import card.find.genetic.hot.BaseRequest;

/**
 * 按时间查询的请求。
 */
public class TimeStatRequest extends BaseRequest {
    public long ctime;

    @Override
    public void putParams(HashMap<String, String> params) {
        params.put(TextHelper.lookupPair("", ""), String.valueOf(ctime));
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
}
