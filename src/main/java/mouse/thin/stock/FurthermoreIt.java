package mouse.thin.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可下拉刷新、上拉加载更多的列表。
 */
public class FurthermoreIt extends RefreshRecyclerView {

    /** 不需要加载更多的页面可只实现 onRefresh */
    public interface LoadingListener extends RefreshRecyclerView.LoadingListener {
        @Override
        default void onLoadMore() {
        }
    }

    public View refreshHeader;

    public FurthermoreIt(Context context) {
        super(context);
    }

    public FurthermoreIt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FurthermoreIt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startRefresh() {
        refresh();
    }

    public void finishRefresh() {
        refreshComplete();
    }

    /** 页脚显示“没有更多” */
    public void setFootViewVisibility(boolean noMore) {
        setNoMore(noMore);
    }

    public void updateFooter(boolean noMore) {
        setNoMore(noMore);
    }

    public void setupFooter() {
        setNoMore(false);
    }

    /** 下拉刷新的头部；下拉时本列表整体下移，头部不另加入 */
    public void setRefreshHeader(View header) {
        refreshHeader = header;
    }

    public void resumeView() {
        restoreState();
    }
}
