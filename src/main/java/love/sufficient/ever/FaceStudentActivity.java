/*
 * Shows a full-screen, swipeable run of guide pages whose images are named in a config object from
 * QuoteConfigReader, with a row of dots tracking the current page. initLayoutView reads the
 * config, splits its image-name list, sets the root background and page count, and wires the dot
 * indicator and pager listeners. initViewData then inflates one page per name and installs
 * PagesAdapter, which serves those prebuilt views. The start button on the last page and the tips
 * view both open the main tab through ActivityManager and finish this activity, each behind
 * ClickGuard.
 */
package love.sufficient.ever;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.base.common.ActivityManager;
import com.gyf.barlibrary.ImmersionBar;

import base.BaseActivity;

import hyh.ph.bn.R;

import screen.ScreenUtils;
import click.ClickGuard;
import quote2.QuoteConfigReader;
import app.util4.TextHelper;

import java.util.ArrayList;

import org.json.JSONObject;

import program.cook.sure.district.UltimateDetail;

public class FaceStudentActivity extends BaseActivity {
    public View tipsView;
    /** 状态栏 */
    public View statusBarView;
    /** 指示点 */
    public UltimateDetail pointsView;
    public ViewPager viewPager;
    public ArrayList<View> pages;
    /**
     * Default only; initLayoutView overwrites it with the number of image names before any page or
     * dot is built.
     */
    public int pageCount = 4;
    public PagesAdapter pagerAdapter = null;
    /** 为 false 时屏蔽 ViewPager 的触摸滑动 */
    public boolean isSatrt = true;
    public View rootlayout;

    @Override
    public int getLayoutView() {
        return R.layout.activity_userhelp;
    }

    @Override
    public void setActivityParam() {
        Window window = getWindow();
        window.setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    }

    // 初始化沉浸式状态栏
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(mContext).statusBarDarkFont(false).transparentStatusBar().init();
    }

    // 设置状态栏的高度为当前系统状态栏的高度
    public final void setStatusBarHeight() {
        // Sizes the placeholder view to the status bar height measured by ScreenUtils, so content
        // below it is pushed down by that amount. statusBarView must already be bound, so this
        // runs after findViewById in initLayoutView.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        int statusBarHeight2 = screenUtils.getStatusBarHeight(statusBarView);
        params.height = statusBarHeight2;
        statusBarView.setLayoutParams(params);
    }

    public JSONObject config;
    public String[] imageNames;

    @Override
    public void initLayoutView() {
        statusBarView = findViewById(R.id.statu_view_height);
        pointsView = (UltimateDetail) findViewById(R.id.scrollPoints);
        viewPager = (ViewPager) findViewById(R.id.userhelp_page);
        tipsView = (View) findViewById(R.id.tips_view);
        rootlayout = findViewById(R.id.page_root_layout);
        tipsView.setOnClickListener(this);
        config = new QuoteConfigReader().getDataObject();
        if (config != null) {
            // optString returns an empty string when the key is missing. If the value contains the
            // delimiter it is split, so a list of three names separated by the delimiter gives
            // three pages. Otherwise the whole value becomes a single name, and a missing key
            // still gives one page.
            String list = config.optString(TextHelper.lookupPair("", ""));
            if (list.contains(TextHelper.lookupPair("", ""))) {
                imageNames = list.split(TextHelper.lookupPair("", ""));
            } else {
                imageNames = new String[1];
                imageNames[0] = list;
            }
            String prefix = config.optString(TextHelper.lookupPair("", ""));
            // The name passed to getIdentifier is package-qualified, so the type and package
            // arguments can be null. An unknown name yields 0, and setBackgroundResource(0) clears
            // the background.
            int bg = getResources().getIdentifier(getPackageName() + TextHelper.lookupPair("", "") + prefix, null, null);
            rootlayout.setBackgroundResource(bg);
        } else {
            // Without a config there are no names, so no dots and no pages are created.
            imageNames = new String[0];
        }
        // pageCount drives both the dot count and the page loop, which keeps them in step.
        pageCount = imageNames.length;

        setStatusBarHeight();
        pointsView.setVisibility(View.VISIBLE);
        // Creates pageCount dots with position 0 selected, using the unselected and selected
        // drawables.
        pointsView.initPoints(this, pageCount, 0, R.drawable.point_unselected, R.drawable.point_selected, false);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the pager cannot be swiped while isSatrt
                // is false.
                return isSatrt ? false : true;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int arg0) {

            }
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
            public void onPageSelected(int position) {
                // Moves the selected dot to match each swipe.
                pointsView.setSelectedPoint(position);
            }
        });
    }

    @Override
    public void initViewData() {
        // Reads imageNames and pageCount set in initLayoutView, so it must run after that method.
        pages = new ArrayList<View>();
        String[] tags = imageNames;
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < pageCount; i++) {
            // Inflated with no parent; PagesAdapter adds each view to the pager only when that
            // page is needed.
            View pageView = inflater.inflate(R.layout.list_userhelp_item_new, null);
            ImageView imageView = (ImageView) pageView.findViewById(R.id.imageview);
            ImageView tv_start = (ImageView) pageView.findViewById(R.id.tv_start);
            TextView tv_start_hint = (TextView) pageView.findViewById(R.id.tv_start_hint);
            if(config!=null){
                // The button image and hint come from the same config keys on every page, and the
                // image name is resolved like the background.
                String inviter_txt = config.optString(TextHelper.lookupPair("", ""));
                String hint_txt = config.optString(TextHelper.lookupPair("", ""));
                int dot = getResources().getIdentifier(getPackageName() + TextHelper.lookupPair("", "") + inviter_txt, null, null);
                tv_start.setImageResource(dot);
                tv_start_hint.setText(hint_txt);
            }

            // Looks up each page image by its name from the list; a name with no matching resource
            // yields 0.
            int resId = getResources().getIdentifier(getPackageName() + TextHelper.lookupPair("", "") + tags[i], null, null);
            imageView.setImageResource(resId);
            // 只有最后一页显示开始按钮
            if (i == pageCount - 1) {
                // With three pages, only i == 2 shows the button; the others hide it.
                tv_start.setVisibility(View.VISIBLE);
            } else {
                tv_start.setVisibility(View.GONE);
            }
            // The listener is attached on every page, but only the last page's button is visible
            // to receive it.
            tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isBlocked()) {
                        return;
                    }
                    ActivityManager.showMainTab(FaceStudentActivity.this, TextHelper.lookupPair("", ""), 0);
                    finish();
                }
            });
            pages.add(pageView);
        }

        // Created only after pages is filled, because getCount reads pages.size().
        pagerAdapter = new PagesAdapter();
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Serves the prebuilt views in pages. Each view acts as its own page key, which is why
     * isViewFromObject compares identity. destroyItem detaches a view but keeps it in the list, so
     * it can be added back later.
     */
    public class PagesAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }
    }

    @Override
    public void onClick(View v) {
        // Only tipsView is registered here, and it takes the same exit path as the start button.
        int id = v.getId();
        if (id == R.id.tips_view) {
            if (ClickGuard.isBlocked()) {
                return;
            }
            ActivityManager.showMainTab(this, TextHelper.lookupPair("", ""), 0);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
