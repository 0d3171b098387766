/*
 * Abstract list page. findViews binds one RefreshRecyclerView and the empty-state views, then
 * calls the hooks in a fixed order so a subclass can set adapter in setupListView. Several fields
 * are aliases bound to the same view. refresh and the item helpers forward to adapter and do
 * nothing while it is null. onDestroyView runs the clear and release hooks before the base
 * teardown.
 */
package page;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import app.ui.BaseRecyclerAdapter;
import base.BaseFragment;
import hyh.ph.bn.R;
import mouse.thin.stock.RefreshRecyclerView;

/**
 * 账户下的列表页（持仓、挂单、历史等）：一个列表与无数据时的提示。
 * findViews 中依次调用空提示、列表两类初始化方法，子类在其中设置 adapter。
 */
public abstract class AccountPage extends BaseFragment {
    public RefreshRecyclerView recyclerView;
    public RefreshRecyclerView listView;
    public BaseRecyclerAdapter adapter;
    public BaseRecyclerAdapter listAdapter;
    // 无数据提示
    public RelativeLayout emptyLayout;
    public TextView emptyView;
    public TextView emptyText;
    public TextView noDataView;
    public String pageTag = "";
    public String pageName = "";
    public String title = "";
    public String filterKey = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_page;
    }

    @Override
    public void findViews() {
        recyclerView = rootView.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // listView and recyclerView are the same view, so subclasses may use either name.
        listView = recyclerView;
        emptyLayout = rootView.findViewById(R.id.empty_layout);
        emptyView = rootView.findViewById(R.id.empty_title);
        emptyText = emptyView;
        // emptyView, emptyText and noDataView all refer to one TextView.
        noDataView = emptyView;
        // 空提示
        initEmptyView();
        refreshEmptyView();
        setEmptyText();
        setNoDataText();
        showNoDateText();
        showEmptyView();
        // 列表
        setupView();
        // Subclasses create adapter here. setupView runs before it and initList after it, so
        // initList can use an adapter set in this step.
        setupListView();
        initList();
    }

    /** 重新加载列表 */
    public void refresh() {
        refreshData();
        // adapter stays null for pages whose setupListView does not set it, such as ConfigPage.
        if (adapter != null) {
            adapter.notifyIfNotBinding();
        }
    }

    public void refreshState() {
        refresh();
    }

    public boolean isPageVisible() {
        return isActive();
    }

    /** id 对应的一项有变化时重画该项 */
    public void onItemChecked(int id) {
        if (adapter != null) {
            adapter.onItemClick(id);
        }
    }

    /** 选中第 index 项 */
    public void updatePosition(int index) {
        if (adapter != null) {
            adapter.onItemSelected(index);
        }
    }

    /** 勾选 indexes 中的各项 */
    public void updatePositions(ArrayList<Integer> indexes) {
        if (adapter != null) {
            adapter.onItemsChecked(indexes);
        }
    }

    @Override
    public void onDestroyView() {
        // The hooks run before super.onDestroyView, so they can still reach the views.
        onDataCleared();
        releaseResources();
        super.onDestroyView();
    }

    /**
     * Each hook below does nothing unless a subclass overrides it.
     */
    public void initEmptyView() {
    }

    public void refreshEmptyView() {
    }

    public void setEmptyText() {
    }

    public void setNoDataText() {
    }

    public void showNoDateText() {
    }

    public void showEmptyView() {
    }

    public void setupView() {
    }

    public void setupListView() {
    }

    public void initList() {
    }

    public void onDataCleared() {
    }

    public void releaseResources() {
    }
}
