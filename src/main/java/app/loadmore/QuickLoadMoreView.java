/*
 * Supplies the brvah_quick_view_load_more layout and the ids of its loading, load-fail and
 * load-end views for LoadMoreView to toggle.
 */
package app.loadmore;

import hyh.ph.bn.R;

public final class QuickLoadMoreView extends LoadMoreView {

    
    @Override
    public int getLayoutId() {
        return R.layout.brvah_quick_view_load_more;
    }

    
    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    
    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    
    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
