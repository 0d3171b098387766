package all.ought.deputy.apart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;
import com.libs.base.PermissionUtil;

import app.bus.EventBus;
import app.login2.LoginPresenter;
import app.util4.TextHelper;
import push.PushDispatcher;
import base.BaseActivity;
import permission.PermissionChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles JPush callbacks. A custom message can post an event, shows an in-app notification and
 * refreshes the message count. A notification that is opened sends its parsed extras and a chosen
 * target to ActivityManager.NotificOpen. A notification that arrives may bump a stored counter,
 * refreshes the count and may ask for a permission. Alias, tag, tag-check and mobile-number
 * results go to PushDispatcher before the base class runs. The other callbacks only log. All keys
 * and literals come from TextHelper.lookupPair.
 */
public class ObjectIntentionReceiver extends JPushMessageReceiver {

    /**
     * Worked out once, when the class loads, and shared by every log call below.
     */
    public static final String TAG = TextHelper.lookupPair("", "");

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, TextHelper.lookupPair("", "") + customMessage);
        // The message is also logged before processing, so it shows in the log even when
        // processCustomMessage drops it.
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, TextHelper.lookupPair("", "") + notificationMessage);

        //打开自定义的Activity
        String target = TextHelper.lookupPair("", "");
        // new JSONObject throws if the extras are null or not JSON. The catch then skips
        // NotificOpen entirely, so nothing is opened for that tap.
        try {
            String notificationExtras = notificationMessage.notificationExtras;
            JSONObject obj = new JSONObject(notificationExtras);
            // isNull runs first so getString cannot throw on a missing key. isNull is also true
            // for an explicit JSON null. When the check fails, target keeps its default.
            if(!obj.isNull(TextHelper.lookupPair("", "")) && obj.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))){
                target = TextHelper.lookupPair("", "");
            }
            // Receives the whole parsed object as well as the target, so extra keys still reach
            // the handler.
            ActivityManager.NotificOpen(context, target, obj);
        }  catch (Exception e) {
            // malformed extras are ignored
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, TextHelper.lookupPair("", "") + notificationMessage);

        try {
            String notificationExtras = notificationMessage.notificationExtras;
            JSONObject obj = new JSONObject(notificationExtras);
            if(!obj.isNull(TextHelper.lookupPair("", "")) && obj.getString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))){
                // Read-then-write increment: a stored count of 3 is saved back as 4. It only
                // happens when the extras key matches.
                int count = GTConfig.instance().getNotifiCount(TextHelper.lookupPair("", ""));
                GTConfig.instance().saveMyMessage(TextHelper.lookupPair("", ""), count+1);
            }

        }  catch (Exception e) {
            // malformed extras are ignored
        }

        // currentActivity can be null when no activity is in the foreground; the message-count
        // reload is skipped then.
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity != null) {
            LoginPresenter helper = new LoginPresenter(activity);
            helper.loadMessageCount();
        }

        // Runs whether or not activity is null. Request code 6 and both callbacks are empty, so
        // the result of the request is not acted on here.
        if (!PermissionChecker.hasPermission(activity)) {
            PermissionUtil permissionUtil = new PermissionUtil();
            permissionUtil.requestPermission(activity, TextHelper.lookupPair("", ""), 6, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                }
            });
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, TextHelper.lookupPair("", ""));
        // A null extra means the clicked action carries no value, and the method returns after
        // logging.
        String nActionExtra = intent.getExtras().getString(TextHelper.lookupPair("", ""));

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, TextHelper.lookupPair("", ""));
            return;
        }
        // Each branch only logs; no action is taken for any value.
        if (nActionExtra.equals(TextHelper.lookupPair("", ""))) {
            Log.e(TAG, TextHelper.lookupPair(
                    "",
                    ""));
        } else if (nActionExtra.equals(TextHelper.lookupPair("", ""))) {
            Log.e(TAG, TextHelper.lookupPair(
                    "",
                    ""));
        } else if (nActionExtra.equals(TextHelper.lookupPair("", ""))) {
            Log.e(TAG, TextHelper.lookupPair("",
                    ""));
        } else {
            Log.e(TAG, TextHelper.lookupPair("",
                    ""));
        }
    }

    /**
     * This callback, and dismiss, register and connected below, only log their arguments.
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, TextHelper.lookupPair("", "") + cmdMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, TextHelper.lookupPair("", "") + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, TextHelper.lookupPair("", "") + registrationId);

    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, TextHelper.lookupPair("", "") + isConnected);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // App handling runs before the base implementation, so PushDispatcher sees the result
        // first.
        PushDispatcher.getInstance().handleAliasResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushDispatcher.getInstance().handleTagResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushDispatcher.getInstance().handleCheckTagResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        PushDispatcher.getInstance().handleMobileNumberResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /**
     * Does nothing unless the foreground activity is a BaseActivity, so a custom message that
     * arrives with no such activity is dropped.
     */
    private void processCustomMessage(final Context context, CustomMessage message) {
        Activity activity = AppActivities.getSingleton().currentActivity();
        if (activity instanceof BaseActivity) {
            final String extra = message.extra;
            final String title = message.title;
            final String content = message.message;
            try {
                // A parse failure is only printed. The notification and the count refresh below
                // still run, because they come after the try.
                JSONObject obj = new JSONObject(extra);
                if(!obj.isNull(TextHelper.lookupPair("", "")) && obj.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))){
                    EventBus eventBus = EventBus.getInstance();
                    // Posts an empty Bundle, so subscribers get only the event key.
                    eventBus.post(TextHelper.lookupPair("", ""), new Bundle());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // runOnUiThread runs the code at once when already on the UI thread and otherwise
            // posts it there. showNotification needs the UI thread because it touches views.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    ((BaseActivity) activity).showNotification(title, content, extra);
                }
            });

            // Runs on the calling thread, right after the notification is queued, not after it is
            // shown.
            LoginPresenter helper = new LoginPresenter(activity);
            helper.loadMessageCount();
        }
    }

}
