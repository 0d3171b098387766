/*
 * Builds preset prompt dialogs on BaseActionDialog. Static factories fill in the title, message,
 * button texts and click callback, record the dialog in BaseActionDialog.current and return it.
 * Most return it unshown, so callers must call show(); showNetworkErrorDialog and
 * showContactDialog show it at once. The stored fields are read later in onContentInflated, which
 * binds the text, title and divider visibility, compact truncation and the close icon. Some
 * presets run app-wide actions on the positive button: clearing the cache, a delayed app exit and
 * logout.
 */
package dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import bus.MessageBus;
import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.dialog2.BaseActionDialog;
import app.session.AccountSession;
import app.settings.SettingsPresenter;
import app.util4.TextHelper;

import account.ConfigCenter;
import account.ContextResolver;

import base.BaseActivity;

import hyh.ph.bn.R;

import callback.DialogClickListener;

import love.sufficient.suffer.RecentlyPlantActivity;
import love.variable.suffer.ApkDownloadService;

import screen.ScreenUtils;
import trade.TradeService;

import java.util.Timer;
import java.util.TimerTask;

import obletra.girdler.TermCrash;

/**
 * 统一的dialog
 */
public class AppDialog extends BaseActionDialog{
    /**
     * Empty by default; factories leave them untouched for null or empty input, and
     * onContentInflated then hides the title and divider.
     */
    public String title = "";
    public String message = "";
    public boolean showClose = false;

    public int gravity = Gravity.CENTER;
    /**
     * Read only in onContentInflated, where it caps the message at 4 lines and the title at one,
     * both ellipsized at the end.
     */
    public boolean compact = false; // 紧凑模式
    /**
     * Assigned only in onContentInflated, so it is null until the content is inflated.
     */
    public TextView actionCheckView;
    public AppDialog(Context context) {
        super(context);
    }

    /**
     * 清理缓存
     */
    public static AppDialog showCacheDialog(final BaseActivity activity) {
        // On the positive button this clears the trade cache, shows a success toast when an
        // activity was given, and resets two boolean settings to false; other actions do nothing.
        AppDialog dialog = createSimpleDialog(activity, MainApplication.getAppString(R.string.system_cache_dialog_content), new DialogClickListener() {
            @Override
            public void onButtonClick(int action) {
                if (action == R.id.action_btn_pos) {
                    // 清理
                    TradeService.getInstance().clearCache();
                    if (activity != null) {
                        activity.showToastPopWindow(MainApplication.getAppString(R.string.system_cache_success_msg));
                    }
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), false);
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), false);
                }
            }
        });
        BaseActionDialog.current = dialog;
        return dialog;
    }

    /**
     * 退出应用
     */
    public static AppDialog showExitDialog(final Activity activity) {
        // On the positive button this calls onAppExit at once, then runs the teardown 200 ms later
        // on a Timer thread. The teardown is handed back to the UI thread with runOnUiThread,
        // because it starts and finishes activities.
        AppDialog dialog = createSimpleDialog(activity, MainApplication.getAppString(R.string.exit_dialog_content), new DialogClickListener() {
            @Override
            public void onButtonClick(int action) {
                if (action == R.id.action_btn_pos) {
                    // 退出
                    TradeService.getInstance().onAppExit();
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 取消行情订阅
                                    TermCrash.instance().unsubscribe();
                                    // 设app为退出状态
                                    MainApplication.getApp().shotDownBackground(activity);
                                    // An extra intent is launched only when another package was
                                    // resolved; its action, data and extra all come from
                                    // TextHelper.lookupPair.
                                    if (ContextResolver.getInstance().isResolvedOtherPackage()) {
                                        Intent intent = new Intent(TextHelper.lookupPair("", ""), Uri.parse(TextHelper.lookupPair("", "")));
                                        intent.putExtra(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                        activity.startActivity(intent);
                                    }
                                    //  根据正在下载的app状态判断是结束进程还是服务
                                    if (ApkDownloadService.downloading) {
                                        // 正在下载
                                        AppActivities.getSingleton().finishAllActivities();
                                        // While an APK download is in progress, activities are
                                        // finished but the process and the download service are
                                        // left running.
                                        AppActivities.getSingleton().popAllActivityExceptOne(null);
                                    } else {
                                        if (ApkDownloadService.running) {
                                            // 停止下载服务
                                            MainApplication.getApp().stopService(new Intent(MainApplication.getApp(), ApkDownloadService.class));
                                        }
                                        // Otherwise the download service is stopped if it is
                                        // running, activities are popped and the process is
                                        // killed.
                                        AppActivities.getSingleton().popAllActivityExceptOne(null);
                                        // 完全退出app
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                }
                            });
                        }
                    }, 200);
                }
            }
        });

        BaseActionDialog.current = dialog;
        return dialog;
    }

    /** 退出应用的弹窗，先不显示 */
    public static AppDialog createExitDialog(Activity activity) {
        // Delegates unchanged, so like showExitDialog it returns the dialog without showing it.
        return showExitDialog(activity);
    }

    /**
     * 退出登录
     */
    public static AppDialog showQuitDialog(final Activity activity) {
        AppDialog dialog = createSimpleDialog(activity,  MainApplication.getAppString(R.string.exit_dialog_title_quit), new DialogClickListener() {
            @Override
            public void onButtonClick(int action) {
                if (action == R.id.action_btn_pos) {
                    // Logs out first. With config flag 3 on, it then finishes this activity and,
                    // on a later main-looper turn, switches the stored quote activity to its quote
                    // tab; with the flag off, it posts a bus event carrying TRUE.
                    AccountSession.logoutWithFlag(activity, false);
                    // The key is the simple class name plus TermCrash.mainNum; the entry may be
                    // absent, which is why the posted runnable checks for null.
                    final RecentlyPlantActivity quoteActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                    if (ConfigCenter.getInstance().isConfigFlag3()) {
                        activity.finish();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (quoteActivity != null) {
                                    quoteActivity.showQuoteTab();
                                }
                            }
                        });
                    } else {
                        MessageBus.getInstance().post(TextHelper.lookupPair("", ""), Boolean.TRUE);
                    }
                }
            }
        });
        BaseActionDialog.current = dialog;
        return dialog;
    }

    /**
     * 网络错误 -> 网络设置页
     */
    public static void showNetworkErrorDialog(final BaseActivity activity, String content) {
        // Shown immediately. The positive button opens network settings; any other reported
        // action, including the close icon, runs the contact-us permission check.
        createDialog(activity, "", content,
                MainApplication.getAppString(R.string.app_network_btn4),// 去网络设置
                MainApplication.getAppString(R.string.dialog_to_btn_contact_2),
                new DialogClickListener() {
                    @Override
                    public void onButtonClick(int action) {
                        if (action == R.id.action_btn_pos) {
                            // 去网络设置
                            ActivityManager.showNetworkActivity(activity);
                        } else {
                            // 去联系我们
                            new SettingsPresenter().checkPermissionsOnStart(activity);
                        }
                    }
                }).show();
    }

    /**
     * 不含标题的提示弹窗
     */
    public static AppDialog createSimpleDialog(Activity activity, String content, DialogClickListener clickCallback) {
        // Passes empty title and button texts, so createDialog sets none of them.
        return createDialog(activity, "", content, "", "", clickCallback);
    }

    /**
     * 带标题无确定按钮的提示弹窗
     */
    public static AppDialog createDialogWithTitle(Activity activity, String title, String content, DialogClickListener clickCallback) {
        return createDialog(activity, title, content, "", "", clickCallback);
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    /**
     * Null or empty strings are skipped, leaving the field defaults in place; the callback is set
     * only when it is non-null.
     */
    public static AppDialog createDialog(Activity activity, String title, String message,
                                         String positiveText, String negativeText, DialogClickListener clickCallback) {
        AppDialog dialog = new AppDialog(activity);
        dialog.contentLayoutRes = R.layout.dialog_action_content;
        if (clickCallback != null) {
            dialog.setClickCallback(clickCallback);
        }
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (message != null && !"".equals(message)) {
            dialog.message = message;
        }
        if (positiveText != null && !"".equals(positiveText)) {
            dialog.setPositive(positiveText, true);
        }
        if (negativeText != null && !"".equals(negativeText)) {
            dialog.setNegative(negativeText, true);
        }
        //设置左右边距
        int lrPadding = (ScreenUtils.getInstance().getScreenWidth(activity) - (int) (ScreenUtils.getInstance().getDensity(activity) * 280)) / 2;
        // Centers a content area 280 dp wide. For a 1080 px screen at density 3: (1080 - 840) / 2
        // = 120 px on each side.
        dialog.setPadding2(lrPadding, 0, lrPadding, 0);
        // Each factory records its dialog in the shared BaseActionDialog.current, replacing the
        // previous one.
        BaseActionDialog.current = dialog;
        return dialog;
    }

    public static AppDialog createDialogWithCompact(Activity activity, boolean isCompact, String title, String message,
                                                    String positiveText, String negativeText, DialogClickListener clickCallback) {
        AppDialog dialog = new AppDialog(activity);
        dialog.contentLayoutRes = R.layout.dialog_action_content;
        // Same as createDialog except for the compact flag, which onContentInflated uses for
        // truncation.
        dialog.compact = isCompact;
        if (clickCallback != null) {
            dialog.setClickCallback(clickCallback);
        }
        if (title != null && !title.equals("")) {
            dialog.title = title;
        }
        if (message != null && !"".equals(message)) {
            dialog.message = message;
        }
        if (positiveText != null && !"".equals(positiveText)) {
            dialog.setPositive(positiveText, true);
        }
        if (negativeText != null && !"".equals(negativeText)) {
            dialog.setNegative(negativeText, true);
        }
        //设置左右边距
        int lrPadding = (ScreenUtils.getInstance().getScreenWidth(activity) - (int) (ScreenUtils.getInstance().getDensity(activity) * 280)) / 2;
        dialog.setPadding2(lrPadding, 0, lrPadding, 0);
        BaseActionDialog.current = dialog;
        return dialog;
    }

    /**
     * 根据资源id生成dialog
     */
    public static AppDialog createDialogFromResIds(Activity activity, int contentResId, int leftTextResID, int rightTextResID, DialogClickListener clickCallback) {
        // A resource id of 0 maps to an empty string, which createDialog then skips. The left text
        // becomes the positive button and the right text the negative one.
        return createDialog(activity, "", (0 != contentResId) ? MainApplication.getAppString(contentResId) : "", (0 != leftTextResID) ? MainApplication.getAppString(leftTextResID) : "", (0 != rightTextResID) ? MainApplication.getAppString(rightTextResID) : "", clickCallback);
    }

    public static AppDialog createDialog(Activity activity, int contentResId, int leftTextResID, int rightTextResID, DialogClickListener clickCallback) {
        return createDialogFromResIds(activity, contentResId, leftTextResID, rightTextResID, clickCallback);
    }

    /** 只留确定按钮 */
    public void showSingleButton() {
        // Hides only the negative button and does nothing while negativeButton is still null.
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 联系我们
     */
    public static void showContactDialog(final Activity activity, String content) {
        // The positive button runs the contact-us permission check; other actions are ignored
        // here.
        BaseActionDialog.current = createDialog(activity, "", content,
                MainApplication.getAppString(R.string.dialog_to_btn_contact_2),
                MainApplication.getAppString(R.string.brand_login),
                new DialogClickListener() {
                    @Override
                    public void onButtonClick(int action) {
                        if (action == R.id.action_btn_pos) {
                            // 联系我们
                            new SettingsPresenter().checkPermissionsOnStart(activity);
                        }
                    }
                });
        BaseActionDialog.current.show();
    }


    @Override
    public void onContentInflated(View contentView) {
        // Fields are read here, so title, message, gravity, compact and showClose must be set
        // before the content is inflated.
        TextView contentView1 = ((TextView) contentView.findViewById(R.id.dialog_content_text));
        TextView titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.icon_view_close);
        View dividerView = contentView.findViewById(R.id.divider_view);
        actionCheckView = contentView.findViewById(R.id.tv_action_check);

        if (contentView1 != null) {
            contentView1.setText(message);
            contentView1.setGravity(gravity);
            // 紧凑模式
            if (compact) {
                contentView1.setMaxLines(4);
                contentView1.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        if (titleView != null) {
            if (title != null && title.length() > 0) {
                titleView.setText(title);
                // 紧凑模式
                if (compact) {
                    // 最多一行 省略号截断
                    titleView.setLines(1);
                    titleView.setEllipsize(TextUtils.TruncateAt.END);
                }
                titleView.setVisibility(View.VISIBLE);
                // 如果message内容为空只显示title 去掉分割线
                if (message != null && message.length() > 0) {
                    // The divider sits between title and message, so it is shown only when both
                    // are non-empty.
                    dividerView.setVisibility(View.VISIBLE);
                } else {
                    dividerView.setVisibility(View.GONE);
                }
            } else {
                titleView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }

        if (ivClose != null) {
            ivClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        }

        positiveButton.setOnClickListener(this);

        negativeButton.setOnClickListener(this);

        // Reports R.id.icon_view_close to the callback before dismissing, so a callback's else
        // branch also runs for it, as in showNetworkErrorDialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCallback.onButtonClick(R.id.icon_view_close);
                // 统一dismiss
                dismiss();
            }
        });
    }

    @Override
    public void initContent() {
        // Defaults for every instance: the shared content layout with both buttons enabled.
        contentLayoutRes = R.layout.dialog_action_content;
        showPositive = true;
        showNegative = true;
    }

    public TextView showActionCheck() {
        // actionCheckView is set only in onContentInflated, so this must be called after the
        // content exists.
        actionCheckView.setVisibility(View.VISIBLE);
        return actionCheckView;
    }
}
