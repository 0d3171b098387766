/*
 * Shows the cached splash image, records that it was shown, and schedules forward on the app
 * handler after the SplashCache interval. forward runs once: a tap on the image passes the ad URL,
 * while skip and the timer pass null. It cancels the timer, opens the main tab unless an intent
 * flag is set, opens a non-empty URL in a web page, and finishes. onDestroy removes the timer so
 * it cannot fire after the page is gone.
 */
package advert;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.base.common.ActivityManager;

import java.io.File;

import app.core.MainApplication;
import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import splash.SplashCache;

/**
 * 开屏广告页：显示缓存的广告图，到时或跳过后进入主页（从后台回来时只关掉自己），点击打开广告地址
 */
public class AdvertiseActivity extends BaseActivity {

    public ImageView advertImage;
    /**
     * Makes forward run once, so a tap and the timer firing together do not open the main tab
     * twice.
     */
    public boolean forwarded = false;
    public final Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            forward(null);
        }
    };

    @Override
    public int getLayoutView() {
        return R.layout.activity_advertise;
    }

    @Override
    public void initLayoutView() {
        advertImage = findViewById(R.id.iv_advert);
        advertImage.setOnClickListener(this);
        findViewById(R.id.tv_skip).setOnClickListener(this);
    }

    @Override
    public void initViewData() {
        SplashCache cache = SplashCache.getInstance();
        File file = cache.getCacheFile();
        // If the cached file is missing, the image stays empty but the timer still runs.
        if (file.exists()) {
            advertImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        }
        // Recorded before the timer starts, whether or not the image file existed.
        cache.recordShown();
        MainApplication.getApp().getHandler().postDelayed(forwardRunnable, cache.getIntervalMillis());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_advert) {
            forward(SplashCache.getInstance().adUrl);
        } else if (v.getId() == R.id.tv_skip) {
            forward(null);
        }
    }

    @Override
    public void onDestroy() {
        MainApplication.getApp().getHandler().removeCallbacks(forwardRunnable);
        super.onDestroy();
    }

    public final void forward(String url) {
        if (forwarded) {
            return;
        }
        forwarded = true;
        MainApplication.getApp().getHandler().removeCallbacks(forwardRunnable);
        if (!getIntent().getBooleanExtra(TextHelper.lookupPair("", ""), false)) {
            ActivityManager.showMainTab(this, TextHelper.lookupPair("", ""), 0);
        }
        if (!TextUtils.isEmpty(url)) {
            ActivityManager.showWebActivity(this, url);
        }
        finish();
    }
}
