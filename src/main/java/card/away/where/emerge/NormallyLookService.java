/*
 * Foreground service that keeps a single floating window open or closed; the window is a
 * ZallaBexFragment built on the application context. start launches the service, and onCreate
 * posts the foreground notification on Android O and later. onCreate then subscribes to Boolean
 * events on an EventBus key and applies a saved preference. True goes through showIfPermitted,
 * which needs a current activity and overlay permission, and false goes through dismissWindow. The
 * static showing and active flags are read by callers and reset in onDestroy, which also disposes
 * the subscription.
 */
package card.away.where.emerge;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.RequiresApi;

import com.base.common.BuildConfig_;
import com.libs.base.AppActivities;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.bus.EventBus;
import app.core.MainApplication;
import prefs.PreferenceStore;
import zallabex.ZallaBexFragment;

import recording.contribution.force.birth.FormerVariousActivity;

import app.util4.TextHelper;

/**
 * 前台服务，负责全局浮窗的显示与关闭
 */

public class NormallyLookService extends Service {

    public Notification notification;
    public ZallaBexFragment floatWindow;
    /**
     * Notification channel id, used both for the channel created in onCreate and for the
     * notification builder, so the notification posts to that channel.
     */
    public static final String CHANNEL_ID = TextHelper.lookupPair("", "");
    /**
     * True once showIfPermitted has shown a window and until dismissWindow or onDestroy clears it;
     * start and stop read it to decide whether to act.
     */
    public static boolean showing = false;
    public static boolean active = false;
    public Disposable subscription;

    public static void start(Context context) {
        // While the window is showing, start does nothing, so repeated calls do not relaunch the
        // service.
        if (showing) return;
        Intent intent = new Intent(context, NormallyLookService.class);
        try {
            // From Android O a start must use startForegroundService, which is why onCreate calls
            // startForeground; any exception from starting is swallowed and the service then does
            // not run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
        }
    }

    public static void stop(Context context) {
        // stop acts only while the window is showing; a running service with a hidden window is
        // left running.
        if (!showing) {
            return;
        }
        active = false;
        context.stopService(new Intent(context, NormallyLookService.class));
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) MainApplication.getApp()
                .getSystemService(TextHelper.lookupPair("", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    BuildConfig_.APPNAME,
                    NotificationManager.IMPORTANCE_LOW);//设置通知级别为低
            notificationManager.createNotificationChannel(channel);
            Notification.Builder builder = new Notification.Builder(this.getApplicationContext(), CHANNEL_ID);
            notification = builder.build();
            // Below Android O no channel or notification is made and the service runs as a plain
            // started service.
            startForeground(1, notification);
        }
        active = true;
        subscription = EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShow) {
                        // A null Boolean throws on unboxing and, like any other failure here, is
                        // only printed by the catch.
                        try {
                            if (isShow) {
                                showIfPermitted();
                            } else {
                                dismissWindow();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        // The saved preference, false by default, sets the initial state before any event arrives.
        boolean isShowFloatOnBackground = PreferenceStore.getInstance().getBoolean(TextHelper.lookupPair("", ""), false);
        if (isShowFloatOnBackground) {
            showIfPermitted();
        } else {
            dismissWindow();
        }
    }

    /**
     * 显示浮窗入口
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void showIfPermitted() {
        Activity topActivity = AppActivities.getSingleton().currentActivity();
        // With no current activity nothing happens and showing keeps its old value.
        if (topActivity != null) {
            if (FormerVariousActivity.canDrawOverlay(topActivity)) {
                showWindow();
                showing = true;
            } else {
                // Without overlay permission the preference is written to false, so the next
                // onCreate dismisses instead of trying again.
                PreferenceStore.getInstance().putBoolean(TextHelper.lookupPair("", ""), false);
            }
        }
    }

    public void dismissWindow() {
        if (floatWindow != null) {
            floatWindow.destroy();
            floatWindow = null;
        }
        showing = false;
    }

    public final void showWindow() {
        // Destroying any existing window first keeps at most one window alive, even when true
        // events repeat.
        if (floatWindow!=null){
            floatWindow.destroy();
            floatWindow = null;
        }
        floatWindow = new ZallaBexFragment(MainApplication.getApp());
        floatWindow.show();
    }

    @Override
    public void onDestroy() {
        if (floatWindow != null) {
            floatWindow.destroy();
            floatWindow = null;
        }
        // Disposing stops further events from calling into the destroyed service.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        showing = false;
        active = false;
        super.onDestroy();
    }
}
