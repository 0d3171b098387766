/*
 * putParams copies name and content into the request parameter map under keys from
 * TextHelper.lookupPair. Call both setters first, since unset fields go in as null.
 */
package love.variable;

import java.util.HashMap;

import app.util4.TextHelper;
import card.find.genetic.hot.BaseRequest;

/**
 * 提交用户标签的请求：用户名与内容。
 */
public class TagRequest extends BaseRequest {
    public String name;
    public String content;

    @Override
    public void putParams(HashMap<String, String> params) {
        params.put(TextHelper.lookupPair("", ""), name);
        params.put(TextHelper.lookupPair("", ""), content);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
