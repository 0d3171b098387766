/*
 * Builds an Android screen that shows the user's points, level, weekly check-in grid and three
 * task tabs, filled either from local defaults or from a server response. initLayoutView binds
 * views and picks a load path by account type; the type-0 path uses ActivityTasks defaults plus
 * one fetch, while the other path runs presenter.loadWithListener and then loadTaskList. Both
 * paths end in refreshContent, which redraws the header from the shared userInfo, balanceInfo,
 * balanceText and checkedCount fields and selects a tab. Later event-bus messages and activity
 * results update those same fields in place, and dialogs for rules, rewards and an email prompt
 * hang off the loaded data.
 */
package depth.traffic.imply.wide;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.base.common.GTConfig;
import com.gyf.barlibrary.ImmersionBar;

import account.ConfigCenter;
import account.RemoteConfigManager;
import account.ResultCallback;

import app.widget.ActivityWeekAdapter;
import app.account2.AccountApi;
import base.BaseActivity;
import app.bus.EventBus;
import callback.LoadCallback;
import app.checkin.CheckinDialog;
import click.ClickGuard;
import orders.OrderList;
import app.core.MainApplication;
import listener.DialogClickListener;
import json.JsonUtils;
import app.profit2.ItemSelectListener;
import app.log2.Logger2;
import model.Order;
import app.util.number.NumberUtils;
import app.account.PitchLoader;
import app.dialog2.BaseActionDialog;
import qg.RuleDialog;
import screen.ScreenUtils;
import account.service.AccountService;
import app.text3.StringUtils;
import task.TaskTabFragment;
import app.task.TaskDayFragment;
import app.activity.task.ActivityTasks;
import app.util4.TextHelper;
import timetask.TimeFragment;
import app.ui.tips.TipsDialog;

import depth.traffic.critic.controversy.CapableExplore;
import depth.translate.lift.daily.SeedFreeze;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plugs into BaseActivity through its hooks (layout id, immersion bar, view setup, bus
 * registration) and relies on its mCurrentTag, mFragmentManager and showFragment for tab
 * switching.
 */
public class PretendPregnancyActivity extends BaseActivity {

    /**
     * Its height is set in adjustStatusBarHeight so content clears the transparent status bar.
     */
    public View statusBarView;

    /**
     * Second status-bar spacer; its computed height also feeds the scroll threshold passed to
     * scrollLayout.
     */
    public View statusBarPlaceholder;

    /**
     * Scroll container that reports up, down and top states, which the listener in initLayoutView
     * turns into title-bar colour changes.
     */
    public CapableExplore scrollLayout;

    public View titleLayout;
    public ImageView titleLeftBtn;

    public TextView appTitle;
    public TextView rightTitle;

    /**
     * Points count, set from userInfo in refreshPointsView.
     */
    public TextView userPoints;
    /**
     * Holds the formatted USD equivalent; showEmailDialog reads its text back, so it must be
     * filled before that dialog is built.
     */
    public TextView userPointsUsd;
    public TextView userPointsValue;

    public TextView userTypeLevel;
    public ImageView userLevelIcon;
    public TextView userCheckValue;

    // 签到列表
    public RecyclerView weekRecycleView;
    /**
     * Created by showTimeFragment from dayList and shown for the task_day_title tab.
     */
    public TimeFragment timeFragment;
    /**
     * Created by showDayFragment from pageTaskList and timeTaskList, shown for the task_page_title
     * tab, and the only fragment that parseWeekResponse pushes updated lists into.
     */
    public TaskTabFragment dayFragment;
    /**
     * Created by showPageFragment from checkInList and shown for the task_time_title tab.
     */
    public TaskDayFragment pageFragment;
    /**
     * Recreated on every setupWeekList call rather than reused.
     */
    public ActivityWeekAdapter weekAdapter;

    /**
     * Loading view; visible until the first load succeeds or fails, and shown again on retry.
     */
    public View animLayout;
    /**
     * Error view with a retry button; its click goes to onClick, and the bus handler in
     * registerRxBus triggers the same retry while it is visible.
     */
    public SeedFreeze errorLayout;
    public View activityContentLayout;

    public View timeLayout;
    public TextView taskDayTitle;
    public TextView taskPageTitle;
    public TextView taskTimeTitle;

    /**
     * Anchor view for the one-time guide popup in showGuideTip.
     */
    public View taskTimeTips;
    public TextView lukeTitle;
    public TextView lukeDes;
    public TextView lukeTips;

    public AccountApi presenter;

    /**
     * Number shown and highlighted in the check-in line; only loadTaskList sets it, so the type-0
     * path leaves it at 0.
     */
    public int checkedCount = 0;

    // 任务
    public OrderList weekList;
    /**
     * Filled with ActivityTasks.fillWeekTasks and handed to the week grid adapter.
     */
    public OrderList pageTaskList;
    public OrderList timeTaskList;
    public OrderList dayList;
    /**
     * Its size decides in refreshContent whether the time tab row is shown and which tab opens
     * first, and showGuideTip needs it non-empty.
     */
    public OrderList checkInList;

    /**
     * Formatted server balance; it is the divisor for the USD figure in refreshPointsView and is
     * passed on to the exchange screen.
     */
    public String balanceText = TextHelper.lookupPair("", "");

    /**
     * Stays empty until loadTaskData reads it from the first exchange record; showRuleDialog uses
     * the empty state to decide whether to fetch first.
     */
    public String userEmail = "";

    /**
     * Filled only when the server reports a reward to claim, then shown by showRewardDialog.
     */
    public OrderList rewardList;

    /**
     * Created empty here and later filled in place by JsonUtils.fillOrder, so views can read it
     * before any response arrives.
     */
    public Order userInfo;
    /**
     * Supplies the lucky-draw title and description once isLoaded reports true.
     */
    public Order balanceInfo;

    // 等级类型
    public int dayIndex;

    /**
     * Built once and reused; whether it is still null decides if refreshContent shows the guide
     * tip directly.
     */
    public CheckinDialog rewardDialog;
    public RuleDialog ruleDialog;

    @Override
    public int getLayoutView() {
        return R.layout.activity_activity_index;
    }

    @Override
    public void initImmersionBar() {
        // Transparent status bar with light font, which is why the two spacer views are sized at
        // startup.
        ImmersionBar.with(mContext)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .init();
    }

    @Override
    public void initViewData() {
    }

    @Override
    public void initLayoutView() {
        // Binding comes first because everything below, including adjustStatusBarHeight,
        // dereferences these fields.
        statusBarView = findViewById(R.id.statu_view_height);
        statusBarPlaceholder = findViewById(R.id.statu_view_height1);
        scrollLayout = findViewById(R.id.scroll_layout);
        titleLayout = findViewById(R.id.title_layout);
        titleLeftBtn = findViewById(R.id.title_left_btn);
        appTitle = findViewById(R.id.app_title);
        rightTitle = findViewById(R.id.right_title);
        userPoints = findViewById(R.id.user_points);
        userPointsUsd = findViewById(R.id.user_points_usd);
        userPointsValue = findViewById(R.id.user_points_value);
        userTypeLevel = findViewById(R.id.user_type_level);
        userLevelIcon = findViewById(R.id.user_level_icon);

        userCheckValue = findViewById(R.id.user_check_value);
        weekRecycleView = findViewById(R.id.week_recycle_view);
        animLayout = findViewById(R.id.animLayout);
        errorLayout = findViewById(R.id.error_layout);
        activityContentLayout = findViewById(R.id.activity_content_layout);
        taskDayTitle = findViewById(R.id.task_day_title);
        taskPageTitle = findViewById(R.id.task_page_title);
        taskTimeTitle = findViewById(R.id.task_time_title);
        this.lukeTips = findViewById(R.id.tv_index_luke_tips);
        this.lukeTitle = findViewById(R.id.tv_index_luke_title);
        this.lukeDes = findViewById(R.id.tv_index_luke_des);
        timeLayout = findViewById(R.id.time_layout);
        this.taskTimeTips = findViewById(R.id.task_time_tips);
        // Every clickable view routes to this activity's onClick, which dispatches by view id.
        titleLeftBtn.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        findViewById(R.id.user_type_rule).setOnClickListener(this);
        findViewById(R.id.user_btn).setOnClickListener(this);
        // The error view forwards its retry button click to onClick, handled in the net_error_btn
        // branch.
        errorLayout.setClickListener(this);
        findViewById(R.id.rl_index_cash).setOnClickListener(this);
        findViewById(R.id.rl_index_luke_draw).setOnClickListener(this);

        taskDayTitle.setOnClickListener(this);
        taskPageTitle.setOnClickListener(this);
        taskTimeTitle.setOnClickListener(this);

        // Must run after binding, since it measures both spacer views and configures scrollLayout.
        adjustStatusBarHeight();

        // Medium typeface is applied only when the global config has loaded one; otherwise the
        // layout's default remains.
        if(GTConfig.instance().typefaceMedium != null){
            userPoints.setTypeface(GTConfig.instance().typefaceMedium);
            userPointsValue.setTypeface(GTConfig.instance().typefaceMedium);
            userTypeLevel.setTypeface(GTConfig.instance().typefaceMedium);
        }

        // Three scroll states map to three title styles: a parsed colour while scrolling up, fully
        // transparent at the top, and a solid background with dark icon and text after scrolling
        // down.
        scrollLayout.setOnScrollChangeListener(new CapableExplore.ScrollListener() {
            @Override
            public void onScrolledUp() {
                titleLayout.setBackgroundColor(Color.parseColor(TextHelper.lookupPair("", "")));
                titleLeftBtn.setImageResource(R.mipmap.a_nav_back_white);
                appTitle.setTextColor(getResources().getColor(R.color.color_e));
                rightTitle.setTextColor(getResources().getColor(R.color.color_e));
            }

            @Override
            public void onTop() {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                titleLeftBtn.setImageResource(R.mipmap.a_nav_back_white);
                appTitle.setTextColor(getResources().getColor(R.color.color_e));
                rightTitle.setTextColor(getResources().getColor(R.color.color_e));
            }

            @Override
            public void onScrolledDown() {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.color_e));
                titleLeftBtn.setImageResource(R.mipmap.a_nav_back);
                appTitle.setTextColor(getResources().getColor(R.color.color_nav_font));
                rightTitle.setTextColor(getResources().getColor(R.color.color_nav_font));
            }
        });

        // Start with empty holders so the refresh methods can read them before data arrives; later
        // responses fill these same objects rather than replacing them.
        userInfo = new Order();
        balanceInfo = new Order();
        rewardList = new OrderList();

        // 任务列表
        weekList = new OrderList();
        pageTaskList = new OrderList();
        timeTaskList = new OrderList();
        dayList = new OrderList();
        checkInList = new OrderList();

        presenter = new AccountApi(this);
        // Account type 0 is the case every gated click sends to the login screen; here it gets
        // local default data from ActivityTasks, an empty week array, and only the check-in list
        // from the network.
        if(GTConfig.instance().getAccountType() == 0){
            userInfo = ActivityTasks.createWeeklyTaskInfo();
            balanceInfo = ActivityTasks.createInitialTaskInfo();
            JSONArray nullTasks = new JSONArray();
            ActivityTasks.fillWeekTasks(weekList, nullTasks);
            ActivityTasks.addTasksFromConfigAlt(pageTaskList);
            ActivityTasks.addTasksFromConfigBackup(timeTaskList);
            ActivityTasks.addTasksFromConfig(dayList);
            loadGuestTasks();
        }else{
            // Other account types first run the presenter's load step: onMessage shows the error
            // view, while onCode moves on to loadTaskList.
            presenter.loadWithListener(new LoadCallback() {
                @Override
                public void onMessage(int code, String message) {
                    animLayout.setVisibility(View.GONE);
                    errorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
                    errorLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCode(int code) {
                    loadTasks(PretendPregnancyActivity.this);
                }
            });
        }
        // Runs on both paths with ruleTips false, prefetching userEmail without any visible
        // prompt.
        loadTaskData(false);
    }
    /**
     * Reads the first exchange record to obtain userEmail. With ruleTips true (the showRuleDialog
     * path) a found email opens the rule dialog and a failure shows a toast; with false it fails
     * silently. hideLoading runs on success, failure and on a synchronous exception, balancing the
     * showLoading in showRuleDialog. It only reopens the rule dialog when the email is non-empty,
     * and showRuleDialog only calls back here when it is empty, so the two cannot loop.
     */
    public final void loadTaskData(final boolean ruleTips){
        try {
            // Config value defaults to 0 when absent and is sent as its string form.
            int configValue = ConfigCenter.getInstance().config.optInt(TextHelper.lookupPair("", ""));
            AccountService service = new AccountService();
            service.fetchExchangeRecord(this, "" + configValue, new ResultCallback() {
                @Override
                public void onSuccess(Object msg) {
                    hideLoading();
                    try {
                        OrderList Orders = (OrderList) msg;
                        // Any exception while reading the first record is swallowed, leaving
                        // userEmail unchanged and no dialog shown.
                        if (Orders != null && Orders.get(0) != null) {
                            Order historyItem = Orders.get(0);
                            userEmail = historyItem.getString(TextHelper.lookupPair("", ""));
                            if(ruleTips && !TextUtils.isEmpty(userEmail)){
                                showRuleDialog();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFailure(String message, String event) {
                    if(ruleTips) {
                        showToastPopWindow(MainApplication.getAppString(R.string.activity_index_task_tips1_error2));
                    }
                    hideLoading();
                }
            });
        }catch (Exception e){
            // A synchronous failure while starting the request is handled like a failed request.
            if(ruleTips) {
                showToastPopWindow(MainApplication.getAppString(R.string.activity_index_task_tips1_error2));
            }
            hideLoading();
        }
    }

    /**
     * Fetches only the check-in list for the type-0 path. Success and failure both call
     * onDataLoaded so header and tabs render from the defaults; only success reveals the content
     * view, while failure shows the error view over the still-hidden content.
     */
    public final void loadGuestTasks() {
        presenter.fetchCompanyInfo(this, new ResultCallback() {
            @Override
            public void onSuccess(Object msg) {
                // Clearing first keeps repeated loads from appending duplicates.
                checkInList.clear();
                JsonUtils.fillList(checkInList, msg);
                onDataLoaded(PretendPregnancyActivity.this);
                animLayout.setVisibility(View.GONE);
                activityContentLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg, String event) {
                onDataLoaded(PretendPregnancyActivity.this);
                animLayout.setVisibility(View.GONE);
                errorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
                errorLayout.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Parses the full task payload. Each section replaces its list only when its key is present
     * and non-null, otherwise the previous contents stay. Lists are all filled before onDataLoaded
     * so the redraw sees a consistent set, and the reward or email prompt comes last because
     * showEmailDialog reads the USD text that the redraw sets.
     */
    public final void loadTaskList() {
        if (presenter != null) {
            presenter.fetchCompanyAccount(new ResultCallback() {
                @Override
                public void onSuccess(Object msg) {
                    String resultJson = (String) msg;
                    Logger2.debug(TextHelper.lookupPair("", "") + resultJson);
                    if (JsonUtils.isValidJson(resultJson)) {
                        try {
                            JSONObject resultObj = new JSONObject(resultJson);
                            if (!resultObj.isNull(TextHelper.lookupPair("", ""))) {
                                JSONObject mObj = resultObj.getJSONObject(TextHelper.lookupPair("", ""));
                                // Missing count becomes 0 through optInt.
                                checkedCount = mObj.optInt(TextHelper.lookupPair("", ""));

                                // getDouble requires the key; if it is absent the JSONException
                                // skips every step after this one, including the redraw and the
                                // content reveal.
                                double balance = mObj.getDouble(TextHelper.lookupPair("", ""));
                                balanceText = NumberUtils.formatScaledDouble(balance, 0);

                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    JsonUtils.fillOrder(userInfo, mObj.optJSONObject(TextHelper.lookupPair("", "")));
                                }

                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    JsonUtils.fillOrder(balanceInfo, mObj.optJSONObject(TextHelper.lookupPair("", "")));
                                }

                                // Week data goes through ActivityTasks.fillWeekTasks rather than
                                // the generic list filler.
                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    weekList.clear();
                                    ActivityTasks.fillWeekTasks(weekList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }
                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    pageTaskList.clear();
                                    JsonUtils.fillList(pageTaskList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }

                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    dayList.clear();
                                    JsonUtils.fillList(dayList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }

                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    checkInList.clear();
                                    JsonUtils.fillList(checkInList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }

                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    timeTaskList.clear();
                                    JsonUtils.fillList(timeTaskList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }
                                // Redraw happens before the prompts below, since those dialogs
                                // depend on the refreshed views.
                                onDataLoaded(PretendPregnancyActivity.this);
                                animLayout.setVisibility(View.GONE);
                                activityContentLayout.setVisibility(View.VISIBLE);

                                // 领奖
                                if (!mObj.isNull(TextHelper.lookupPair("", "")) && mObj.getBoolean(TextHelper.lookupPair("", ""))) {
                                    if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                        JSONObject rewardObj = mObj.getJSONObject(TextHelper.lookupPair("", ""));
                                        if (!rewardObj.isNull(TextHelper.lookupPair("", "")) && rewardObj.getBoolean(TextHelper.lookupPair("", ""))) {
                                            JsonUtils.fillList(rewardList, rewardObj.optJSONArray(TextHelper.lookupPair("", "")));
                                            rewardList.refresh();
                                            promptReward(PretendPregnancyActivity.this);
                                        }else{
                                            promptEmail(PretendPregnancyActivity.this);
                                        }
                                    }else{
                                        promptEmail(PretendPregnancyActivity.this);
                                    }
                                }else{
                                    promptEmail(PretendPregnancyActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                // On failure the loading view hides and the error view appears; the content view
                // stays hidden.
                @Override
                public void onFailure(String msg, String event) {
                    animLayout.setVisibility(View.GONE);
                    errorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first test wins: requestCode 107 or resultCode 311 reloads account info even if
        // resultCode is also 200; only otherwise does resultCode 200 or 10 close the screen.
        if (requestCode == 107 || resultCode == 311) {
            Logger2.debug(TextHelper.lookupPair("", "") + resultCode);
            loadAccountInfo();
        } else if (resultCode == 200 || resultCode == 10) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs, including the retry triggered
        // from the event bus.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.title_left_btn) {
            finish();
        } else if (view.getId() == R.id.right_title) {
            // Type-0 accounts go to login with arguments 202 and 2; other accounts open the
            // history screen with 5.
            if(GTConfig.instance().getAccountType() == 0){
                ActivityManager.toLoginResult(this, 202, 2);
            }else {
                ActivityManager.toHistoryActivity(PretendPregnancyActivity.this, 5);
            }
        } else if (view.getId() == R.id.user_btn) {
            if(GTConfig.instance().getAccountType() == 0){
                ActivityManager.toLoginResult(this, 202, 2);
            }else {
                openExchange();
            }
        }else if(view.getId() == R.id.user_type_rule) {
            showRuleDialog();
        } else if (view.getId() == R.id.net_error_btn) {
            animLayout.setVisibility(View.VISIBLE);
            activityContentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            presenter.loadWithListener(new LoadCallback() {
                @Override
                public void onMessage(int code, String message) {
                    animLayout.setVisibility(View.GONE);
                    errorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
                    errorLayout.setVisibility(View.VISIBLE);
                }
                @Override
                public void onCode(int code) {
                    loadTasks(PretendPregnancyActivity.this);
                }
            });
        }else if(view.getId() == R.id.rl_index_cash) {
            if(GTConfig.instance().getAccountType() == 0){
                ActivityManager.toLoginResult(this, 202, 2);
            }else {
                // Both web entries build a three-key parameter object (a URL from a StringBuilder,
                // an empty value and a looked-up value) and open the web page activity with it.
                Order param = new Order();
                StringBuilder rawUrl=new StringBuilder(TextHelper.lookupPair("", ""));
                param.put(TextHelper.lookupPair("", ""), rawUrl.toString());
                param.put(TextHelper.lookupPair("", ""), "");
                param.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ActivityManager.showWebPageActivity(mContext, param);
            }
        }else if(view.getId() == R.id.rl_index_luke_draw) {
            if(GTConfig.instance().getAccountType() == 0){
                ActivityManager.toLoginResult(this, 202, 2);
            }else {
                Order param = new Order();
                StringBuilder rawUrl=new StringBuilder(TextHelper.lookupPair("", ""));
                param.put(TextHelper.lookupPair("", ""), rawUrl.toString());
                param.put(TextHelper.lookupPair("", ""), "");
                param.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ActivityManager.showWebPageActivity(mContext, param);
            }
        }else if(view.getId() == R.id.task_day_title
                || view.getId() == R.id.task_page_title
                || view.getId() == R.id.task_time_title) {
            switchTab(view.getId());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ruleDialog != null && ruleDialog.isShowing()) {
            ruleDialog.dismiss();
        }
        if (rewardDialog != null && rewardDialog.isShowing()) {
            rewardDialog.dismiss();
        }

    }

    /**
     * 调整状态栏的高度
     */
    public final void adjustStatusBarHeight() {
        // Each spacer gets the height ScreenUtils reports for it and is re-laid out with that
        // value.
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getInstance().getViewHeight(statusBarView);
        statusBarView.setLayoutParams(params);
        ViewGroup.LayoutParams params1 = statusBarPlaceholder.getLayoutParams();
        params1.height = ScreenUtils.getInstance().getViewHeight(statusBarPlaceholder);
        statusBarPlaceholder.setLayoutParams(params1);

        // Scroll threshold is the spacer height plus 88 density units, truncated to int; with
        // density 3.0 and a 72 px spacer it is 72 + 264 = 336 px.
        int hideHeight = params1.height + (int) (ScreenUtils.getInstance().getDensity(this) * 88);
        scrollLayout.setTitleHeight(hideHeight);
    }

    /**
     * Without a known email it shows loading and fetches the exchange record with ruleTips true;
     * that callback returns here once userEmail is set, and only then is a new RuleDialog built
     * and shown.
     */
    public void showRuleDialog(){
        String userId = userEmail;
        if(userId == null || TextUtils.isEmpty(userId)){
            showLoading();
            loadTaskData(true);
            return;
        }
        ruleDialog = new RuleDialog(PretendPregnancyActivity.this, "", userEmail);
        ruleDialog.show();
    }

    /**
     * The dialog is built once from rewardList and reused; its dismiss callback shows the guide
     * tip, so the tip waits until the reward dialog is closed.
     */
    public final void showRewardDialog() {
        if (rewardDialog == null) {
            rewardDialog = new CheckinDialog(this, rewardList);
            rewardDialog.setDismissCallback(new ItemSelectListener() {
                @Override
                public void onItemSelected(BaseActionDialog dialog) {
                    showGuideTip();
                }
            });
        }
        rewardDialog.show();
    }

    /**
     * Each branch returns early when mCurrentTag already equals that tab's tag, skipping redundant
     * recolouring and fragment swaps. task_day_title opens TimeFragment, task_time_title opens
     * TaskDayFragment, and any other id, including task_page_title, falls into the last branch and
     * opens TaskTabFragment. The selected title gets colour_b and the select drawable, the others
     * the faded colour and unselect drawable.
     */
    public final void switchTab(int tabId) {
        if (tabId == R.id.task_day_title) {
            if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                return;
            }
            taskDayTitle.setTextColor(mContext.getResources().getColor(R.color.color_b));
            taskPageTitle.setTextColor(mContext.getResources().getColor(R.color.color_80666666));
            taskTimeTitle.setTextColor(mContext.getResources().getColor(R.color.color_80666666));

            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_select);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_unselect);
            taskTimeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_unselect);

            showTimeFragment();
        } else if (tabId == R.id.task_time_title) {
            if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                return;
            }
            taskTimeTitle.setTextColor(mContext.getResources().getColor(R.color.color_b));
            taskPageTitle.setTextColor(mContext.getResources().getColor(R.color.color_80666666));
            taskDayTitle.setTextColor(mContext.getResources().getColor(R.color.color_80666666));

            taskTimeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_select);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_unselect);
            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_unselect);

            showPageFragment();
        } else {
            if (mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                return;
            }
            taskTimeTitle.setTextColor(mContext.getResources().getColor(R.color.color_80666666));
            taskDayTitle.setTextColor(mContext.getResources().getColor(R.color.color_80666666));
            taskPageTitle.setTextColor(mContext.getResources().getColor(R.color.color_b));

            taskTimeTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_unselect);
            taskDayTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_unselect);
            taskPageTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.mipmap.iu_activity_day_select);

            showDayFragment();
        }
    }

    /**
     * An existing fragment found by tag is reused, so dayIndex and the two lists are passed only
     * on first creation; later list updates reach it through startTask in parseWeekResponse.
     */
    public void showDayFragment() {
        String TAG = TextHelper.lookupPair("", "");
        // Setting mCurrentTag before showing is what lets switchTab detect the already-selected
        // tab next time.
        mCurrentTag = TAG;
        dayFragment = (TaskTabFragment) mFragmentManager.findFragmentByTag(TAG);
        if (dayFragment == null) {
            dayFragment = TaskTabFragment.newInstance("" + dayIndex, pageTaskList, timeTaskList);
        }
        showFragment(dayFragment);
    }

    /**
     * Like showDayFragment, reuses the tagged fragment and passes checkInList only when creating
     * it.
     */
    public void showPageFragment() {
        String TAG = TextHelper.lookupPair("", "");
        mCurrentTag = TAG;
        pageFragment = (TaskDayFragment) mFragmentManager.findFragmentByTag(TAG);
        if (pageFragment == null) {
            pageFragment = TaskDayFragment.newInstance(checkInList);
        }
        showFragment(pageFragment);
    }

    /**
     * Reuses the tagged fragment if present; otherwise creates it from dayList.
     */
    public void showTimeFragment() {
        String TAG = TextHelper.lookupPair("", "");
        mCurrentTag = TAG;
        timeFragment = (TimeFragment) mFragmentManager.findFragmentByTag(TAG);
        if (timeFragment == null) {
            timeFragment = TimeFragment.newInstance(dayList);
        }
        showFragment(timeFragment);
    }

    @Override
    public void registerRxBus() {
        // String events are parsed on the main thread; catching here keeps a bad payload from
        // reaching the stream's error path and ending the subscription.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String resultJson) {
                        try {
                            handleWeekResponse(PretendPregnancyActivity.this, resultJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // A Bundle event triggers a retry only while the error view is visible, by passing its
        // button to onClick so it follows the same path as a tap, including the debounce.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                                onClick(errorLayout.errorButton);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    /**
     * Lighter reload used after returning from other screens: updates balanceText and userInfo
     * only and redraws the check and points views, leaving every task list untouched. The views
     * are redrawn only when the user object is present, though balanceText is updated either way,
     * and a failure changes nothing.
     */
    public final void loadAccountInfo() {
        if (presenter != null) {
            presenter.loadAccountInfo(new ResultCallback() {
                @Override
                public void onSuccess(Object msg) {
                    String resultJson = (String) msg;
                    Logger2.debug(TextHelper.lookupPair("", "") + resultJson);
                    if (JsonUtils.isValidJson(resultJson)) {
                        try {
                            JSONObject resultObj = new JSONObject(resultJson);
                            if (!resultObj.isNull(TextHelper.lookupPair("", ""))) {
                                JSONObject mObj = resultObj.getJSONObject(TextHelper.lookupPair("", ""));
                                double balance = mObj.getDouble(TextHelper.lookupPair("", ""));
                                balanceText = NumberUtils.formatScaledDouble(balance, 0);

                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    JsonUtils.fillOrder(userInfo, mObj.optJSONObject(TextHelper.lookupPair("", "")));
                                    updateCheckView(PretendPregnancyActivity.this);
                                    updatePointsView(PretendPregnancyActivity.this);
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }

                @Override
                public void onFailure(String msg, String event) {
                }
            });
        }
    }

    /**
     * Static wrappers like this one forward to the instance method so anonymous callbacks can pass
     * the activity explicitly.
     */
    public static void loadTasks(PretendPregnancyActivity activity) {
        activity.loadTaskList();
    }

    /***
     * 任务列表的处理。如果有签到任务，则现实tab列表，否则现实单页任务
     */
    public static void onDataLoaded(PretendPregnancyActivity activity) {
        activity.refreshContent();
    }

    /**
     * Order matters: refreshCheckView sets dayIndex before switchTab can create TaskTabFragment
     * with it, and refreshPointsView fills the USD text read later by showEmailDialog. With
     * check-in tasks present the time tab row appears and that tab opens; otherwise the row hides
     * and the day tab opens. The guide tip is tried here only until a reward dialog exists, after
     * which its dismiss callback shows it.
     */
    public final void refreshContent() {
        refreshCheckView();
        refreshPointsView();
        refreshLukeTexts();

        setupWeekList();
        if (checkInList.size() > 0) {
            timeLayout.setVisibility(View.VISIBLE);
            switchTab(taskTimeTitle.getId());
        } else {
            timeLayout.setVisibility(View.GONE);
            switchTab(taskDayTitle.getId());
        }

        if (rewardDialog == null) {
            showGuideTip();
        }
    }

    /***
     * 有签到任务后再显示引导提示
     */
    public void showGuideTip() {
        // Shown at most once per stored flag and only when there are check-in tasks. It waits for
        // a global layout pass so the anchor has a position, creates the popup only if none exists
        // in this activity, stores the flag, and then removes its own listener so it runs a single
        // time.
        if (GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""), false)) {
            return;
        }
        if (checkInList.size() < 1) {
            return;
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (guidePopup == null) {
                    guidePopup = new TipsDialog(mContext);
                    guidePopup.showAt(taskTimeTips, MainApplication.getAppString(R.string.tips_title_to_activity));
                    guidePopup.show();
                    GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
                }
                taskTimeTips.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        taskTimeTips.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    }

    /**
     * Created at most once per activity by the layout listener; its null check prevents a second
     * popup.
     */
    public TipsDialog guidePopup;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /***
     * 显示奖励弹窗
     */
    public static void promptReward(PretendPregnancyActivity activity) {
        activity.showRewardDialog();
    }

    public CommonDialog emailDialog;

    public static void promptEmail(PretendPregnancyActivity activity) {
        activity.showEmailDialog();
    }

    /* 显示邮箱输入提示 */
    public final void showEmailDialog() {
        // A pitchExtra value of 2 turns the email prompt off entirely.
        if (PitchLoader.pitchExtra == 2) {
            return;
        }
        if (userInfo != null){
            float userPoint = NumberUtils.parseFloatSafe(userInfo.getString(TextHelper.lookupPair("", "")));
            // Requires more than 100 points: 100 returns here, 100.5 continues; the negated
            // comparison also returns when the value is NaN.
            if(!(userPoint > 100)){
                return;
            }

            // Reuses the USD text already shown on screen, with a looked-up substring removed, as
            // the amount inserted into the prompt message.
            String usd = userPointsUsd.getText().toString();
            usd = usd.replace(TextHelper.lookupPair("", ""), "");

            final CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
            builder.setIconRes(R.mipmap.theme_dialog_comfirm);
            builder.setTitle(MainApplication.getAppString(R.string.dialog_title_tips1));
            builder.setMessage(MainApplication.getAppString(R.string.kyc_userinfo_email_tips3, usd));
            builder.setButtonText(MainApplication.getAppString(R.string.kyc_userinfo_btn3));

            emailDialog = builder.create(this);
            emailDialog.setClickListener(new DialogClickListener() {
                @Override
                public void onClick(int which) {
                    // Only the first dialog button acts: it closes the dialog and opens the email
                    // screen with request code 10.
                    if (which == R.id.tv_dialog_btn1) {
                        emailDialog.dismiss();
                        ActivityManager.gotoUserEmailActivity(PretendPregnancyActivity.this, "", 10);
                    }
                }
            });
            emailDialog.show();
        }
    }

    public void openExchange() {
        // A looked-up default id is used when userInfo is null.
        String accountId = TextHelper.lookupPair("", "");
        if (userInfo != null) {
            accountId = userInfo.getString(TextHelper.lookupPair("", ""));
        }
        ActivityManager.showActivityExchange(this, accountId, balanceText);
    }

    /***
     * 检查等级相关信息
     */
    public static void updateCheckView(PretendPregnancyActivity activity) {
        activity.refreshCheckView();
    }

    public final void refreshLukeTexts() {
        // Guest defaults or an unfilled object leave the existing title and description text
        // untouched.
        if (balanceInfo != null && balanceInfo.isLoaded()) {
            lukeTitle.setText(balanceInfo.getString(TextHelper.lookupPair("", "")));
            lukeDes.setText(balanceInfo.getString(TextHelper.lookupPair("", "")));
        }
    }

    public final void setupWeekList() {
        // Seven columns, so week entries fill rows of seven cells; a fresh adapter is attached on
        // every refresh.
        GridLayoutManager manager = new GridLayoutManager(this, 7);
        weekRecycleView.setLayoutManager(manager);
        weekAdapter = new ActivityWeekAdapter(this);
        weekRecycleView.setAdapter(weekAdapter);
        weekAdapter.setData(weekList);
    }

    /**
     * Reads the level into dayIndex, maps it to a name and icon through ActivityTasks, and
     * highlights the check-in count inside the formatted string. If the text were "Checked 3
     * days", indexOf finds "3" at 8 and the colour and bold spans cover 8 to 9. indexOf returns
     * the first match, so an earlier occurrence of the same digits would be highlighted instead;
     * if the count is absent the spans start at 0.
     */
    public final void refreshCheckView() {
        if(userInfo != null) {
            dayIndex = userInfo.getInt(TextHelper.lookupPair("", ""));
            userTypeLevel.setText(ActivityTasks.getLevelTypeName(dayIndex));
            String countStr = checkedCount + "";
            String showStr = MainApplication.getAppString(R.string.activity_index_check_title, countStr);
            SpannableString spannableString = new SpannableString(showStr);
            int index = 0;
            if (showStr.contains(countStr)) {
                index = showStr.indexOf(countStr);
            }
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(TextHelper.lookupPair("", "")));
            spannableString.setSpan(foregroundColorSpan, index, index + countStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            spannableString.setSpan(styleSpan, index, index + countStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            userCheckValue.setText(spannableString);

            int levelIcon = ActivityTasks.getLevelIcon(dayIndex);
            userLevelIcon.setImageResource(levelIcon);
        }
    }


    public static void updatePointsView(PretendPregnancyActivity activity) {
        activity.refreshPointsView();
    }

    public final void refreshPointsView() {
        if(userInfo != null) {
            String accountPoints = userInfo.getString(TextHelper.lookupPair("", ""));
            userPoints.setText(accountPoints);
            userPointsValue.setText(userInfo.getString(TextHelper.lookupPair("", "")));

            // USD equals points divided by balanceText; for example 5000 points with a balance of
            // "1000" gives 5.0, formatted to two decimals. It is recomputed only when either
            // string passes its pattern check; otherwise the previous text stays.
            if (StringUtils.isMatchingPattern(accountPoints) || StringUtils.isMatchingRegex(balanceText)) {
                float usd = StringUtils.parseFloatOrZero(accountPoints) / StringUtils.parseFloatOrZero(balanceText);
                userPointsUsd.setText(MainApplication.getAppString(R.string.activity_index_points_usd, NumberUtils.formatScaledFloat(usd, 2)));
            }
            int luke = userInfo.getInt(TextHelper.lookupPair("", ""));
            int lukeType = userInfo.getInt(TextHelper.lookupPair("", ""));
            // Lucky-draw tip by type: 0 gives one message, 1 shows the remaining count when above
            // 0 or a looked-up text when not, and any other type gives a third message.
            if (lukeType == 0) {
                lukeTips.setText(MainApplication.getAppString(R.string.activity_index_luke_tips0));
            } else if (lukeType == 1) {
                if (luke > 0) {
                    lukeTips.setText(MainApplication.getAppString(R.string.activity_index_luke_tips, luke + ""));
                } else {
                    lukeTips.setText(TextHelper.lookupPair("", ""));
                }
            } else {
                lukeTips.setText(MainApplication.getAppString(R.string.activity_index_luke_tips2));
            }
        }
    }

    /***
     * 返回数据的处理
     * @param activity
     * @param resultJson
     */
    public static void handleWeekResponse(PretendPregnancyActivity activity, String resultJson) {
        activity.parseWeekResponse(resultJson);
    }

    /**
     * Handles two event actions. The first refills userInfo and redraws points only. The second
     * refills userInfo and redraws check and points views, then, when the task key is present,
     * refills the page list, the day and time lists when their keys exist, and pushes the page and
     * time lists to TaskTabFragment via startTask. The day and time lists are refreshed only
     * inside that branch, and no other fragment is notified. Invalid JSON or a missing key ends
     * processing silently.
     */
    public final void parseWeekResponse(String resultJson) {
        Logger2.debug(TextHelper.lookupPair("", "") + resultJson);
        if (JsonUtils.isValidJson(resultJson)) {
            try {
                JSONObject resultObj = new JSONObject(resultJson);
                if (!resultObj.isNull(TextHelper.lookupPair("", ""))) {
                    JSONObject mObj = resultObj.getJSONObject(TextHelper.lookupPair("", ""));
                    if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                        String action = mObj.optString(TextHelper.lookupPair("", ""));
                        if (action.equals(TextHelper.lookupPair("", ""))) {
                            if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                JsonUtils.fillOrder(userInfo, mObj.optJSONObject(TextHelper.lookupPair("", "")));
                                refreshPointsView();
                            }
                        } else if(action.equals(TextHelper.lookupPair("", ""))) {
                            if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                JsonUtils.fillOrder(userInfo, mObj.optJSONObject(TextHelper.lookupPair("", "")));
                                refreshCheckView();
                                refreshPointsView();
                            }
                            if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                pageTaskList.clear();
                                JsonUtils.fillList(pageTaskList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    dayList.clear();
                                    JsonUtils.fillList(dayList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }
                                if (!mObj.isNull(TextHelper.lookupPair("", ""))) {
                                    timeTaskList.clear();
                                    JsonUtils.fillList(timeTaskList, mObj.optJSONArray(TextHelper.lookupPair("", "")));
                                }
                                if(dayFragment != null) {
                                    dayFragment.startTask(dayIndex, pageTaskList, timeTaskList);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }
}
