/*
 * Base for the footer shown while a list loads more items. It keeps the current load state and, in
 * updateView, sets visibility on a RecyclerHolder for the loading, failed and end views whose ids
 * subclasses supply. The state must be set through setLoadMoreStatus before updateView can reflect
 * it, and the end view is optional, marked by an id of 0.
 */
package app.loadmore;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import holder.RecyclerHolder;

public abstract class LoadMoreView {
    public int loadMoreState = 1;
    public boolean endFlag = false;



    // States: 1 default, 2 loading, 3 load failed, 4 load end.
    public void updateView(RecyclerHolder helper) {
        // Each known state shows at most one of the three views and hides the others; a value
        // outside 1 to 4 matches no case and leaves visibility as it was.
        switch (loadMoreState) {
            case 2:
                setLoadingVisible(helper, true);
                setLoadFailVisible(helper, false);
                setLoadEndVisible(helper, false);
                break;
            case 3:
                setLoadingVisible(helper, false);
                setLoadFailVisible(helper, true);
                setLoadEndVisible(helper, false);
                break;
            case 4:
                setLoadingVisible(helper, false);
                setLoadFailVisible(helper, false);
                setLoadEndVisible(helper, true);
                break;
            case 1:
                setLoadingVisible(helper, false);
                setLoadFailVisible(helper, false);
                setLoadEndVisible(helper, false);
                break;
        }
    }

    public final void setLoadingVisible(RecyclerHolder helper, boolean visible) {
        helper.setVisible(getLoadingViewId(), visible);
    }

    public final void setLoadFailVisible(RecyclerHolder helper, boolean visible) {
        helper.setVisible(getLoadFailViewId(), visible);
    }

    public final boolean isLoadEndGone() {
        // An end-view id of 0 means the subclass has no end view, so it counts as gone whatever
        // endFlag says; otherwise endFlag decides.
        if (getLoadEndViewId() == 0) {
            return true;
        } else {
            return endFlag;
        }
    }

    public final void setLoadEndVisible(RecyclerHolder helper, boolean visible) {
        int loadEndId = getLoadEndViewId();
        if (loadEndId != 0) {
            helper.setVisible(loadEndId, visible);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    
    @IdRes
    public abstract int getLoadingViewId();

    
    @IdRes
    public abstract int getLoadFailViewId();

    
    @IdRes
    public abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return loadMoreState;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreState = loadMoreStatus;
    }
}
