/*
 * Opens the chat detail screen for a group, passing an Order of page parameters that holds the id,
 * parsed to an int through NumberUtils.parseIntSafe, and the name as a string.
 */
package navigation;

import android.app.Activity;

import com.base.common.ActivityManager;

import app.util.number.NumberUtils;
import app.util4.TextHelper;
import model.Order;

/**
 * 打开群聊页：群号与群名放进页面参数；joined 为 true 时已在群里，进入后直接连上聊天。
 */
public class ChatNavigator {

    public static void openChat(Activity activity, String id, String name, boolean joined) {
        Order chat = new Order();
        chat.putInt(TextHelper.lookupPair("", ""), NumberUtils.parseIntSafe(id));
        chat.putString(TextHelper.lookupPair("", ""), name);
        // The joined key is added only when true, so an absent key means not joined.
        if (joined) {
            chat.putBoolean(TextHelper.lookupPair("", ""), true);
        }
        ActivityManager.showChatDetailActivity(activity, chat);
    }
}
