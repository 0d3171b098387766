/*
 * Full-screen pager over image file paths passed in through the Intent, opening at a given start
 * index. The delete button removes the current path, moves it to removedPaths and redraws the
 * pager, closing the page when none remain. finish() always returns RESULT_OK with removedPaths,
 * so the caller learns of deletions whether the page closes by the back key or after the last
 * delete.
 */
package recording.reservation.last;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import app.util4.TextHelper;
import hyh.ph.bn.R;
import knife.fade.incident.life.UrgeDirt;

/**
 * 预览选好的图片，可删除当前这张；返回时带回删除了的图片路径。
 */
public class HypothesisHitActivity extends Activity {

    public ArrayList<String> paths;
    public ArrayList<String> removedPaths = new ArrayList<>();
    public UrgeDirt viewPager;
    public PagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_images);
        paths = getIntent().getStringArrayListExtra(TextHelper.lookupPair("", ""));
        // A missing extra becomes an empty list, so the pager shows no pages.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        viewPager = findViewById(R.id.view_pager);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
                // images and the indicator follow the shortened list.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = View.inflate(HypothesisHitActivity.this, R.layout.view_pager_item, null);
                // The indicator string gets position + 1 and the count, so position 0 of 3 passes
                // 1 and 3.
                Glide.with(HypothesisHitActivity.this).load(new File(paths.get(position)))
                        .into((ImageView) view.findViewById(R.id.photoview));
                ((TextView) view.findViewById(R.id.indicator)).setText(getString(R.string.viewpager_indicator, position + 1, paths.size()));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0));
        ImageView deleteButton = findViewById(R.id.close_btn);
        deleteButton.setImageResource(android.R.drawable.ic_menu_delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with 3 paths on page 1, that path moves to removedPaths and 2 remain.
                removedPaths.add(paths.remove(viewPager.getCurrentItem()));
                adapter.notifyDataSetChanged();
                if (paths.isEmpty()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Sent on every finish, even when nothing was removed, in which case the list is empty.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(TextHelper.lookupPair("", ""), removedPaths));
        super.finish();
    }
}
