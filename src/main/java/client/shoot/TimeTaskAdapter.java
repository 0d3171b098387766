/*
 * Shows a list of timed tasks whose countdown text ticks once a second. initItems schedules a
 * TimerTask whose run, on the timer's background thread, only posts message 12 to handler; the
 * handler's callback then calls refreshItems. refreshItems marks each row changed with its Order
 * as payload, so bindItemPayload rewrites only the time text, while bindItem fills the whole row.
 * Taps go through TaskViewHolder, which reads back the position that bindItem stored as the view
 * tag. After release the timer and handler are null, so startTimerTask schedules nothing more.
 */
package client.shoot;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.activity.task.ActivityTasks;
import app.core.MainApplication;
import app.ui.BaseRecyclerAdapter;
import app.util4.TextHelper;
import app.cache.TempObjectStore;
import base.BaseActivity;
import click.ClickGuard;
import orders.OrderList;
import listener.DialogClickListener;
import model.Order;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import love.sufficient.suffer.RecentlyPlantActivity;

import obletra.girdler.TermCrash;

public class TimeTaskAdapter extends BaseRecyclerAdapter {
    /**
     * One Timer serves the adapter until release cancels and nulls it; Java rejects new tasks on a
     * cancelled Timer.
     */
    public Timer timer = new Timer();
    /**
     * The Activity given to the constructor; the holder casts it to BaseActivity for login and
     * passes it to the deposit screen.
     */
    public Context context;
    /**
     * Kept so the running task can be cancelled before a replacement is scheduled, or on release.
     */
    public TimerTask timerTask;
    public Handler handler;
    public DialogClickListener listener;

    public TimeTaskAdapter(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        context = activity;
        // No Looper is passed, so the callback runs on the Looper of the thread that constructs
        // the adapter, and refreshItems touches the views there.
        handler = new Handler(new WeakReference<>(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message message) {
                // 12 is the only code the timer task sends; any other message is consumed without
                // effect, since true is returned either way.
                if (message.what == 12) {
                    refreshItems();
                }
                return true;
            }
        }).get());
    }

    @Override
    public void initItems() {
        notifyIfNotBinding();
        // Without this, a second initItems call would leave two tasks ticking at once.
        if (timerTask != null) {
            timerTask.cancel();
        }
        // A fresh task is needed each time, because Java rejects scheduling a TimerTask that was
        // already scheduled.
        TimerTask task = timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(12);
            }
        };

        // Null after release, so a late call schedules nothing; the first tick comes after one
        // second.
        if (timer != null) {
            // Refresh the countdowns once a second
            timer.schedule(task, 1 * 1000, 1 * 1000);
        }
    }

    @Override
    public int getItemCount() {
        return taskList != null ? taskList.size() : 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Order lotteryPool = getItem(position);
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        if (lotteryPool == null) return;
        // onItemClick reads this position back; a row whose order is null returns above and keeps
        // its old tag.
        holder.itemView.setTag(position);
        holder.itemView.setTag(R.id.task_time, viewHolder);
        bindItem2(holder, position);
    }

    @Override
    public void bindItemPayload(RecyclerView.ViewHolder holder, List payloads) {
        // The first payload is the Order that refreshItems passed to notifyItemChanged.
        Order order = (Order) payloads.get(0);
        if (order != null) {
            bindTimeText(holder, order);
        }
    }

    public void startTimerTask() {
        initItems();
    }

    /**
     * Stops ticking but keeps the timer, so startTimerTask can resume with a new task.
     */
    public void cancelTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        // Drops any queued message 12, so no refresh reaches the views after release.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * replaceTasks refills this same instance rather than swapping it.
     */
    public OrderList taskList = new OrderList();

    public Order getItem(int position) {
        // Out-of-range positions give null, which each caller here treats as a row to skip.
        if (taskList != null && position >= 0 && position < taskList.size()) {
            return taskList.get(position);
        }
        return null;
    }

    public void refreshItems() {
        // Each tick notifies every non-null order, e.g. five orders mean five notifyItemChanged
        // calls per second.
        for (int i = 0; i < taskList.size(); i++) {
            Order lotteryPool = taskList.get(i);
            if (lotteryPool == null) continue;
            notifyItemChanged(i, lotteryPool);
        }
    }

    /**
     * Sends no change notification, and the tick rebinds only the time text, so titles and points
     * change only after a full rebind.
     */
    public void replaceTasks(OrderList newTasks) {
        taskList.clear();
        taskList.addAll(newTasks);
    }

    public final void bindItem2(RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        Order order = getItem(position);
        if (order != null) {
            // Title, subtitle and points each come from an order field whose key is resolved
            // through TextHelper.lookupPair.
            viewHolder.titleView.setText(order.getString(TextHelper.lookupPair("", "")));
            viewHolder.subtitleView.setText(order.getString(TextHelper.lookupPair("", "")));
            viewHolder.pointView.setText(MainApplication.getAppString(R.string.activity_index_task_unit, order.getString(TextHelper.lookupPair("", ""))));
            // With three orders, position 2 hides the divider while positions 0 and 1 show it.
            if (position == getItemCount() - 1) {
                viewHolder.divideView.setVisibility(View.GONE);
            } else {
                viewHolder.divideView.setVisibility(View.VISIBLE);
            }
            bindTimeText(viewHolder, order);
        }
    }

    public final void bindTimeText(RecyclerView.ViewHolder holder, Order order) {
        TaskViewHolder viewHolder = (TaskViewHolder) holder;
        // formatCountdown turns an order field into countdown text; two string replacements are
        // then applied before it is shown.
        String str = ActivityTasks.formatCountdown(order.getString(TextHelper.lookupPair("", "")));
        str = str.replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        str = str.replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        viewHolder.timeView.setText(str);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.list_item_time_task;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(View itemView, int viewType) {
        return new TaskViewHolder(itemView);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row slot, not a particular order.
        return position;
    }

    public void setListener(DialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * Inner class, so it reaches the adapter's getItem, context and listener directly.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public View contentLayout;
        public TextView titleView;
        public TextView subtitleView;
        public TextView pointView;
        public View divideView;
        public TextView timeView;


        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.task_title);
            subtitleView = itemView.findViewById(R.id.task_title2);
            pointView = itemView.findViewById(R.id.task_point);
            divideView = itemView.findViewById(R.id.divide);
            timeView = itemView.findViewById(R.id.task_time);
            contentLayout = itemView.findViewById(R.id.content_layout);
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }

        public void onItemClick(View v) {
            if (ClickGuard.isFastClick()) return;
            // The position stored by bindItem.
            int position = (int) itemView.getTag();
            Order order = getItem(position);
            if (order == null) return;
            handleTask(order);
        }

        public final void handleTask(Order order) {
            int statusType = order.getInt(TextHelper.lookupPair("", ""));
            int userAccountType = GTConfig.instance().getAccountType();
            // Account type 0 opens login with 202 and 2 and stops before any task action.
            if (userAccountType == 0) {//前往登录
                ActivityManager.toLoginResult((BaseActivity) context, 202, 2);
                return;
            }
            // Only when this second field is 1: status 9 opens deposit, 10 opens page 16, and the
            // listener then gets onClick(0) whatever the status.
            if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
                if (statusType == 9) {
                    showDeposit();
                } else if (statusType == 10) {
                    openPlantPage(16);
                }
                DialogClickListener clickListener = TimeTaskAdapter.this.listener;
                if (clickListener != null) {
                    clickListener.onClick(0);
                }
            }
        }

        public final void openPlantPage(int selectId) {
            // Looked up under the class's simple name plus TermCrash.mainNum; if nothing is
            // stored, no tab changes.
            RecentlyPlantActivity plantActivity = (RecentlyPlantActivity) TempObjectStore.get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if (plantActivity != null) {
                plantActivity.selectTab(TextHelper.lookupPair("", ""), selectId + "");
            }
        }

        public final void showDeposit() {
            // Opens the deposit screen with amount 0.0 and false as the flag.
            ActivityManager.showDeposit2(context, 0.0, false);
        }
    }
}
