/*
 * Shows a parcelable OrderList of tasks in a vertical RecyclerView through TimeTaskAdapter.
 * newInstance stores the list in the arguments and onCreate reads it back. prepare must run before
 * setup, because setup attaches the adapter to taskList. While the fragment is hidden, the
 * adapter's timer task is cancelled; when it is shown again, initItems runs once more, and on
 * destroy the adapter is released.
 */
package timetask;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util4.TextHelper;
import base.BaseFragment;
import client.shoot.TimeTaskAdapter;
import hyh.ph.bn.R;
import orders.OrderList;

/**
 * 活动中心的限时任务列表，每秒刷新倒计时
 */
public class TimeFragment extends BaseFragment {
    public OrderList tasks;
    public RecyclerView taskList;
    public TimeTaskAdapter adapter;

    public static TimeFragment newInstance(OrderList tasks) {
        TimeFragment fragment = new TimeFragment();
        Bundle args = new Bundle();
        // The key comes from the same lookupPair call that onCreate uses for reading, so the two
        // must stay identical.
        args.putParcelable(TextHelper.lookupPair("", ""), tasks);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_task_day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tasks = getArguments().getParcelable(TextHelper.lookupPair("", ""));
        }
    }

    @Override
    public void prepare() {
        taskList = rootView.findViewById(R.id.lv_task_list);
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void setup() {
        adapter = new TimeTaskAdapter(getActivity(), taskList);
        taskList.setAdapter(adapter);
        // Without arguments, tasks stays null and initItems runs on whatever the adapter already
        // holds.
        if (tasks != null) {
            adapter.replaceTasks(tasks);
        }
        adapter.initItems();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // adapter stays null until setup has run, so hiding or destroying the fragment before then
        // does nothing to it.
        if (adapter != null) {
            if (hidden) {
                adapter.cancelTimerTask();
            } else {
                adapter.initItems();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }
}
