/*
 * Wraps the Rong IM client as a lazily created singleton that connects the signed-in user and
 * chats in one group conversation. getInstance creates the instance and registers the connection,
 * receive and recall listeners. ensureConnected drives connection: it fetches the IM token through
 * AccountApi, which then calls connect, or it calls connect directly, and it reports the result
 * through IMCallback. Shared mutable state (token, userId, userName, connected, conversationId,
 * callback) is written by these callbacks and read by sendMessage2 and the listeners. Incoming and
 * recalled messages reach the callback only when they belong to conversationId.
 */
package im;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.libs.base.AppActivities;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.IRongCoreCallback;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.IRongCoreListener;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.push.RongPushClient;

import org.json.JSONObject;

import account.RequestCallback;
import app.account2.AccountApi;
import base.BaseActivity;
import app.core.MainApplication;
import task.TaskExecutor;
import app.util4.TextHelper;

public class IMManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that another thread
     * never sees a half-built instance.
     */
    public static volatile IMManager instance;

    public String logTag = TextHelper.lookupPair("", "");
    /**
     * Empty means no IM token yet; fetchToken clears it before each request and sets it only on a
     * successful response.
     */
    public String token = "";
    public String conversationId = "";
    public String userId = "";
    public String userName = "";

    /**
     * Written by connect's onSuccess and by connectionListener; ensureConnected reads it to decide
     * whether to call connect.
     */
    public boolean connected = false;

    /**
     * Set true once the SDK reports the end of offline sync; nothing in this class sets it back to
     * false.
     */
    public boolean offlineSyncDone = false;

    public AccountApi accountManager;

    /**
     * Only one listener at a time, and setCallback replaces it; every notification first checks it
     * for null.
     */
    public IMCallback callback;

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance and registering listeners twice.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                    instance.registerListeners();
                }
            }
        }
        return instance;
    }

    /**
     * Checks run in order: account token, then IM token, then the connected flag. Only the last
     * case returns true and calls onConnected; the others start async work and return false, so
     * callers must wait for the callback. Example: a signed-in user with no IM token gets false,
     * and later the chain fetchToken, connect, onSuccess fires onConnected.
     */
    public boolean ensureConnected(Context ctx, boolean showUi) {
        // ctx must be a BaseActivity, or this cast throws ClassCastException; fetchToken also
        // casts it to Activity.
        BaseActivity act = (BaseActivity)ctx;
        if (TextUtils.isEmpty(AccountApi.getActiveToken())) {
            Log.d(logTag, TextHelper.lookupPair("", ""));
            if (showUi) {
                act.showToastPopWindow(TextHelper.lookupPair("", ""));
            }
            return false;
        } else if (TextUtils.isEmpty(token)) {
            Log.d(logTag, TextHelper.lookupPair("", ""));
            fetchToken(ctx);
            return false;
        } else if (!connected) {
            Log.d(logTag, TextHelper.lookupPair("", ""));
            connect();
            return false;
        } else {
            if (callback != null) {
                callback.onConnected();
            }
            return true;
        }
    }

    public final void fetchToken(Context ctx) {
        // Cleared first so that until the response arrives ensureConnected treats the token as
        // missing; after onError it stays empty.
        token = "";
        if (accountManager == null) {
            accountManager = new AccountApi(ctx);
        }
        accountManager.loadUserInfo((Activity) ctx,
            new RequestCallback() {
                @Override
                public void onSuccess(Object dataObj) {
                    Log.d(logTag, TextHelper.lookupPair("", ""));
                    JSONObject json = (JSONObject)dataObj;
                    JSONObject dJson = json.optJSONObject(TextHelper.lookupPair("", ""));
                    // Without the nested object no field changes, and neither connect nor any
                    // callback follows.
                    if (dJson != null) {
                        // userId joins two response fields, each followed by a looked-up separator
                        // string.
                        userId = dJson.optString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "") + dJson.optString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "");
                        token = dJson.optString(TextHelper.lookupPair("", ""));
                        userName = dJson.optString(TextHelper.lookupPair("", ""));
                        // Connects with the token just stored; connect reads the token field, so
                        // the order of the assignments above matters.
                        IMManager.reconnect(IMManager.this);
                    }
                }

                @Override
                public void onError(String code, String message) {
                    Log.d(logTag, TextHelper.lookupPair("", "") + code + TextHelper.lookupPair("", "") + message);
                    if (callback != null) {
                        // Code 1 means the token request failed, and connect reports 2 for an IM
                        // connection failure.
                        callback.onConnectError(1);
                    }
                }
            });
    }

    public IRongCoreListener.ConnectionStatusListener connectionListener = new IRongCoreListener.ConnectionStatusListener() {
        @Override
        public void onChanged(IRongCoreListener.ConnectionStatusListener.ConnectionStatus connectionStatus) {
            Log.d(logTag, TextHelper.lookupPair("", "") + connectionStatus.getValue() + TextHelper.lookupPair("", "") + connectionStatus.getMessage());
            // On a rejected token the client disconnects and a new token is fetched through the
            // current activity; if there is no current activity, nothing is fetched.
            if (connectionStatus.getValue() == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT.getValue()) {
                // token incorrect
                RongCoreClient.getInstance().disconnect();
                BaseActivity act = (BaseActivity) AppActivities.getSingleton().currentActivity();
                if (act != null) {
                    IMManager.refreshToken(IMManager.this, act);
                }
            } else if (connectionStatus.getValue() == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.SIGN_OUT.getValue()) {
                // user sign out
                connected = false;
            } else if (connectionStatus.getValue() == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()) {
                // CONNECTING sets the flag as well, so ensureConnected does not start a second
                // connect while one is in progress.
                connected = true;
            } else if (connectionStatus.getValue() == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.CONNECTING.getValue()) {
                connected = true;
            } else if (connectionStatus.getValue() == IRongCoreListener.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE.getValue()) {
                // no action needed
            }
        }
    };

    public final void connect() {
        Log.d(logTag, TextHelper.lookupPair("", ""));
        // Uses the token field as it is now, so fetchToken must have filled it first.
        RongCoreClient.connect(token, new IRongCoreCallback.ConnectCallback() {
            @Override
            public void onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus databaseOpenStatus) {
                Log.d(logTag, TextHelper.lookupPair("", "") + databaseOpenStatus.toString());
            }

            @Override
            public void onSuccess(String s) {
                Log.d(logTag, TextHelper.lookupPair("", "") + s);
                connected = true;
                if (callback != null) {
                    callback.onConnected();
                }
                // stop heart beat
                try {
                    // Any exception here is swallowed so that the push shutdown calls below still
                    // run.
                    RongIMClient.getInstance().cancelSDKHeartBeat();
                } catch (Exception e) {

                }
                // stop heart beat
                RongPushClient.cancelPushHeartBeat(MainApplication.getApp().getApplicationContext());
                // Uses the application context, so the call does not depend on any activity being
                // alive.
                RongPushClient.stopService(MainApplication.getApp().getApplicationContext());
                RongPushClient.stopRongPush(MainApplication.getApp().getApplicationContext());
            }

            @Override
            public void onError(IRongCoreEnum.ConnectionErrorCode e) {
                Log.d(logTag, TextHelper.lookupPair("", "") + e.getValue());
                if (callback != null) {
                    callback.onConnectError(2);
                }
            }
        });

    }

    /**
     * A null img sends txt as a text message; otherwise img is sent as an image message, with the
     * same Uri passed for both arguments. Both kinds go to the GROUP conversation with id
     * conversationId and carry userId and userName as user info, so setConversationId and a
     * successful fetchToken should come first.
     */
    public void sendMessage2(Uri img, String txt) {
        Log.d(logTag, TextHelper.lookupPair("", "") + conversationId);
        Conversation.ConversationType ct = Conversation.ConversationType.GROUP;
        UserInfo userInfo = new UserInfo(userId, userName, null);
        MessageContent msg = null;
        Message m = null;
        if (img == null) {
            msg = TextMessage.obtain(txt);
            msg.setUserInfo(userInfo);
            m = Message.obtain(conversationId, ct, msg);
            RongIMClient.getInstance().sendMessage(m, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    Log.d(logTag, TextHelper.lookupPair("", ""));
                }

                @Override
                public void onSuccess(Message message) {
                    TextMessage m = (TextMessage)message.getContent();
                    Log.d(logTag, TextHelper.lookupPair("", "") + message.getMessageId() + TextHelper.lookupPair("", "") + message.getSentTime() + TextHelper.lookupPair("", "") + m.getContent());
                    UserInfo uInfo = m.getUserInfo();
                    // A successful send is reported only if the returned content still has user
                    // info with a non-empty name; with an empty userName the send succeeds but the
                    // callback is not told.
                    if (callback != null && uInfo != null && !TextUtils.isEmpty(uInfo.getName())) {
                        callback.onMessageSent(message);
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode ret) {
                    Log.d(logTag, TextHelper.lookupPair("", "") + ret.name() + TextHelper.lookupPair("", "") + ret.msg);
                    if (callback != null) {
                        // The callback gets a looked-up string as content, not the text that was
                        // sent.
                        callback.onSendError(TextHelper.lookupPair("", ""), ret);
                    }
                }
            });
        } else {
            msg = ImageMessage.obtain(img, img);
            msg.setUserInfo(userInfo);
            m = Message.obtain(conversationId, ct, msg);
            // The attached, progress and cancel events are ignored; only success and error reach
            // the callback.
            RongIMClient.getInstance().sendMediaMessage(m, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onProgress(Message message, int i) {

                }

                @Override
                public void onSuccess(Message message) {
                    ImageMessage m = (ImageMessage)message.getContent();
                    Log.d(logTag, TextHelper.lookupPair("", "") + message.getMessageId() + TextHelper.lookupPair("", "") + message.getSentTime() + TextHelper.lookupPair("", "") + m.getRemoteUri());
                    UserInfo uInfo = m.getUserInfo();
                    if (callback != null && uInfo != null && !TextUtils.isEmpty(uInfo.getName())) {
                        callback.onMessageSent(message);
                    }
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode ret) {
                    Log.d(logTag, TextHelper.lookupPair("", "") + ret.name() + TextHelper.lookupPair("", "") + ret.msg);
                    if (callback != null) {
                        callback.onSendError(TextHelper.lookupPair("", ""), ret);
                    }
                }

                @Override
                public void onCanceled(Message message) {

                }
            });
        }
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }


    public OnReceiveMessageWrapperListener messageListener = new OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int i, boolean b, boolean b1) {
            Log.d(logTag, TextHelper.lookupPair("", "") + message.getObjectName() + TextHelper.lookupPair("", "") + message.getMessageId() + TextHelper.lookupPair("", "") + i + TextHelper.lookupPair("", "") + b + TextHelper.lookupPair("", "") + b1);
            // These two onReceived overloads only log and return the superclass result; forwarding
            // happens in onReceivedMessage.
            return super.onReceived(message, i, b, b1);
        }

        @Override
        public void onOfflineMessageSyncCompleted() {
            Log.d(logTag, TextHelper.lookupPair("", ""));
            offlineSyncDone = true;
            if (callback != null) { callback.onOfflineSyncCompleted(); }
            super.onOfflineMessageSyncCompleted();
        }

        @Override
        public boolean onReceived(Message message, ReceivedProfile received) {
            Log.d(logTag, TextHelper.lookupPair("", "") + message.getObjectName() + TextHelper.lookupPair("", "") + message.getMessageId() + TextHelper.lookupPair("", "") + message.getSenderUserId() + TextHelper.lookupPair("", "") + message.getSentTime());
            return super.onReceived(message, received);
        }
        @Override
        public void onReceivedMessage(final Message message, final ReceivedProfile received) {
            Log.d(logTag, TextHelper.lookupPair("", "") + message.getObjectName() + TextHelper.lookupPair("", "") + message.getTargetId() + TextHelper.lookupPair("", "") + message.getMessageId() + TextHelper.lookupPair("", "") + message.getSenderUserId() + TextHelper.lookupPair("", "") + message.getSentTime() + TextHelper.lookupPair("", "") + conversationId + TextHelper.lookupPair("", "") + received.isOffline());
            // Only online messages for the current conversationId are forwarded. Offline messages
            // and messages for other groups are logged and dropped.
            if (message.getTargetId().equals(conversationId) && received.isOffline() == false) {
                if (callback != null) {
                    callback.onMessageReceived(message);
                }
            }
        }
    };

    public RongIMClient.OnRecallMessageListener recallListener = new RongIMClient.OnRecallMessageListener() {
        @Override
        public boolean onMessageRecalled(final Message message, final RecallNotificationMessage recallNotification) {
            Log.d(logTag, TextHelper.lookupPair("", "") + message.getObjectName() + TextHelper.lookupPair("", "") + message.getTargetId() + TextHelper.lookupPair("", "") + message.getMessageId() + TextHelper.lookupPair("", "") + message.getSenderUserId() + TextHelper.lookupPair("", "") + message.getSentTime() + TextHelper.lookupPair("", "") + conversationId);
            // A recall reaches the callback only for the current conversation, yet true is
            // returned for every recall.
            if (message.getTargetId().equals(conversationId)) {
                if (callback != null) {
                    callback.onMessageRecalled(message);
                }
            }
            return true;
        }
    };

    public void setCallback(IMCallback callback) {
        this.callback = callback;
    }


    public final void registerListeners() {
        // Registration is handed to TaskExecutor rather than done inline; getInstance calls this
        // once, right after it creates the instance.
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                Log.d(logTag, TextHelper.lookupPair("", ""));
                RongCoreClient.addConnectionStatusListener(connectionListener);
                RongCoreClient.addOnReceiveMessageListener(messageListener);
                RongIMClient.setOnRecallMessageListener(recallListener);
            }
        });
    }

    /**
     * Static forwarders, called from the anonymous listener classes above with IMManager.this.
     */
    public static void refreshToken(IMManager manager, Context ctx) {
        manager.fetchToken(ctx);
    }

    public static void reconnect(IMManager manager) {
        manager.connect();
    }

    /**
     * Implemented by the screen that shows the chat and set with setCallback; the methods may be
     * called from SDK callback threads.
     */
    public interface IMCallback {
        void onSendError(String content, RongIMClient.ErrorCode ret);
        void onMessageRecalled(final Message message);
        void onMessageSent(final Message message);
        void onOfflineSyncCompleted();
        void onConnectError(int type); // 1. token failure, 2. im connect failure
        void onMessageReceived(Message m);
        void onConnected();
    }
}
