/*
 * Shows one page of a task list inside a multi-page activity, where the page number arrives as a
 * numeric string. The list shows only when the selected position equals this page or the page
 * before it, and the empty view shows otherwise. newInstance writes the arguments and onCreate
 * reads them back. initView binds the views, and initData attaches the adapter and runs the first
 * visibility refresh.
 */
package app.task.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.activity.task.ActivityTasks;
import app.core.MainApplication;
import app.task2.TaskListAdapter;
import app.util4.TextHelper;
import camp.birth.motion.TaskRecyclerView;

import orders.OrderList;
import hyh.ph.bn.R;

import knife.tomato.mere.television.ParticipateAdvancedActivity;

import base.BaseFragment;

public class TaskListFragment extends BaseFragment {
    public TextView emptyView;
    public final String labelKey = TextHelper.lookupPair("", "") ;
    public String position = TextHelper.lookupPair("", "") ;
    public String selectedPosition = TextHelper.lookupPair("", "") ;
    public TaskListAdapter adapter ;
    public OrderList taskData ;
    public TaskRecyclerView taskList ;
    public LinearLayout emptyLayout ;
    public ParticipateAdvancedActivity activity ;
    public LinearLayoutManager layoutManager ;

    public static TaskListFragment newInstance(String position, String selectedPosition, OrderList taskData, ParticipateAdvancedActivity activity) {
        TaskListFragment fragment = new TaskListFragment() ;
        Bundle argv = new Bundle() ;
        argv.putString(TextHelper.lookupPair("", ""), position) ;
        argv.putString(TextHelper.lookupPair("", ""), selectedPosition) ;
        argv.putParcelable(TextHelper.lookupPair("", ""), taskData) ;
        // The activity is kept only as a field, not in the arguments bundle like the other three
        // values.
        fragment.activity = activity ;
        fragment.setArguments(argv) ;
        return fragment ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        // Without arguments the fields keep their initial values.
        if(getArguments() != null) {
            position =  getArguments().getString(TextHelper.lookupPair("", "")) ;
            selectedPosition =  getArguments().getString(TextHelper.lookupPair("", "")) ;
            taskData =  getArguments().getParcelable(TextHelper.lookupPair("", "")) ;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_activity_task_list ;
    }

    @Override
    public void initView() {
        if (activity != null) {
            // position must parse as an integer, or Integer.valueOf throws NumberFormatException;
            // page "1" maps to index 0 in the activity.
            int index = Integer.valueOf(position).intValue()-1 ;
            activity.setObjectForPosition(rootView , index) ;
        }
        taskList = rootView.findViewById(R.id.lv_task_list) ;
        emptyLayout = rootView.findViewById(R.id.empty_layout) ;
        emptyView = rootView.findViewById(R.id.empty_view) ;
        layoutManager  = new LinearLayoutManager(getActivity()) ;
        taskList.setLayoutManager(layoutManager) ;
        taskList.setNestedScrollingEnabled(false) ;

        // The number shown in the empty text is position minus one but never below 1, so pages "1"
        // and "2" both show 1 and page "4" shows 3.
        int i = 1 ;
        if (Integer.valueOf(position) > 1) {
            i = Integer.valueOf(position)-1 ;
        }
        emptyView.setText(MainApplication.getAppString(R.string.activity_index_task_empty2, ActivityTasks.formatIndex(Integer.valueOf(i)))) ;
    }

    @Override
    public void initData() {
        adapter = new TaskListAdapter(getActivity() , taskList, 3) ;
        taskList.setAdapter(adapter) ;
        refreshVisibility() ;
    }

     /**
      * The new values are stored even before the views exist, so the refresh in initData still
      * uses them.
      */
     public void updateTaskData(String selectedPosition, OrderList taskData) {
         this.selectedPosition = selectedPosition ;
         this.taskData = taskData ;
         refreshVisibility() ;
     }

     public void refreshVisibility() {
         // Views are null until initView has run, so a call before then changes nothing on screen.
         if(taskList != null && emptyLayout != null) {
             int i = Integer.valueOf(position)-1 ;
             // For position "3", a selected position of "3" or "2" counts as a match.
             if (selectedPosition.equals(position) || selectedPosition.equals("" + i)) {
                 if(adapter != null) {
                     adapter.setTasks(taskData) ;
                 }
                 // A matching page with no tasks still shows the empty layout.
                 if(taskData.getCount()>0) {
                     taskList.setVisibility(View.VISIBLE);
                     emptyLayout.setVisibility(View.GONE);
                 }else {
                     taskList.setVisibility(View.GONE);
                     emptyLayout.setVisibility(View.VISIBLE);
                 }
             }else {
                 taskList.setVisibility(View.GONE);
                 emptyLayout.setVisibility(View.VISIBLE);
             }
         }
     }
}
