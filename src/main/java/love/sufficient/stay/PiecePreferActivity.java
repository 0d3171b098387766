/*
 * Shows a full-screen pager of images passed as Uris in an intent Bundle, opened at a given index.
 * initLayoutView reads the list and starting position, then attaches ImagePagerAdapter. For each
 * position the adapter inflates a page, loads the image with Glide and shows a position indicator.
 * The close button finishes the activity.
 */
package love.sufficient.stay;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import base.BaseActivity;

import hyh.ph.bn.R;

import app.core.MainApplication;
import app.util4.TextHelper;

import java.util.ArrayList;

import knife.fade.incident.life.UrgeDirt;

import restaurant.lab.enemy.fact.BreakFollow;

public class PiecePreferActivity extends BaseActivity {

    public UrgeDirt viewPager;
    public View closeButton;
    public ArrayList<Uri> imageUris;

    @Override
    public int getLayoutView() {
        return R.layout.activity_web_images;
    }

    @Override
    public void initLayoutView() {
        // The Bundle and its list are required here. getInt returns 0 when the index key is
        // absent, so the pager then opens on the first image.
        Bundle args = getIntent().getBundleExtra(TextHelper.lookupPair("", ""));
        imageUris = args.getParcelableArrayList(TextHelper.lookupPair("", ""));
        int currentIndex = args.getInt(TextHelper.lookupPair("", ""));

        viewPager = findViewById(R.id.view_pager);
        closeButton = findViewById(R.id.close_btn);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is set first so that setCurrentItem can be checked against the image count.
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void initViewData() {
    }

    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page is inflated each time, with no reuse; destroyItem removes the view that
            // this method returned.
            View itemView = View.inflate(PiecePreferActivity.this, R.layout.view_pager_item, null);
            BreakFollow imageView = itemView.findViewById(R.id.photoview);
            TextView indicatorText = itemView.findViewById(R.id.indicator);

            Uri imageUri = imageUris.get(position);
            Glide.with(PiecePreferActivity.this)
                    .load(imageUri)
                    .into(imageView);

            // Uses position + 1, so the first of five images reads as 1 of 5.
            indicatorText.setText(MainApplication.getAppString(R.string.viewpager_indicator, position + 1, imageUris.size()));

            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
