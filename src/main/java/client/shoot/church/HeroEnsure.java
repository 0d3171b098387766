/*
 * ViewPager whose height follows the page being shown. Selecting a page requests a layout;
 * onMeasure then finds and measures that page, and resolveHeight turns the page's height into the
 * pager's height under the parent's constraint.
 */
package client.shoot.church;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.util4.TextHelper;

import java.lang.reflect.Field;

public class HeroEnsure extends ViewPager {
    /**
     * Computed once, when the class loads.
     */
    public final static String emptyString = TextHelper.lookupPair("", "");

    public HeroEnsure(Context context) {
        this(context, null);
    }

    public HeroEnsure(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Makes onMeasure run again so the height fits the newly selected page.
                requestLayout();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}

            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }

    /**
     * Examples: EXACTLY 500 gives 500 whatever the child; AT_MOST 800 with a 1200-tall child gives
     * 800; UNSPECIFIED gives 1200. A null child gives 0 unless the mode is EXACTLY.
     */
    public final int resolveHeight(int measureSpec, View child) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            if (child != null) {
                result = child.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    // Sizes the pager's height to the page currently shown; children are kept in the order they were added,
    // so the page is found by the position that ViewPager keeps in its (package-private) LayoutParams
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets ViewPager measure its pages first, so the children and their positions are current.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View tab = null;
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            for (int i = 0; i < getChildCount() && tab == null; i++) {
                LayoutParams params = (LayoutParams) getChildAt(i).getLayoutParams();
                // Decor views are skipped, since they are not pages.
                if (!params.isDecor && position.getInt(params) == getCurrentItem()) {
                    tab = getChildAt(i);
                }
            }
        } catch (ReflectiveOperationException e) {
        }
        // If reflection fails, the exception is swallowed, no page is found and the height comes
        // only from the spec.
        if (tab != null) {
            // The page is re-measured with the pager's own height spec before its height is read.
            tab.measure(widthMeasureSpec, heightMeasureSpec);
        }
        heightMeasureSpec = resolveHeight(heightMeasureSpec, tab);
        setMeasuredDimension(getMeasuredWidth(), heightMeasureSpec);
    }
}
