/*
 * Horizontal scroll strip holding one TextView tab per ViewPager page. setViewPager rebuilds the
 * tabs from the adapter's page titles and selects the pager's current item. Tapping a tab switches
 * the pager page and then notifies the click listener. Neither a tap nor a swipe moves the
 * highlight; only selectTab does, so callers must invoke it when the page changes.
 */
package knife.card.bone.just;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * 行情页头部标签栏：标签取自 ViewPager 的页标题，点击切页
 */
public class QuoteTabIndicator extends HorizontalScrollView {

    public LinearLayout tabsContainer;
    public ViewPager viewPager;
    public ClickChangeListener clickChangeListener;
    /**
     * Read only while setViewPager builds tabs, so setOnQuoteTabWidth must be called first to take
     * effect.
     */
    public boolean averageWidth = false;

    public QuoteTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 标签等分宽度
    public void setOnQuoteTabWidth() {
        averageWidth = true;
        // fillViewport stretches the container to the strip's width, so the weight-1 tabs split it
        // evenly.
        setFillViewport(true);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gives no tabs, and the selectTab call below then finds
        // nothing to mark.
        int count = adapter == null ? 0 : adapter.getCount();
        // 16dp side padding converted to pixels; at density 2.0 that is 32px per side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                    if (clickChangeListener != null) {
                        clickChangeListener.onClickChange(position);
                    }
                }
            });
            // Equal-width tabs use zero width with weight 1; otherwise each tab wraps its title.
            tabsContainer.addView(tab, averageWidth
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        selectTab(pager.getCurrentItem());
    }

    public void selectTab(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // The cast relies on every child being a TextView, which holds for tabs built by
            // setViewPager.
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        // getChildAt returns null for a negative or too-large position, so then no tab is marked
        // and no scroll happens.
        View selected = tabsContainer.getChildAt(position);
        if (selected != null) {
            // Brings the tab's left edge to the strip's left edge; HorizontalScrollView clamps the
            // target to the scrollable range.
            smoothScrollTo(selected.getLeft(), 0);
        }
    }

    public void setClickChangeListener(ClickChangeListener listener) {
        clickChangeListener = listener;
    }

    public interface ClickChangeListener {
        void onClickChange(int position);
    }
}
