/*
 * Checks that the HeroEnsure pager measures to the height of its current page as it moves forward,
 * after pages behind it have been destroyed. A five-page adapter gives page n a child 20 + 10n
 * pixels tall, so pages 1, 2 and 3 must measure 30, 40 and 50.
 */
package client.shoot.church;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The pager that takes the height of the page it shows.
@RunWith(RobolectricTestRunner.class)
public class HeroEnsureTest {

    @Test
    public void afterPagesLeftBehindAreDroppedItTakesTheHeightOfThePageShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HeroEnsure pager = new HeroEnsure(host);
        host.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 5;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(container.getContext());
                // Page heights run 20, 30, 40, 50, 60 for positions 0 to 4.
                page.addView(new View(container.getContext()), new FrameLayout.LayoutParams(100, 20 + 10 * position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the page view takes it out of the pager's children, so a destroyed page
                // can't feed its measured height.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // Idling runs the pending first layout, so the first pages are created before the loop
        // starts.
        shadowOf(Looper.getMainLooper()).idle();

        for (int page = 1; page <= 3; page++) {
            // false switches without a scroll animation, so the new item is current before measure
            // runs.
            pager.setCurrentItem(page, false);
            // Width is exact at 300 while height is only capped at 1000, so the pager chooses its
            // own height up to that cap.
            pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
            pager.layout(0, 0, 300, pager.getMeasuredHeight());
            // For page 3 the expected height is 20 + 10 × 3 = 50.
            assertEquals("page " + page, 20 + 10 * page, pager.getMeasuredHeight());
        }
    }
}
