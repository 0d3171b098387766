/*
 * Fragment that lists one day's tasks from an OrderList passed in its arguments, and shows an
 * empty layout when the list has no items. onCreate reads the parcelable task. prepare finds the
 * views and makes the empty-state button open the deposit screen. setup attaches a
 * TaskListAdapter, switches the empty message when GTConfig reports a deposit, and calls
 * updateEmptyState to give the tasks to the adapter. The adapter's timer is stopped while the
 * fragment is hidden, initItems runs again when it is shown, and the adapter is released in
 * onDestroy.
 */
package app.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import app.core.MainApplication;
import orders.OrderList;
import app.task2.TaskListAdapter;
import app.util4.TextHelper;

import camp.birth.motion.TaskRecyclerView;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import hyh.ph.bn.R;

public class TaskDayFragment extends BaseFragment {
    public final String argKey = TextHelper.lookupPair("", "");
    public LinearLayoutManager layoutManager;
    public OrderList task;
    public TaskRecyclerView taskList;
    public TextView emptyView;
    public TextView emptyViewBtn;
    public TextView emptyIcon;
    public LinearLayout emptyLayout;
    public TaskListAdapter adapter;

    public static TaskDayFragment newInstance(OrderList task) {
        TaskDayFragment fragment = new TaskDayFragment();
        Bundle args = new Bundle();
        // The same lookupPair key is used here for putParcelable and in onCreate for
        // getParcelable, so the two calls must stay equal.
        args.putParcelable(TextHelper.lookupPair("", ""), task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_task_day;
    }

    @Override
    public void prepare() {
        // rootView must already be inflated when prepare runs, because every view is found from it
        // here.
        emptyView = rootView.findViewById(R.id.empty_view);
        emptyIcon = rootView.findViewById(R.id.empty_icon);

        taskList = rootView.findViewById(R.id.lv_task_list);

        emptyLayout = rootView.findViewById(R.id.empty_layout);
        //竖直列表
        layoutManager = new LinearLayoutManager(getActivity());
        taskList.setLayoutManager(layoutManager);
        taskList.setNestedScrollingEnabled(false);//禁止RecyclerView嵌套滑动
        emptyViewBtn = rootView.findViewById(R.id.empty_view_btn);
        emptyViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDeposit(TaskDayFragment.this);
            }
        });
    }

    @Override
    public void setup() {

        adapter = new TaskListAdapter(getActivity(), taskList, 1);
        taskList.setAdapter(adapter);

        // When mHasDeposit is set, the empty state changes its icon, clears the icon text, shows a
        // different message and hides the deposit button.
        if (GTConfig.instance().mHasDeposit) {
            emptyIcon.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.klo_activity_task_empty1, 0, 0);
            emptyIcon.setText("");
            emptyView.setText(MainApplication.getAppString(R.string.activity_index_task_day2_empty3));
            emptyViewBtn.setVisibility(View.GONE);
        }
        updateEmptyState();
    }

    public static void startDeposit(TaskDayFragment fragment) {
        fragment.showDeposit();
    }

    public final void showDeposit() {
        // Delegates to ActivityManager.showDeposit2 with this fragment's context.
        ActivityManager.showDeposit2(context, 0.0, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, task stays null, and updateEmptyState then throws
        // NullPointerException on task.getCount().
        if (getArguments() != null) {
            task = getArguments().getParcelable(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is released only if setup created it.
        if (adapter != null)
            adapter.release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment stops the adapter's timer; showing it again calls initItems.
        if (hidden) {
            if (null != adapter)
                adapter.stopTimer();
        } else {
            if (null != adapter)
                adapter.initItems();
        }
    }

    public void updateEmptyState() {
        // Returns early when the views are not found yet, for example if this is called before
        // prepare.
        if (taskList == null || emptyLayout == null) {
            return;
        }
        if (adapter != null) {
            // The tasks are given to the adapter and its items are rebuilt before visibility is
            // chosen.
            adapter.setTasks(task);
            adapter.initItems();
        }

        // 判断列表是否为空
        if (task.getCount() > 0) {
            taskList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            taskList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
