/*
 * A TabStripView subclass that can keep the selected tab in step with a ViewPager and accepts its
 * own click-listener type. updateTabSelection and setCurrentTab both just select a tab.
 */
package widget.tabs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import app.widget.TabStripView;

/**
 * 头部标签栏 {@link TabStripView}；tabSyncEnabled 时选中的标签随翻页而变
 */
public class SlidingTabStrip extends TabStripView {

    public boolean tabSyncEnabled = false;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        super.setViewPager(pager);
        // The flag is read only here, so it must be set before setViewPager; setting it later adds
        // no page listener.
        if (tabSyncEnabled) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectTab(position);
                }
            });
        }
    }

    public void setClickChangeListener(OnTabClickListener listener) {
        // A method reference adapts the listener to the superclass's type, passing the index
        // through to onTabClick.
        super.setClickChangeListener(listener::onTabClick);
    }

    public void updateTabSelection(int position) {
        selectTab(position);
    }

    public void setCurrentTab(int position) {
        selectTab(position);
    }
}
