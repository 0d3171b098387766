/*
 * Builds a horizontally scrolling tab strip for a ViewPager, with one vertical tab per adapter
 * page showing a status icon above the page title. The icon for each tab depends on where it sits
 * relative to checkedLevel: before it, at it, or after it. Tabs before checkedLevel ignore clicks,
 * and any other tab switches the pager to its page. A registered page listener scrolls the strip
 * so the tracked tab stays near the left edge. Call setCurrentPosition before setViewPager,
 * because the tab icons and click rules read checkedLevel only when the tabs are built.
 */
package recording.hide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import hyh.ph.bn.R;

import screen.ScreenUtils;
import app.util4.TextHelper;

public class SnapAside extends HorizontalScrollView {

    public Context context;
    public ViewPager viewPager;
    public final PageChangeListener pageListener = new PageChangeListener();
    public LinearLayout container;
    public int pageCount;
    /**
     * Index of the page the strip follows; it is set while pages scroll and is kept across
     * instance-state saves.
     */
    public int currentPosition = 0;
    /**
     * When true, tabs share the strip width by layout weight; when false, each tab wraps its
     * content.
     */
    public boolean averageWeight = true;
    /**
     * Starts in dp and is converted to pixels in the constructor; it is the gap left between a
     * scrolled-to tab and the strip's left edge.
     */
    public int edgeOffset = 52;
    public LinearLayout.LayoutParams layoutWrap;
    public LinearLayout.LayoutParams layoutNarrow;
    public LinearLayout.LayoutParams layoutWide;
    public int textSize = 14;
    public int textColor = 0xff666666;
    public Typeface typeface = null;
    public int textStyle = Typeface.NORMAL;
    /**
     * Last value passed to scrollTo, kept so repeated scrolls to the same position are skipped.
     */
    public int lastScrollX = 0;
    /**
     * Tabs with a lower index count as passed; the tab at this index gets the "select" icon when
     * the strip is built.
     */
    public int checkedLevel = 0;

    public SnapAside(Context context) {
        this(context, null);
    }

    public SnapAside(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapAside(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Filling the viewport stretches the container to at least the visible width, so weighted
        // tabs spread across it when they all fit.
        setFillViewport(true);
        setWillNotDraw(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new LayoutParams(-1, -1));
        addView(container);
        // 处理像素化问题
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, 52 dp at density 2.0 gives an edgeOffset of 104 px; textSize is converted
        // from sp the same way.
        edgeOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, edgeOffset, metrics);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, metrics);

        // Wide tabs get weight 1.2 and narrow ones weight 1.0, so a long-titled tab takes 1.2/2.2
        // of the space when paired with a short one.
        layoutWrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        layoutNarrow = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        layoutWide = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.2f);
    }

    /**
     * 添加Item
     *
     * @param position
     * @param v
     */
    public final void addItemView(final int position, View v) {
        v.setFocusable(true);
        v.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Pages before checkedLevel cannot be reached by tapping their tab.
                if (position >= checkedLevel) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        v.setPadding(0, 0, 0, 0);
        // Needs viewPager and its adapter to be set; a title longer than two characters (for
        // example "Level", which has five) takes the wider weight.
        if (viewPager.getAdapter().getPageTitle(position).toString().length() > 2) {
            container.addView(v, position, averageWeight ? layoutWide : layoutWrap);
        } else {
            container.addView(v, position, averageWeight ? layoutNarrow : layoutWrap);
        }
    }

    /**
     * 添加Tab View
     *
     * @param position
     * @param title
     */
    public final void createTab(final int position, String title) {
        LinearLayout mLinearLayout = new LinearLayout(context);
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams mLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        mLinearLayout.setLayoutParams(mLayoutParams);
        mLinearLayout.setGravity(Gravity.CENTER);

        ImageView mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER);
        // Gives the icon row a minimum of 24 dp, converted with the screen density.
        mImageView.setMinimumHeight((int) (ScreenUtils.getInstance().getDensity(context) * 24f));
        // Decides the icon once at build time; updateSelection later replaces it using the
        // selected page instead.
        if (position < checkedLevel) {
            mImageView.setImageResource(R.mipmap.rt_activity_level_checkin);
        } else if (position == this.checkedLevel) {
            mImageView.setImageResource(R.mipmap.rt_activity_level_select);
        } else {
            mImageView.setImageResource(R.mipmap.rt_activity_level_nomal);
        }
        mLinearLayout.addView(mImageView);

        TextView mTextView = new TextView(getContext());
        // Puts 4 dp above the title and a negative 2 dp below it, which pulls the title slightly
        // closer to the tab's bottom.
        mTextView.setPadding(0, (int) (ScreenUtils.getInstance().getDensity(context) * 4f), 0, (int) (ScreenUtils.getInstance()
                .getDensity(context) * -2f));
        mTextView.setText(title);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine();
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTypeface(typeface, textStyle);
        mTextView.setTextColor(textColor);
        mLinearLayout.addView(mTextView);

        // The icon is child 0 and the title is child 1; updateSelection relies on that order.
        addItemView(position, mLinearLayout);
    }

    /**
     * 根据选中显示背景图片
     */
    public void updateSelection(int position) {
        // Every tab is assumed to be a LinearLayout built by createTab; other children would fail
        // the casts.
        for (int i = 0; i < container.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) container.getChildAt(i);
            ImageView mImageView = (ImageView) linearLayout.getChildAt(0);
            TextView mTextView = (TextView) linearLayout.getChildAt(1);
            // The selected tab shows the "select" icon even if its index is before checkedLevel.
            if (i == position) {
                mImageView.setImageResource(R.mipmap.rt_activity_level_select);
            } else if (i < this.checkedLevel) {
                mImageView.setImageResource(R.mipmap.rt_activity_level_checkin);
            } else {
                mImageView.setImageResource(R.mipmap.rt_activity_level_nomal);
            }
            if (position == i) {
                // This setTextSize overload takes sp, unlike the pixel size used in createTab, so
                // all titles become 13 sp here.
                mTextView.setTextSize(13);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mTextView.setTextColor(getResources().getColor(R.color.color_2222222));
            } else {
                mTextView.setTextSize(13);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mTextView.setTextColor(getResources().getColor(R.color.color_c));
            }
        }
    }

    /**
     * 滚动到Tab位置
     *
     * @param position
     * @param offset
     */
    public final void scrollToTabOffset(int position, int offset) {
        // With no pages there are no children, so getChildAt would return null.
        if (pageCount == 0) {
            return;
        }

        // The offset is the fraction of the tab already scrolled past, in pixels.
        int newScrollX = container.getChildAt(position).getLeft() + offset;

        // Only the first tab at rest keeps scroll 0; for example, a third tab with left 300 px and
        // an edgeOffset of 104 px scrolls to 196.
        if (position > 0 || offset > 0) {
            newScrollX -= edgeOffset;
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }

    }

    /**
     * 添加tab
     */
    public void populateTabs() {
        // Clears old tabs so a second call rebuilds the strip instead of adding duplicates.
        container.removeAllViews();
        pageCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < pageCount; i++) {
            createTab(i, viewPager.getAdapter().getPageTitle(i).toString());
        }
        // Child positions are only known after layout, so the first scroll waits for one global
        // layout pass and then removes its own listener.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = viewPager.getCurrentItem();
                scrollToTabOffset(currentPosition, 0);
            }
        });

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState; any other Parcelable type would throw
        // ClassCastException here.
        SnapState ss = (SnapState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentPosition = ss.selectedPosition;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SnapState ss = new SnapState(superState);
        ss.selectedPosition = currentPosition;
        return ss;
    }

    /**
     * 设置分割模式
     *
     * @param b
     */
    public void setOnIsAverageWeight(boolean b) {
        // Replaces the three layout params for tabs added afterwards; existing tabs keep theirs,
        // and the averageWeight field still decides between wrap and the narrow/wide params.
        if (b) {
            layoutWrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutNarrow = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            layoutWide = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.2f);
        } else {
            layoutWrap = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            layoutNarrow = new LinearLayout.LayoutParams(200, LayoutParams.MATCH_PARENT);
            layoutWide = new LinearLayout.LayoutParams(200, LayoutParams.MATCH_PARENT);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            currentPosition = arg0;
            // The tab width times the scroll fraction gives the offset; for example, 0.5 of a 200
            // px tab scrolls 100 px past its left edge.
            scrollToTabOffset(arg0, (int) (arg1 * container.getChildAt(arg0).getWidth()));
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Snaps to the settled page once dragging or settling ends, which drops any fractional
            // offset.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE)
                scrollToTabOffset(viewPager.getCurrentItem(), 0);
        }

        @Override
        public void onPageSelected(int arg0) {
        }

    }

    public static class SnapState extends BaseSavedState {
        public int selectedPosition;

        public SnapState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The int must be written after the parent state and read back in the same order in
            // SnapState(Parcel).
            dest.writeInt(selectedPosition);
        }

        public static final Parcelable.Creator<SnapState> CREATOR = new Parcelable.Creator<SnapState>() {
            @Override
            public SnapState createFromParcel(Parcel in) {
                return new SnapState(in);
            }

            @Override
            public SnapState[] newArray(int size) {
                return new SnapState[size];
            }
        };

        public SnapState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }
    }

    public void setCurrentPosition(int mCurrentPosition) {
        // Stores the value as checkedLevel, not currentPosition, and does not redraw tabs that
        // already exist.
        this.checkedLevel = mCurrentPosition;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // viewPager is assigned before this check, so it stays set even when the exception is
        // thrown.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException(TextHelper.lookupPair("", ""));
        }
        // The listener must be attached before the tabs are built so scrolling follows the pager
        // from the first layout.
        viewPager.addOnPageChangeListener(pageListener);
        populateTabs();
    }

}
