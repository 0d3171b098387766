/*
 * Shows one chart analysis record, fetched by the chartId from the launch intent, as an image plus
 * point, comment, trend, support and resistance text. initLayoutView binds the views, sizes the
 * image and applies the theme, and then initViewData starts loadData. The load callback stores the
 * first OrderList entry and goes to bindData, or goes to showNetError on any failure. A click on
 * the error layout, or an EventBus Bundle event while it is visible, retries through errorClick.
 * bindData may also reveal a countdown layout, which onDestroy cancels.
 */
package card.context.vast.layer;

import all.ought.split.couple.DropControversial;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.common.GTConfig;
import com.bumptech.glide.Glide;

import depth.translate.lift.daily.SeedFreeze;

import app.activity.task.ActivityTasks;
import app.bus.EventBus;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.theme.ThemeColors;
import chart6.ChartSettings;
import orders.OrderList;
import account.service.AccountService;
import base.BaseActivity;
import model.Order;
import screen.ScreenUtils;
import account.RemoteConfigManager;
import account.ResultCallback;
import app.util4.TextHelper;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import recording.transportation.biological.blow.BuildThreaten;

public class EvolutionCertainActivity extends BaseActivity {

    public int chartId;
    public LinearLayout contentLayout;
    public ImageView iconImage;
    public TextView pointTitle;
    public TextView commentTitle;
    public TextView comment2Title;
    public TextView trendTitle;
    public TextView supportTitle;
    public TextView resistanceTitle;
    public TextView pointContent;
    public TextView commentContent;
    public TextView comment2Content;
    public TextView trendContent;
    public TextView supportContent;
    public TextView resistanceContent;
    public ImageView defaultImage;

    public DropControversial animView;
    public SeedFreeze netErrorLayout;
    public BuildThreaten countDownLayout;

    /**
     * Copied from ChartSettings.initialized at layout time; bindData uses it to pick the icon URL,
     * and applyTheme uses it to pick colours.
     */
    public boolean nightMode;
    /**
     * First record of the last successful load; null until one arrives.
     */
    public Order analysisData;

    /**
     * Static entry points that the loadData callback uses to reach the activity through its outer
     * reference.
     */
    public static void onDataLoaded(EvolutionCertainActivity activity) {
        activity.bindData();

    }

    public static void showLoadError(EvolutionCertainActivity activity) {
        activity.showNetError();

    }

    @Override
    public void initLayoutView() {
        if (getIntent() != null) {
            // Without the extra, chartId stays 0 and that value is still sent with the request.
            chartId = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 0);
        }
        contentLayout = findViewById(R.id.content_layout);
        iconImage = findViewById(R.id.image_icon);
        defaultImage = findViewById(R.id.image_default);
        pointTitle = findViewById(R.id.tv_point);
        commentTitle = findViewById(R.id.tv_comment);
        comment2Title = findViewById(R.id.tv_comment2);
        trendTitle = findViewById(R.id.tv_trend);
        supportTitle = findViewById(R.id.tv_support);
        resistanceTitle = findViewById(R.id.tv_resistance);
        pointContent = findViewById(R.id.tv_point_content);
        commentContent = findViewById(R.id.tv_comment_content);
        comment2Content = findViewById(R.id.tv_comment2_content);
        trendContent = findViewById(R.id.tv_trend_content);
        supportContent = findViewById(R.id.tv_support_content);
        resistanceContent = findViewById(R.id.tv_resistance_content);
        animView = findViewById(R.id.anim_view);
        netErrorLayout = findViewById(R.id.net_error_layout);
        countDownLayout = findViewById(R.id.count_down_layout);
        // A click on the error layout retries the load through errorClick.
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                errorClick(view);
            }
        });
        mTitleBar.setAppTitle(MainApplication.getAppString(R.string.chart_tab_analysis));
        nightMode = ChartSettings.initialized;
        ViewGroup.LayoutParams imageParams = iconImage.getLayoutParams();
        float width = ScreenUtils.getInstance().getScreenWidth(mContext);
        imageParams.width = (int) width;
        // The icon keeps a 738 by 500 aspect at full screen width: for a 1080 pixel screen the
        // height is 1080 / 738 * 500 = 731.7, cut to 731. The float width matters, since int
        // division would give 1 * 500 = 500.
        imageParams.height = (int) (width / 738 * 500);
        // The theme is applied only after all views are found, since applyTheme touches nearly
        // every one of them.
        applyTheme(nightMode);
    }

    public void errorClick(View view) {
        // When checkNetworkOrPrompt returns false the retry stops here and the error layout stays
        // as it is.
        if (!NetworkUtils.checkNetworkOrPrompt()) return;
        if (netErrorLayout != null) {
            // Hiding the content and error views and showing the animation puts the screen back
            // into its loading state before the new request.
            contentLayout.setVisibility(View.GONE);
            netErrorLayout.setVisibility(View.GONE);
            animView.setVisibility(View.VISIBLE);
        }
        loadData();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_chart4_analysis_detail;
    }

    @Override
    public void initViewData() {
        loadData();
    }

    @Override
    public void onClick(View view) {

    }


    public void applyTheme(boolean isNightMode) {
        this.nightMode = isNightMode;
        // Night mode uses the night background for the window, status bar, title bar and content,
        // with light title text; body text uses color_c in both themes, so only titles,
        // backgrounds and images change.
        if (nightMode) {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_night_bg));
            mTitleBar.iconView.setColorValue(ThemeColors.getInstance().titleColor, ThemeColors.getInstance().titleColor);
            mTitleBar.titleView.setTextColor(getResources().getColor(R.color.color_e));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            defaultImage.setBackgroundColor(getResources().getColor(R.color.color_c));
            defaultImage.setImageResource(R.mipmap.hy_chart_default_img_night);
            pointTitle.setTextColor(getResources().getColor(R.color.color_e));
            commentTitle.setTextColor(getResources().getColor(R.color.color_e));
            comment2Title.setTextColor(getResources().getColor(R.color.color_e));
            trendTitle.setTextColor(getResources().getColor(R.color.color_e));
            supportTitle.setTextColor(getResources().getColor(R.color.color_e));
            resistanceTitle.setTextColor(getResources().getColor(R.color.color_e));
            pointContent.setTextColor(getResources().getColor(R.color.color_c));
            commentContent.setTextColor(getResources().getColor(R.color.color_c));
            comment2Content.setTextColor(getResources().getColor(R.color.color_c));
            trendContent.setTextColor(getResources().getColor(R.color.color_c));
            supportContent.setTextColor(getResources().getColor(R.color.color_c));
            resistanceContent.setTextColor(getResources().getColor(R.color.color_c));
            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics_des_night);
            netErrorLayout.errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2_drak, 0, 0);
        } else {
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.color_e));
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_e));
            mTitleBar.iconView.setColorValue(ThemeColors.getInstance().highlightColor, ThemeColors.getInstance().highlightColor);
            mTitleBar.titleView.setTextColor(getResources().getColor(R.color.color_b));
            contentLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
            mTitleBar.setBackgroundColor(getResources().getColor(R.color.color_e));
            defaultImage.setBackgroundColor(getResources().getColor(R.color.color_d));
            defaultImage.setImageResource(R.mipmap.hy_chart_default_img);
            pointTitle.setTextColor(getResources().getColor(R.color.color_b));
            commentTitle.setTextColor(getResources().getColor(R.color.color_b));
            comment2Title.setTextColor(getResources().getColor(R.color.color_b));
            trendTitle.setTextColor(getResources().getColor(R.color.color_b));
            supportTitle.setTextColor(getResources().getColor(R.color.color_b));
            resistanceTitle.setTextColor(getResources().getColor(R.color.color_b));
            pointContent.setTextColor(getResources().getColor(R.color.color_c));
            commentContent.setTextColor(getResources().getColor(R.color.color_c));
            comment2Content.setTextColor(getResources().getColor(R.color.color_c));
            trendContent.setTextColor(getResources().getColor(R.color.color_c));
            supportContent.setTextColor(getResources().getColor(R.color.color_c));
            resistanceContent.setTextColor(getResources().getColor(R.color.color_c));
            animView.setImageSrc(R.mipmap.icon_anim_chart_analytics_des);
            netErrorLayout.errorTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ef_default_wifiweek2, 0, 0);
        }

    }

    public final void bindData() {
        // With null data the field values are skipped, but the content is still shown and the
        // loading and error views are hidden.
        if (analysisData != null) {
            String iconUrl = analysisData.getString(TextHelper.lookupPair("", ""));
            // In night mode a second key replaces the day icon URL; an empty URL skips Glide and
            // leaves the image view as it was.
            if (nightMode) {
                iconUrl = analysisData.getString(TextHelper.lookupPair("", ""));
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                Glide.with(mContext).load(iconUrl).into(iconImage);
            }
            pointContent.setText(analysisData.getString(TextHelper.lookupPair("", "")));
            commentContent.setText(analysisData.getString(TextHelper.lookupPair("", "")));
            comment2Content.setText(analysisData.getString(TextHelper.lookupPair("", "")));
            trendContent.setText(analysisData.getString(TextHelper.lookupPair("", "")));

            String supportLevelContent = analysisData.getString(TextHelper.lookupPair("", ""));
            String resistanceLevelContent = analysisData.getString(TextHelper.lookupPair("", ""));
            // A looked-up separator inside the support text is turned into line breaks; text
            // without it is used as it is.
            if (supportLevelContent.length() > 0 && supportLevelContent.contains(TextHelper.lookupPair("", ""))) {
                supportLevelContent = supportLevelContent.replace(TextHelper.lookupPair("", ""), "\n");
            }
            // Resistance text gets the same replacement; when it is empty it takes the support
            // text after that text's own replacement, so both rows show the same lines.
            if (resistanceLevelContent.length() > 0 && resistanceLevelContent.contains(TextHelper.lookupPair("", ""))) {
                resistanceLevelContent = resistanceLevelContent.replace(TextHelper.lookupPair("", ""), "\n");
            } else if (resistanceLevelContent.length() == 0) {
                // 阻力位为空时沿用支撑位内容
                resistanceLevelContent = supportLevelContent;
            }
            supportContent.setText(supportLevelContent);
            resistanceContent.setText(resistanceLevelContent);

        }
        contentLayout.setVisibility(View.VISIBLE);
        animView.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
        // The countdown check runs after every bind, including binds after a retry.
        showCountDown();
    }


    public final void showCountDown() {
        // All five conditions must hold: the layout exists and is not yet visible, the account
        // type is 1, there is no deposit, and the named task is not done. The visibility check
        // keeps a repeated bind from calling setVisibleView again.
        if (countDownLayout != null
                && countDownLayout.getVisibility() != View.VISIBLE
                && GTConfig.instance().getAccountType() == 1
                && !GTConfig.instance().mHasDeposit
                && !ActivityTasks.isTaskDone(TextHelper.lookupPair("", ""))) {
            countDownLayout.setVisibility(View.VISIBLE);
            if (countDownLayout != null) {
                countDownLayout.setVisibleView(true, TextHelper.lookupPair("", ""), 51);
            }
        }
    }

    public final void showNetError() {
        animView.setVisibility(View.GONE);
        // The error text comes from RemoteConfigManager.selectedHomeUrl; the content layout is not
        // hidden here.
        netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedHomeUrl);
        netErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 请求分析数据
     */
    public final void loadData() {
        AccountService expertService = new AccountService();
        expertService.fetchItemsByType(this, chartId, new ResultCallback() {
            @Override
            public void onSuccess(Object returnValue) {
                try {
                    // A result of the wrong type, or any exception while taking entry 0, is caught
                    // and falls through to showLoadError, as does a null list.
                    OrderList loadingOrder = (OrderList) returnValue;
                    if (loadingOrder != null) {
                        // Only the first entry is kept; any further entries are ignored.
                        analysisData = loadingOrder.get(0);
                        EvolutionCertainActivity.onDataLoaded(EvolutionCertainActivity.this);
                        return;
                    }
                } catch (Exception e) {
                }
                EvolutionCertainActivity.showLoadError(EvolutionCertainActivity.this);
            }

            @Override
            public void onFailure(String code, String msg) {
                EvolutionCertainActivity.showLoadError(EvolutionCertainActivity.this);
            }
        });
    }

    /**
     * 注册监听事件
     */
    @Override
    public void registerRxBus() {
        // The Bundle's contents are ignored. The event only triggers a retry, and only while the
        // error layout is visible, so a screen that has loaded is not reloaded.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown here stops it from running after the screen is gone.
        if (countDownLayout != null) {
            countDownLayout.cancelCountdown();
        }
    }
}
