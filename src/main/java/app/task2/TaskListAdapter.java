/*
 * Renders a list of Order task records in a RecyclerView and turns taps on each row's button into
 * navigation or a server submission. Each row shows a title, description, reward points, a
 * state-styled button and either a progress bar or a countdown, depending on mode. After
 * initItems, a Timer posts message 14 every second to the handler, which calls refreshProgress;
 * that sends payload updates, and bindItemPayload uses them to redraw only the countdown text in
 * mode 1. setTasks fills the list, and release stops the timer and drops the handler.
 */
package app.task2;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import app.ui.BaseRecyclerAdapter;
import app.account2.AccountApi;
import app.activity.task.ActivityTasks;
import app.cache.TempObjectStore;
import app.bus.EventBus;
import app.core.MainApplication;
import strings.StringDecoder;
import account.ConfigCenter;
import account.ResultCallback;

import despite.suit.pack.BarrierCottonActivity;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonUtils;
import click.ClickGuard;
import base.BaseActivity;
import model.Order;
import orders.OrderList;
import dialog.ConfirmDialog;

import obletra.girdler.TermCrash;

/**
 * 任务列表适配器
 */
public class TaskListAdapter extends BaseRecyclerAdapter {
    /**
     * Task that fires once per second. It is replaced on each initItems call and cancelled by
     * stopTimer or release.
     */
    public TimerTask timerTask;
    /**
     * 显示模式，为 1 时显示倒计时
     */
    public int mode = 1;
    /**
     * 定时器，每秒刷新一次
     */
    public Timer timer = new Timer();
    /**
     * 收到刷新消息时更新进度
     */
    public Handler handler = new Handler(new WeakReference<Handler.Callback>(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // Only code 14 triggers work, and that is the code timerTask posts. Because the method
            // returns true, every other code is consumed without any action.
            if (msg.what == 14) {
                refreshProgress();
            }
            return true;
        }
    }).get());
    /**
     * 任务列表
     */
    public OrderList taskList = new OrderList();
    /**
     * The host activity, kept as a Context. Many click paths cast it to BaseActivity or Activity,
     * so the constructor's activity must be a BaseActivity for those paths to work.
     */
    public Context context;

    /**
     * 任务列表适配器
     * @param activity activity
     * @param recyclerView 列表
     * @param mode 显示模式，为 1 时显示倒计时
     */
    public TaskListAdapter(Activity activity, RecyclerView recyclerView, int mode) {
        super(activity, recyclerView);
        this.context = activity;
        this.mode = mode;
    }

    @Override
    public void initItems() {
        // The previous task is cancelled before a new one is created. Without this, repeated
        // initItems calls would stack several per-second refreshes on the same timer.
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's background thread, so it only posts message 14. The
                // adapter work in refreshProgress then runs on the handler's thread.
                handler.sendEmptyMessage(14);
            }
        };
        // After release the timer is null, so the new task is created but never scheduled.
        if (timer != null) {
            // 每隔一秒刷新一次
            timer.schedule(timerTask, 1000, 1000);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_activity_task;
    }

    @Override
    public int getItemCount() {
        return taskList != null ? taskList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return new TaskViewHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Order task = getTask(position);
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        if (task != null) {
            // The plain tag holds the adapter position. TaskViewHolder.onButtonClick reads it back
            // to find the tapped task.
            holder.itemView.setTag(position);
            holder.itemView.setTag(R.id.task_time, viewHolder);
            bindTask(holder, position);
        }
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
        // Only the first payload is read. refreshProgress passes the Order itself as the payload,
        // so a partial rebind updates just the countdown text in mode 1 and leaves the rest of the
        // row untouched.
        Order order = (Order) payloads.get(0);
        if (order != null && mode == 1) {
            bindDescription(holder, order);
        }
    }

    /**
     * Only the task is cancelled; the timer stays alive, so a later initItems can schedule a new
     * task on it.
     */
    public void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // The timer is cancelled and dropped only when a task is also present. Once timer is null,
        // initItems can no longer schedule refreshes.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (handler != null) {
            // Removing queued messages stops a pending message 14 from calling refreshProgress
            // after release.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id changes whenever rows shift.
        return position;
    }

    /**
     * Holds the views of one row and handles its action button. The nested methods each open one
     * destination page or send one request, chosen by the task's decoded state value.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView actionButton;
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public TextView point;
        public TextView status;
        public SeekBar progressBar;
        public View divider;
        public TextView timeText;

        public TaskViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.task_icon);
            title = itemView.findViewById(R.id.task_title);
            subtitle = itemView.findViewById(R.id.task_title2);
            point = itemView.findViewById(R.id.task_point);
            status = itemView.findViewById(R.id.task_statu);
            actionButton = itemView.findViewById(R.id.task_statu_btn);
            progressBar = itemView.findViewById(R.id.task_view_seek);
            divider = itemView.findViewById(R.id.divide);
            timeText = itemView.findViewById(R.id.task_time);
            // The seek bar only displays progress; disabling it keeps the user from dragging it.
            progressBar.setEnabled(false);
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onButtonClick(v);
                }
            });
        }

        public void onButtonClick(View view) {
            // 不允许快速点击
            if (ClickGuard.isFastClick()) {
                return;
            }
            // Reads the position tag written in bindItem. Since every bind rewrites it, the tag
            // reflects the row's latest binding.
            int position = (int) itemView.getTag();
            Order task = getTask(position);
            if (task == null) {
                return;
            }
            // Mode 1 uses the short dispatch table in handleTaskClickSimple; every other mode uses
            // the full table.
            if (mode == 1) {
                handleTaskClickSimple(position, task);
            } else {
                handleTaskClick(position, task);
            }
        }

        /**
         * Dispatches a tap in non-1 modes. Users with account type 0 are sent to register or login
         * first; otherwise a second decoded field chooses between navigation (value 1) and
         * submission (value 2).
         */
        public final void handleTaskClick(int position, Order task) {
            int taskstate = task.getInt(StringDecoder.decode("", ""));
            //未登录直接登录
            if (GTConfig.instance().getAccountType() == 0) {
                //直接注册
                if (taskstate == 2) {
                    // State 2 opens registration; every other state opens login with request code
                    // 202.
                    ActivityManager.showRegister((BaseActivity) context, "");
                } else {
                    ActivityManager.toLoginResult((BaseActivity) context, 202, 2);
                }
                return;
            }
            // This value decides the outcome: 1 navigates, 2 submits, and any other value does
            // nothing.
            int right = task.getInt(StringDecoder.decode("", ""));
            boolean isGoOtherPage = true;
            // Example: right is 1 and taskstate is 20, so openPlantWithCode(2) selects tab "2",
            // and then the activity finishes with result 311.
            if (right == 1) {
                switch (taskstate) {
                    case 3:
                    case 7:
                        openKyc();
                        break;
                    case 4:
                    case 8:
                        openWebPage(taskstate);
                        break;
                    case 5:
                    case 50:
                        openPlantAndClose();
                        break;
                    case 6:
                    case 14:
                    case 59:
                    case 60:
                        showDeposit();
                        // The deposit states open a dialog over the list, so the host activity is
                        // not finished.
                        isGoOtherPage = false;
                        break;
                    case 9:
                    case 20:
                        openPlantWithCode(2);
                        break;
                    case 10:
                    case 19:
                        openPlantWithCode(4);
                        break;
                    case 11:
                    case 23:
                        openPlantWithCode(7);
                        break;
                    case 12:
                    case 21:
                        openPlantWithCode(5);
                        break;
                    case 13:
                    case 15:
                    case 22:
                        openPlantWithCode(6);
                        break;
                    case 16:
                        openWarnPage();
                        break;
                    case 17:
                        openQuoteAdd();
                        break;
                    case 18:
                    case 54:
                        openActiveFriends();
                        break;
                    case 24:
                    case 25:
                    case 52:
                    case 58:
                    case 61:
                    case 62:
                        openPlantWithCode(16);
                        break;
                    case 26:
                        openEmailPage();
                        break;
                    case 27:
                        copyAndOpenLink();
                        break;
                    case 51:
                        openPlantWithParam(StringDecoder.decode("", ""));
                        break;
                    case 53:
                        openRecentlyPlant();
                        break;
                    case 55:
                        openBarrierActivity(StringDecoder.decode("", ""));
                        break;
                    case 56:
                    case 57:
                        openPlantPage(taskstate);
                        break;
                    case 72:
                        openPlantHome();
                        break;
                    // An unmatched state still reaches the finish step below, because
                    // isGoOtherPage stays true.
                    default:
                        break;
                }
                // The result is set before finish so that the calling activity receives 311 in its
                // result callback.
                if (isGoOtherPage) {
                    ((Activity) context).setResult(311);
                    ((Activity) context).finish();
                }
            } else if (right == 2 && (BaseActivity) context != null) {
                // The state value itself is passed as the index to AccountApi.fetchByIndex.
                submitTask(position, task, taskstate);
            }
        }

        /**
         * Dispatches a tap in mode 1. There is no register branch here. State 9 shows the deposit
         * dialog, state 10 selects tab "16", and every other state just finishes with result 311.
         */
        public final void handleTaskClickSimple(int position, Order task) {
            int taskstate = task.getInt(StringDecoder.decode("", ""));
            //未登录直接登录
            if (GTConfig.instance().getAccountType() == 0) {
                ActivityManager.toLoginResult((BaseActivity) context, 202, 2);
                return;
            }
            int right = task.getInt(StringDecoder.decode("", ""));
            boolean isToNext = true;
            if (right == 1) {
                switch (taskstate) {
                    case 9:
                        showDeposit();
                        isToNext = false;
                        break;
                    case 10:
                        openPlantWithCode(16);
                        break;
                    default:
                        break;
                }
                if (isToNext) {
                    ((Activity) context).setResult(311);
                    ((Activity) context).finish();
                }
            } else if (right == 2) {
                // Unlike handleTaskClick, the submission index comes from another decoded field
                // rather than from the state value.
                int stateParam = task.getInt(StringDecoder.decode("", ""));
                if ((BaseActivity) context != null) {
                    submitTask(position, task, stateParam);
                }
            }
        }

        /**
         * Sends the task to AccountApi and updates the row locally when the response qualifies.
         * The loading indicator is shown first and dismissed in both callbacks.
         */
        public final void submitTask(final int position, final Order task, int task4Param) {
            AccountApi accountApi = new AccountApi(context);
            showLoading3();
            accountApi.fetchByIndex(task4Param, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    dismissLoading();
                    if (JsonUtils.isValidJson(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // When a decoded field of the response is non-null, the task is marked
                            // locally and its row redrawn. The raw response is then posted on the
                            // EventBus, and a dialog shows two of the task's strings. Invalid JSON
                            // or a parse error leaves the row unchanged.
                            if (!jsonObject.isNull(StringDecoder.decode("", ""))) {
                                // Value 3 is the state that bindTask maps to the
                                // activity_task_statu3 background and the btn3 text.
                                task.putInt(StringDecoder.decode("", ""), 3);
                                notifyItemChanged(position);
                                EventBus.getInstance().post(StringDecoder.decode("", ""), data);
                                showDialog(task.getString(StringDecoder.decode("", "")),
                                        task.getString(StringDecoder.decode("", "")));
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailure(String msg, String data) {
                    // On failure the loading indicator is cleared before the error toast, so it
                    // cannot stay on screen.
                    dismissLoading();
                    ((BaseActivity) context).showToastPopWindow(MainApplication.getAppString(R.string.activity_index_task_tips1_error));
                }
            });
        }

        public final void openEmailPage() {
            // Request code 10 identifies this launch when the result comes back.
            ActivityManager.gotoUserEmailActivity((BaseActivity) context, "", 10);
        }

        public final void showLoading3() {
            // Both loading helpers skip the call when context is null.
            if (context != null) {
                ((BaseActivity) context).showLoading();
            }
        }

        public final void dismissLoading() {
            if (context != null) {
                ((BaseActivity) context).hideLoading();
            }
        }

        // 提交完成任务后弹窗
        public final void showDialog(String title, String details) {
            // Shown after a successful submission, with the title and details taken from the task.
            final ConfirmDialog confirmDialog = new ConfirmDialog(context, title, details);
            confirmDialog.show();
        }

        // 复制推荐码并打开链接
        public final void copyAndOpenLink() {
            // Reads a code from the shared config and substitutes it into a decoded URL template.
            // The code is copied to the clipboard, an intent for the URL is started, and reward 27
            // is requested.
            String tradeRecommendCode = ConfigCenter.getInstance().config.optString(StringDecoder.decode("", ""));
            String url3 = StringDecoder.decode("", "").replace(StringDecoder.decode("", ""), tradeRecommendCode);
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode("", ""));
            // The clip has no label; only the code text is stored.
            ClipData myClip = ClipData.newPlainText(null, tradeRecommendCode);
            myClipboard.setPrimaryClip(myClip);
            try {
                ((BaseActivity) context).showToastPopWindow(MainApplication.getAppString(R.string.activity_index_task27_tips1));
                // If starting the intent throws, the error toast is shown instead and the reward
                // request on the next line is skipped.
                context.startActivity(new Intent(StringDecoder.decode("", ""), Uri.parse(url3)));
                ActivityTasks.requestOneTimeReward((Activity) context, StringDecoder.decode("", ""), 27);
            } catch (Exception e) {
                ((BaseActivity) context).showToastPopWindow(MainApplication.getAppString(R.string.activity_index_task27_tips1_error));
            }
        }

        public final void openKyc() {
            ActivityManager.toKycActivity((Activity) context);
        }

        public final void openWarnPage() {
            ActivityManager.gotoWarnActivity((Activity) context, false, 0, 0, null);
        }

        public final void openQuoteAdd() {
            ActivityManager.showQuoteSelfAddActivity((Activity) context);
        }

        public final void openActiveFriends() {
            ActivityManager.goToActiveFriends((Activity) context, false);
        }

        public final void openPlantWithParam(String param) {
            // The plant activity instance is looked up in TempObjectStore under its simple class
            // name plus TermCrash.mainNum. When nothing is stored there, the tap only leads to the
            // finish step in the caller.
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                activity.selectTab(StringDecoder.decode("", ""), "");
            }
        }

        public final void openPlantWithCode(int code) {
            // The code becomes the tab argument as text; for example, 16 becomes "16".
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                activity.selectTab(StringDecoder.decode("", ""), String.valueOf(code));
            }
        }

        public final void openBarrierActivity(String param) {
            ((BaseActivity) context).startActivity(new Intent((BaseActivity) context, BarrierCottonActivity.class).putExtra(StringDecoder.decode("", ""), 2));
            // Reward 55 is requested right after the activity starts, without waiting for any
            // result from it.
            ActivityTasks.requestTaskReward((Activity) context, StringDecoder.decode("", ""), 55);
        }

        public final void openPlantAndClose() {
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                activity.selectTab(StringDecoder.decode("", ""), "");
                // Refreshes the trade fragment after the tab switch, on the same stored instance.
                activity.refreshTradeFragment();
            }
        }

        public final void openPlantHome() {
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                activity.selectTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }

        public final void openPlantPage(int clickValue) {
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                // States 56 and 57 pick between two decoded tab arguments on the same stored
                // activity.
                if (clickValue == 56) {
                    activity.selectTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                } else {
                    activity.selectTab(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                }
            }
        }

        public final void openWebPage(int taskstate) {
            // Builds the page parameters. States 4 and 8 differ only in the value written under
            // the first decoded key; the URL, flag and last entry are the same for both.
            Order param = new Order();
            String url0 = StringDecoder.decode("", "");
            if (taskstate == 4) {
                param.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                param.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            param.putString(StringDecoder.decode("", ""), url0);
            param.putBoolean(StringDecoder.decode("", ""), true);
            param.putString(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            ActivityManager.showWebPageActivity((Activity) context, param);
        }

        public final void openRecentlyPlant() {
            RecentlyPlantActivity activity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (activity != null) {
                activity.selectTab(StringDecoder.decode("", ""), "");
            }
        }

        public final void showDeposit() {
            // Opens the deposit dialog with a zero amount and a true flag.
            ActivityManager.showDeposit2(context, 0.0, true);
        }
    }

    /**
     * Returns null for any index outside 0 to size minus 1, such as -1 or size itself. Callers use
     * this null check instead of catching exceptions.
     */
    public Order getTask(int index) {
        if (taskList != null && index >= 0 && index < taskList.size()) {
            return taskList.get(index);
        }
        return null;
    }

    // 更新进度
    public void refreshProgress() {
        // Each second every non-null row receives a payload notification. In modes other than 1,
        // bindItemPayload ignores these, so nothing visible changes.
        for (int i = 0; i < taskList.size(); i++) {
            Order task = taskList.get(i);
            if (task != null) {
                // 只更新数据
                notifyItemChanged(i, task);
            }
        }
    }

    public void setTasks(OrderList recordList) {
        // The list is cleared and then refilled from recordList. No change notification is made
        // here.
        taskList.clear();
        taskList.addAll(recordList);
    }

    public final void bindTask(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        Order task = getTask(position);
        if (task == null) {
            return;
        }
        // The icon is chosen by the task's decoded id through ActivityTasks.getTaskIcon.
        int taskid = task.getInt(StringDecoder.decode("", ""));
        Bitmap taskIcon = ActivityTasks.getTaskIcon(taskid);
        viewHolder.icon.setImageBitmap(taskIcon);

        String title = task.getString(StringDecoder.decode("", ""));
        viewHolder.title.setText(title);
        String desc = task.getString(StringDecoder.decode("", ""));
        viewHolder.subtitle.setText(desc);
        String rewardPoint = task.getString(StringDecoder.decode("", ""));
        // Reward points are inserted into a formatted string resource, not shown raw.
        viewHolder.point.setText(MainApplication.getAppString(R.string.activity_index_task_unit, rewardPoint));
        // 最后一个隐藏分割线
        if (position == getItemCount() - 1) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        int taskstate = task.getInt(StringDecoder.decode("", ""));
        // States 1 to 5 each set the button's background and text. States 3, 4 and 5 share a
        // background but use different text. Any other state leaves whatever a recycled view last
        // held.
        if (taskstate == 1) {
            viewHolder.actionButton.setBackgroundResource(R.mipmap.activity_task_statu1);
            viewHolder.actionButton.setText(MainApplication.getAppString(R.string.activity_index_task_btn1));
        } else if (taskstate == 2) {
            viewHolder.actionButton.setBackgroundResource(R.mipmap.activity_task_statu2);
            viewHolder.actionButton.setText(MainApplication.getAppString(R.string.activity_index_task_btn2));
        } else if (taskstate == 3) {
            viewHolder.actionButton.setBackgroundResource(R.mipmap.activity_task_statu3);
            viewHolder.actionButton.setText(MainApplication.getAppString(R.string.activity_index_task_btn3));
        } else if (taskstate == 4) {
            viewHolder.actionButton.setBackgroundResource(R.mipmap.activity_task_statu3);
            viewHolder.actionButton.setText(MainApplication.getAppString(R.string.activity_index_task_btn4));
        } else if (taskstate == 5) {
            viewHolder.actionButton.setBackgroundResource(R.mipmap.activity_task_statu3);
            viewHolder.actionButton.setText(MainApplication.getAppString(R.string.activity_index_task_btn5));
        }
        String taskStateValue = task.getString(StringDecoder.decode("", ""));
        String taskStateNum = task.getString(StringDecoder.decode("", ""));
        String percentString;
        // 若任务进度值为空或无效，则进度为0
        if (TextUtils.isEmpty(taskStateValue) || TextUtils.isEmpty(taskStateNum) || taskStateNum.equals(StringDecoder.decode("", ""))) {
            // An empty value, or a third decoded sentinel, means zero progress with a fixed
            // decoded label.
            viewHolder.progressBar.setProgress(0);
            percentString = StringDecoder.decode("", "");
        } else {
            // This is a text comparison, so "10" and "10.0" are not equal and go to the arithmetic
            // branch instead.
            if (taskStateNum.equals(taskStateValue)) {
                viewHolder.progressBar.setProgress(100);
                percentString = StringDecoder.decode("", "");
            } else {
                // 把传过来的数值转成百分比值
                int progress = ((int) (Double.parseDouble(taskStateNum) * 100));
                int percent = (int) (progress / Double.parseDouble(taskStateValue));
                viewHolder.progressBar.setProgress(percent);
                percentString = String.valueOf(percent) + StringDecoder.decode("", "");
            }
        }
        String taskString = MainApplication.getAppString(R.string.activity_index_task_statu, percentString);
        SpannableString taskSpan = new SpannableString(taskString);
        int start = 0;
        // If the resource text does not contain percentString, start stays 0 and the colour covers
        // the first percentString.length() characters.
        if (taskString.contains(percentString)) {
            start = taskString.indexOf(percentString);
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", "")));
        // The colour is parsed from a decoded string and applied only to the percent part of the
        // status text.
        taskSpan.setSpan(foregroundColorSpan, start, start + percentString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.status.setText(taskSpan);
        //模式 1 显示倒计时，隐藏进度条和图标
        if (mode == 1) {
            // Mode 1 swaps the progress bar and icon for the countdown text, which bindDescription
            // fills in.
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.timeText.setVisibility(View.VISIBLE);
            viewHolder.icon.setVisibility(View.GONE);
            bindDescription(viewHolder, task);
        } else {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.timeText.setVisibility(View.GONE);
            viewHolder.icon.setVisibility(View.VISIBLE);
        }
    }

    public final void bindDescription(RecyclerView.ViewHolder holder, Order task) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // The raw value under a decoded key is formatted by ActivityTasks.formatCountdown. Two
        // decoded substrings are then replaced before display, and refreshProgress repeats this
        // every second.
        String dateDiff = task.getString(StringDecoder.decode("", ""));
        String formatCountdown = ActivityTasks.formatCountdown(dateDiff);
        String countdownString = formatCountdown.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                .replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        viewHolder.timeText.setText(countdownString);
    }
}
