/*
 * Shows a full-screen, swipeable gallery of images whose URLs arrive in an intent bundle, opening
 * at a requested page. initLayoutView reads the URL list and start index, makes the close button
 * finish the activity, and hands the pager an ImagePagerAdapter. The adapter builds one page per
 * URL, loads the image with Glide and labels the page with its 1-based index and the total count.
 */
package channel.aware.agree;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.core.MainApplication;
import app.util4.TextHelper;
import com.bumptech.glide.Glide;

import base.BaseActivity;

import hyh.ph.bn.R;

import java.util.ArrayList;

import knife.fade.incident.life.UrgeDirt;

import restaurant.lab.enemy.fact.BreakFollow;

public class MessageBankActivity extends BaseActivity {

    public UrgeDirt viewPager;

    public ArrayList<String> imageUrls;
    public View closeButton;

    @Override
    public int getLayoutView() {
        return R.layout.activity_web_images;
    }

    @Override
    public void initViewData() {

    }

    @Override
    public void initLayoutView() {
        // The bundle and all three keys are produced by lookupPair, so the sender must use the
        // same keys for the list and the start index.
        Bundle bundle = getIntent().getBundleExtra(TextHelper.lookupPair("", ""));
        imageUrls = bundle.getStringArrayList(TextHelper.lookupPair("", ""));
        int position = bundle.getInt(TextHelper.lookupPair("", ""));

        viewPager = findViewById(R.id.view_pager);
        closeButton = findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageBankActivity.this.finish();
            }
        });

        // The adapter is set before setCurrentItem so that the requested index refers to pages the
        // pager already knows about.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(position);
    }

    /**
     * Reads the activity's imageUrls directly, so the list must be filled before this adapter is
     * attached.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough to match a view to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(MessageBankActivity.this, R.layout.view_pager_item, null);
            BreakFollow imageView = view.findViewById(R.id.photoview);
            TextView indicator = view.findViewById(R.id.indicator);

            String url = imageUrls.get(position);
            Glide.with(MessageBankActivity.this)
                    .load(url)
                    .into(imageView);

            // The indicator counts from one: for the first of five URLs, position 0 gives the
            // arguments 1 and 5.
            indicator.setText(MainApplication.getAppString(R.string.viewpager_indicator, position + 1, imageUrls.size()));

            // The page is added to the container here and removed by destroyItem using the same
            // view object.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
