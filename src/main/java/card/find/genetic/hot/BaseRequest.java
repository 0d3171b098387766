/*
 * Base for request parameter builders. toParams makes a fresh map and passes it through three
 * empty hooks in fixed order: putParams, then fillParams, then addParams. A later hook therefore
 * overwrites an earlier hook's value for the same key.
 */
package card.find.genetic.hot;

import java.util.HashMap;

/**
 * 请求参数的基类：子类在 putParams / fillParams / addParams 中放入自己的参数，toParams 得到参数表。
 */
public class BaseRequest {

    public void putParams(HashMap<String, String> params) {
    }

    public void fillParams(HashMap<String, String> params) {
    }

    public void addParams(HashMap<String, String> params) {
    }

    public HashMap<String, String> toParams() {
        HashMap<String, String> params = new HashMap<>();
        putParams(params);
        fillParams(params);
        addParams(params);
        return params;
    }
}
