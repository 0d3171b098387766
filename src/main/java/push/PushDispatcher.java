/*
 * Shared handler for JPush operation results: each of the four methods logs the message text
 * through Logger2 and ignores the context.
 */
package push;

import android.content.Context;

import app.log2.Logger2;
import cn.jpush.android.api.JPushMessage;

/**
 * 推送别名、标签等操作结果的处理：记日志。
 */
public class PushDispatcher {

    public static final PushDispatcher instance = new PushDispatcher();

    public static PushDispatcher getInstance() {
        return instance;
    }

    public void handleAliasResult(Context context, JPushMessage message) {
        // String.valueOf turns a null message into the text null rather than throwing.
        Logger2.info(String.valueOf(message));
    }

    public void handleTagResult(Context context, JPushMessage message) {
        Logger2.info(String.valueOf(message));
    }

    public void handleCheckTagResult(Context context, JPushMessage message) {
        Logger2.info(String.valueOf(message));
    }

    public void handleMobileNumberResult(Context context, JPushMessage message) {
        Logger2.info(String.valueOf(message));
    }
}
