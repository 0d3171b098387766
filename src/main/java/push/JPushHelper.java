/*
 * Forwards alias and tag settings to JPush for requests whose action is ACTION_SET; any other
 * action or a null request does nothing. The caller supplies the sequence number, which both calls
 * share.
 */
package push;

import android.content.Context;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的别名与标签设置，每次操作带一个递增的序号
 */
public class JPushHelper {
    /** 操作类型：设置 */
    public static final int ACTION_SET = 2;
    public static int sequence = 1;
    private static JPushHelper instance;

    public static synchronized JPushHelper getInstance() {
        if (instance == null) {
            instance = new JPushHelper();
        }
        return instance;
    }

    public void sendAction(Context context, int sequence, AliasTagParams params) {
        if (params == null || params.action != ACTION_SET) {
            return;
        }
        if (params.tagsFlag) {
            // Tags are sent only when tagsFlag is true, so an empty or null tag set is still
            // passed through when the flag is on.
            JPushInterface.setTags(context, sequence, params.tags);
        }
        if (params.alias != null) {
            JPushInterface.setAlias(context, sequence, params.alias);
        }
    }

    public static class AliasTagParams {
        public int action;
        public Set<String> tags;
        public boolean tagsFlag;
        public String alias;
    }
}
