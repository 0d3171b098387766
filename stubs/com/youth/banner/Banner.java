package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

/**
 * Stand-in for the youth banner library (com.youth.banner, not served here): only the members the app calls.
 * The pages sit in a ViewPager2 and turn to the next one every loopTime milliseconds.
 */
public class Banner extends FrameLayout {

    public final ViewPager2 viewPager;
    public long loopTime = 3000;
    public final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getItemCount();
            if (count > 1) {
                // This goes back from the last page to the first by scrolling across every page,
                // whereas the library's infinite loop moves on to a copy of the first page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, loopTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setAdapter(BannerAdapter adapter) {
        viewPager.setAdapter(adapter);
        removeCallbacks(loopTask);
        postDelayed(loopTask, loopTime);
        return this;
    }

    public Banner setLoopTime(long loopTime) {
        this.loopTime = loopTime;
        return this;
    }

    public Banner addOnPageChangeListener(final OnPageChangeListener listener) {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
