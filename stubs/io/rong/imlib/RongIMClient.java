package io.rong.imlib;

import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.RemoteHistoryMsgOption;
import io.rong.message.RecallNotificationMessage;

/**
 * Stand-in for the RongCloud IM SDK (io.rong, not served here): only the members the app calls. There is no IM server: connecting, sending and history requests report an error.
 */
public class RongIMClient {

    public static final RongIMClient instance = new RongIMClient();
    public static OnRecallMessageListener recallListener;

    public enum ErrorCode {
        NET_UNAVAILABLE(-1, "no IM server");

        public final int code;
        public final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotification);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public static RongIMClient getInstance() {
        return instance;
    }

    public static void setOnRecallMessageListener(OnRecallMessageListener listener) {
        recallListener = listener;
    }

    public void cancelSDKHeartBeat() {
    }

    /**
     * This calls onError at once and never calls onAttached, which the real client calls first,
     * once the message is stored locally.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        callback.onError(message, ErrorCode.NET_UNAVAILABLE);
    }

    public void sendMediaMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMediaMessageCallback callback) {
        callback.onError(message, ErrorCode.NET_UNAVAILABLE);
    }

    public void getRemoteHistoryMessages(Conversation.ConversationType type, String targetId, RemoteHistoryMsgOption option,
                                         ResultCallback<List<Message>> callback) {
        callback.onError(ErrorCode.NET_UNAVAILABLE);
    }
}
