/*
 * Builds the lists of menu entries, each an Order of key/value fields, for the home tabs, the
 * chart tabs and the user-center menus, and routes a tapped entry to an activity, a dialog or an
 * account-switch prompt. Fixed menus are assembled from string resources and LegitimateTo
 * constants, while config-driven menus read a JSONArray from ConfigCenter's config and pass it
 * through buildMenuFromJson, falling back to an empty OrderList when the array is missing or
 * empty. Which entries appear depends on GTConfig's account type, its mHasDeposit flag, a login
 * flag supplied by the caller and ConfigCenter switches. handleItemClick is the click entry point:
 * it throttles repeated taps, stores the activity, then dispatches to navigateTo or
 * openFriendsOrWeb by a field of the item. The static popupShown, isWeekendToday and
 * weekendChecked flags are shared by every instance, while the loading dialog belongs to one
 * instance and must be shown and dismissed through that same instance.
 */
package app.callback3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import account.ConfigCenter;
import account.ResultCallback;

import app.account.switcher.AccountSwitchPresenter;
import app.account2.AccountApi;
import app.cache.TempObjectStore;
import app.core.MainApplication;
import app.data.ProductManager;
import dialog4.ConfirmDialog;
import app.session.AccountSession;
import app.settings.SettingsPresenter;
import app.util4.TextHelper;

import base.BaseActivity;

import channel.detail.where.job.LegitimateTo;

import client.shoot.success.telescope.BudgetVessel;

import orders.OrderList;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import despite.suit.pack.BarrierCottonActivity;

import listener.DialogClickListener;
import dialog.LoadingDialog;

import dialog2.AppDialog;

import click.ClickGuard;

import hyh.ph.bn.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import love.sufficient.suffer.RecentlyPlantActivity;

import model.Order;

import dialog.MessageDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import obletra.girdler.TermCrash;

/**
 * 首页菜单构建器
 */
public class HomeMenuBuilder {

    /**
     * Set to true by both showLoginPrompt and showRegisterPrompt before the account-switch
     * presenter runs; it is static, so the value is shared by every instance, and nothing in this
     * class sets it back to false.
     */
    public static boolean popupShown = false;
    /**
     * Assigned by handleItemClick before any dispatch, so it holds the activity of the most recent
     * accepted tap; it is a strong reference kept for as long as this builder lives.
     */
    public FragmentActivity currentActivity;
    /**
     * Cached result of isWeekend; it only holds a real answer after weekendChecked has become
     * true.
     */
    public static boolean isWeekendToday;
    /**
     * Guards the one-time evaluation in buildWeekendMenu; once true, the cached isWeekendToday
     * answer is reused for the rest of the process even if the calendar day changes, unless other
     * code clears this flag.
     */
    public static boolean weekendChecked;
    /**
     * Owned by this instance: created in showLoadingDialog and released in dismissLoadingDialog,
     * where it is set to null; null means this builder currently holds no dialog.
     */
    public LoadingDialog loadingDialog;

    /**
     * Reads the current time through Calendar in the device's default time zone and locale.
     * Calendar numbers Sunday as 1 and Saturday as 7, so the method returns true only on Saturday
     * or Sunday; for example a Wednesday yields DAY_OF_WEEK 4 and the result is false.
     */
    public static boolean isWeekend() {
        long timestamp = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // Logs the raw day-of-week number with a tag and prefix taken from TextHelper, which helps
        // check which value drove the weekend decision.
        Log.i(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", "") + cal.get(Calendar.DAY_OF_WEEK));
        return cal.get(Calendar.DAY_OF_WEEK) == 7 || cal.get(Calendar.DAY_OF_WEEK) == 1;
    }

    /**
     * 构建首页推荐/自选标签
     */
    public static OrderList buildTopMenu() {
        // The recommend entry is always present, so the returned list has one or two entries and
        // is never empty.
        OrderList topMenu = new OrderList();

        Order recommendItem = new Order();
        recommendItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.home_recommend_text));
        // The recommend entry carries the integer 16 and the self entry below carries 14, both
        // stored under the same TextHelper key; whatever reads these items has to use that key to
        // tell the two entries apart.
        recommendItem.putInt(TextHelper.lookupPair("", ""), 16);
        topMenu.add(recommendItem);

        // The second entry needs both a non-zero account type and at least one id in
        // ProductManager's orderedIds. For example account type 1 with three ordered ids gives two
        // entries, while account type 0 gives only the recommend entry regardless of how many ids
        // exist.
        if (GTConfig.instance().getAccountType() != 0 && ProductManager.getInstance().orderedIds.size() > 0) {
            Order selfItem = new Order();
            selfItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.home_self_text));
            selfItem.putInt(TextHelper.lookupPair("", ""), 14);
            topMenu.add(selfItem);
        }

        return topMenu;
    }

    /**
     * 从JSON数组构建菜单列表
     */
    public static OrderList buildMenuFromJson(JSONArray jsonArray) {
        // Converts a config array into menu entries in the same order as the array, keeping only
        // objects that pass the visibility test below; the result can be empty but is never null.
        OrderList list = new OrderList();

        // jsonArray must not be null because length() is called on it directly; every caller in
        // this class checks for null and emptiness before calling.
        for (int i = 0; i < jsonArray.length(); i++) {
            // optJSONObject returns null for an element that is not a JSON object, so such
            // elements are skipped instead of aborting the whole conversion.
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            if (jsonObj == null) {
                continue;
            }

            // optString yields an empty string when the field is absent, so tabKey is never null
            // even for incomplete config objects.
            String tabKey = jsonObj.optString(TextHelper.lookupPair("", ""));
            // An object is kept when its boolean flag is true or when a string field equals a
            // fixed value; optBoolean treats a missing field as false, so an object with neither
            // field set is silently dropped from the menu.
            if (jsonObj.optBoolean(TextHelper.lookupPair("", ""))
                    || TextHelper.lookupPair("", "").equals(jsonObj.optString(TextHelper.lookupPair("", "")))) {

                // Each kept object becomes a new Order holding the tab key plus copies of one
                // string field and two boolean fields from the JSON.
                Order item = new Order();
                item.put(TextHelper.lookupPair("", ""), tabKey);
                item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                item.putBoolean(TextHelper.lookupPair("", ""), jsonObj.optBoolean(TextHelper.lookupPair("", "")));
                item.putBoolean(TextHelper.lookupPair("", ""), jsonObj.optBoolean(TextHelper.lookupPair("", "")));

                // 根据语言设置文本
                String lang = GTConfig.instance().getLanguage();
                if (lang.equals(TextHelper.lookupPair("", ""))) {
                    item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                } else {
                    item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                }

                // When the colour field is present and non-empty, the colour is chosen by language
                // below; when it is empty, a different field is copied instead.
                String textColor = jsonObj.optString(TextHelper.lookupPair("", ""));
                if (textColor.length() > 0) {
                    // The language is read from GTConfig a second time here rather than reusing
                    // lang; both reads return the current setting.
                    if (GTConfig.instance().getLanguage().equals(TextHelper.lookupPair("", ""))) {
                        item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                    } else {
                        // For the other language, a second colour field is preferred when it is
                        // non-empty, and the entry falls back to another field when it is empty.
                        String tColor = jsonObj.optString(TextHelper.lookupPair("", ""));
                        if (tColor.length() > 0) {
                            item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                        } else {
                            item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                        }
                    }
                    // Copied only in the non-empty colour branch, after the language-specific
                    // colour has been set.
                    item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                } else {
                    item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                }

                // These two fields are copied for every kept object, whatever the language or
                // colour branch chose; missing fields become empty strings through optString.
                item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));
                item.put(TextHelper.lookupPair("", ""), jsonObj.optString(TextHelper.lookupPair("", "")));

                list.add(item);
            }
        }

        // Returns the kept entries; for an array of three objects where only the first and third
        // pass the visibility test, the list holds two items in that order.
        return list;
    }

    /**
     * 构建配置菜单
     */
    public static OrderList buildConfigMenu() {
        // ConfigCenter's config object must already be loaded, since optJSONArray is called on it
        // without a null check; optJSONArray itself returns null when the key is absent or not an
        // array.
        JSONArray configArray = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        // Both null and empty arrays produce an empty OrderList rather than null, so callers can
        // iterate the result without checking.
        if (configArray != null && configArray.length() > 0) {
            return buildMenuFromJson(configArray);
        }
        return new OrderList();
    }

    /**
     * 构建配置菜单备用
     */
    public static OrderList buildConfigMenuFallback() {
        // Same read-check-convert pattern as buildConfigMenu, but under its own config key, so the
        // two methods can return different menus from the same config.
        JSONArray array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        if (array != null && array.length() > 0) {
            return buildMenuFromJson(array);
        }
        return new OrderList();
    }

    /**
     * 根据配置开关构建菜单
     */
    public static OrderList buildMenuForUser() {
        // The single ConfigCenter flag chooses between the weekend-aware menu and the guest menu;
        // no login state is consulted here.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            return buildWeekendMenu();
        }
        return buildGuestMenu();
    }

    /**
     * 按今天是否周末选择菜单配置（只判断一次）
     */
    public static OrderList buildWeekendMenu() {
        // Evaluates the day only on the first call in the process and caches it in the static
        // fields, so later calls skip the Calendar lookup.
        if (!weekendChecked) {
            weekendChecked = true;
            isWeekendToday = isWeekend();
        }

        JSONArray array;
        // Weekend and weekday menus come from two different config keys; if the chosen key is
        // missing, the result is empty even when the other key holds data.
        if (isWeekendToday) {
            array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        } else {
            array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        }

        if (array != null && array.length() > 0) {
            return buildMenuFromJson(array);
        }
        return new OrderList();
    }

    public static OrderList buildGuestMenu() {
        // Reads its own config key and converts it; an absent or empty array gives an empty list.
        JSONArray jsonArray = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        if (jsonArray != null && jsonArray.length() > 0) {
            return buildMenuFromJson(jsonArray);
        }
        return new OrderList();
    }

    /**
     * 加载默认菜单
     */
    public static OrderList loadDefaultMenu() {
        // Reads the default-menu config key; buildDefaultMenu simply forwards here.
        JSONArray array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        if (array != null && array.length() > 0) {
            return buildMenuFromJson(array);
        }
        return new OrderList();
    }

    /**
     * Marks the shared popupShown flag before handing off to AccountSwitchPresenter with mode 1
     * and the caller's message; showRegisterPrompt uses mode 2 with its own message.
     */
    public final void showLoginPrompt(Activity activity, String message) {
        popupShown = true;
        new AccountSwitchPresenter(activity).retryAccountSwitch(1, message);
    }

    /**
     * 标签页列表（图表页的各标签）
     */
    public static OrderList build() {
        // buildChartTabs is an instance method, so this static entry point creates a fresh builder
        // just to call it; no instance state is used by that method.
        return new HomeMenuBuilder().buildChartTabs();
    }

    /**
     * 构建图表标签页
     */
    public OrderList buildChartTabs() {
        // Produces exactly five tabs in a fixed order; each tab is an Order with three string
        // fields, two of them fixed TextHelper values and one a localized label read from
        // resources at build time.
        OrderList tabs = new OrderList();
        // K线
        Order klineTab = new Order();
        klineTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        klineTab.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.chart_tab_kline));
        klineTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        tabs.add(klineTab);
        // 技术分析
        Order analysisTab = new Order();
        analysisTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        analysisTab.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.chart_tab_analysis));
        analysisTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        tabs.add(analysisTab);
        // 数据
        Order dataTab = new Order();
        dataTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        dataTab.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.chart_tab_data));
        dataTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        tabs.add(dataTab);
        // 图表解读
        Order desTab = new Order();
        desTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        desTab.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.chart_tab_des));
        desTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        tabs.add(desTab);
        // 交易问答
        Order questionTab = new Order();
        questionTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        questionTab.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.chart_tab_question));
        questionTab.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        tabs.add(questionTab);
        return tabs;
    }

    /**
     * 构建用户中心菜单
     */
    public List<Order> buildUserMenu() {
        // Returns eighteen fixed entries with no conditions; buildExtendedMenu returns this list
        // for callers that pass isLoggedIn as false.
        List<Order> menuList = new ArrayList<>();

        // 资产
        Order aboutOur = new Order();
        // Each entry follows the same four-field shape: a type value, a localized title, another
        // fixed value and a LegitimateTo constant; handleItemClick later reads two of these fields
        // to choose the handler and the destination.
        aboutOur.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        aboutOur.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.user_property));
        aboutOur.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        aboutOur.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_property);
        menuList.add(aboutOur);

        // 实名认证
        Order warning = new Order();
        warning.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        warning.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.verified));
        warning.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        warning.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_kyc);
        menuList.add(warning);

        // 风险测试
        Order risk = new Order();
        risk.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        risk.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.risk_assessment));
        risk.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        risk.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_risk);
        menuList.add(risk);

        // 预警
        Order warn = new Order();
        warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        warn.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.warning_title_type1));
        warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        warn.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_warn);
        menuList.add(warn);
        // 充值
        Order add = new Order();
        add.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        add.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.funding_details_2));
        add.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        add.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_deposit);
        menuList.add(add);
        // 提现
        Order withdraw = new Order();
        withdraw.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        withdraw.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.funding_details_5));
        withdraw.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        withdraw.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_draw);
        menuList.add(withdraw);
        // 账户升级
        Order update = new Order();
        update.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        update.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.account_update));
        update.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        update.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_account_update);
        menuList.add(update);
        // 计算器
        Order calculator = new Order();
        calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        calculator.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calculator));
        calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        calculator.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_calculator);
        menuList.add(calculator);
        // 所有记录
        Order history = new Order();
        history.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        history.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.title_activity_history));
        history.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        history.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_history);
        menuList.add(history);
        // 挂单
        Order pending = new Order();
        pending.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        pending.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.pendingDeal));
        pending.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        pending.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_history_pending);
        menuList.add(pending);
        // 盈亏
        Order profit = new Order();
        profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        profit.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.profitDeal));
        profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        profit.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_history_profit);
        menuList.add(profit);
        // 资金
        Order moneyDeal = new Order();
        moneyDeal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        moneyDeal.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.moneyDeal));
        moneyDeal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        moneyDeal.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_asset);
        menuList.add(moneyDeal);
        // 我的挂单
        Order my_entrust = new Order();
        my_entrust.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        my_entrust.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.my_pending));
        my_entrust.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        my_entrust.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_pending);
        menuList.add(my_entrust);
        // 每日交易记录
        Order day_deal = new Order();
        day_deal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_deal.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.deal_on_the_day));
        day_deal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_deal.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_deal);
        menuList.add(day_deal);
        // 每日盈亏
        Order day_profit = new Order();
        day_profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_profit.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.profit_on_the_day));
        day_profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_profit.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_profit);
        menuList.add(day_profit);
        // 持仓单
        Order position = new Order();
        position.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        position.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.position_my_title1));
        position.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        position.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_position);
        menuList.add(position);
        // 邀请
        Order rebate = new Order();
        rebate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        rebate.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.invite_rebate));
        rebate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        rebate.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_forward);
        menuList.add(rebate);
        // This entry carries extra fields, including a URL read from ConfigCenter when the menu is
        // built, so a later config change only shows up after the menu is rebuilt.
        Order ut = new Order();
        ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        ut.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.ut_depos));
        ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        // optString returns an empty string when the config key is missing, so the entry is still
        // added, just with an empty URL value.
        String rebateUrl = ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
        ut.put(TextHelper.lookupPair("", ""), rebateUrl);
        ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        ut.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_ut);
        menuList.add(ut);

        return menuList;
    }

    /**
     * 构建已入金用户菜单
     */
    public List<Order> buildLimitedMenu() {
        // Used by buildMainMenu whenever GTConfig reports a deposit; returns six fixed entries,
        // plus the tracking entry as a seventh when switch 6 is enabled.
        List<Order> menuList = new ArrayList<>();

        // 持仓单
        Order position = new Order();
        position.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        position.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.position_my_title1));
        position.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        position.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_position);
        menuList.add(position);
        // 邀请
        Order rebate = new Order();
        rebate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        rebate.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.invite_rebate));
        rebate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        rebate.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_forward);
        menuList.add(rebate);
        // 账户升级
        Order update = new Order();
        update.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        update.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.account_update));
        update.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        update.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_account_update);
        menuList.add(update);
        Order ut = new Order();
        ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        ut.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.ut_depos));
        ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        String rebateUrl = ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
        ut.put(TextHelper.lookupPair("", ""), rebateUrl);
        ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        ut.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_ut);
        menuList.add(ut);
        // 积分
        Order active = new Order();
        active.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        active.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.activity_index_app_title));
        active.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        active.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_integral);
        menuList.add(active);

        Order warn = new Order();
        warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        warn.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.warning_title_type1));
        warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        warn.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_warn);
        menuList.add(warn);
        // 实时追踪
        if (ConfigCenter.getInstance().isSwitch6Enabled()) {
            Order trackingItem = new Order();
            trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            trackingItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.real_time_tracking));
            trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            trackingItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_tick);
            menuList.add(trackingItem);
        }
        return menuList;
    }

    /**
     * 构建主菜单
     */
    public List<Order> buildMainMenu(boolean isLoggedIn) {
        // A deposit short-circuits everything else: such users get buildLimitedMenu no matter what
        // isLoggedIn says.
        if (GTConfig.instance().mHasDeposit) {
            return buildLimitedMenu();
        }

        // Every non-deposit list starts with the real-account entry, so its first element is the
        // same for logged-in and logged-out users.
        List<Order> menuList = new ArrayList<>();
        // 真实账户
        Order real = new Order();
        real.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        real.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        real.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.main_trade_demo_title));
        real.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_real);
        menuList.add(real);

        // For logged-in users, account type 2 gets the calculator and any other type gets account
        // upgrade, followed by the points and invite entries.
        if (isLoggedIn) {
            if (GTConfig.instance().getAccountType() == 2) {
                // 计算器
                Order calculatorItem = new Order();
                calculatorItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculatorItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calculator));
                calculatorItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculatorItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_calculator);
                menuList.add(calculatorItem);
            } else {
                // 账户升级
                Order accountUpdate = new Order();
                accountUpdate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                accountUpdate.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.account_update));
                accountUpdate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                accountUpdate.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_account_update);
                menuList.add(accountUpdate);
            }

            Order activeItem = new Order();
            activeItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            activeItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.activity_index_app_title));
            activeItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            activeItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_integral);
            menuList.add(activeItem);

            Order rebateItem = new Order();
            rebateItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            rebateItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.invite_rebate));
            rebateItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            rebateItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_forward);
            menuList.add(rebateItem);

            // mHasDeposit is read again here from GTConfig, so this branch follows whatever that
            // flag holds at this point.
            if (GTConfig.instance().mHasDeposit) {
                // 有存款用户
                Order warn = new Order();
                warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                warn.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.warning_title_type1));
                warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                warn.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_warn);
                menuList.add(warn);

                if (ConfigCenter.getInstance().isSwitch6Enabled()) {
                    Order trackingItem = new Order();
                    trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    trackingItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.real_time_tracking));
                    trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    trackingItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_tick);
                    menuList.add(trackingItem);
                }

                // 根据账户类型添加不同项目
                if (GTConfig.instance().getAccountType() == 2) {
                    Order accountUpdate = new Order();
                    accountUpdate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    accountUpdate.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.account_update));
                    accountUpdate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    accountUpdate.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_account_update);
                    menuList.add(accountUpdate);
                } else {
                    Order calculator = new Order();
                    calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    calculator.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calculator));
                    calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    calculator.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_calculator);
                    menuList.add(calculator);
                }
            } else {
                // 无存款用户
                Order position = new Order();
                position.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                position.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.position_my_title1));
                position.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                position.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_position);
                menuList.add(position);

                Order warn = new Order();
                warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                warn.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.warning_title_type1));
                warn.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                warn.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_warn);
                menuList.add(warn);

                if (ConfigCenter.getInstance().isSwitch6Enabled()) {
                    Order trackingItem = new Order();
                    trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    trackingItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.real_time_tracking));
                    trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                    trackingItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_tick);
                    menuList.add(trackingItem);
                }
            }
        } else {
            // Logged-out users get real account, about us, points, help, calendar and news, with
            // tracking as a seventh entry when switch 6 is enabled.
            Order aboutOur = new Order();
            aboutOur.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            aboutOur.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.about_our));
            aboutOur.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            aboutOur.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_about_us);
            menuList.add(aboutOur);

            Order active = new Order();
            active.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            active.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.activity_index_app_title));
            active.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            active.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_integral);
            menuList.add(active);

            Order help = new Order();
            help.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            help.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.help_center));
            help.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            // The help URL is a fixed TextHelper value rather than a config value, unlike the URL
            // of the deposit entry.
            String helpUrl = TextHelper.lookupPair("", "");
            help.put(TextHelper.lookupPair("", ""), helpUrl);
            help.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            help.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_help);
            menuList.add(help);

            Order calendar = new Order();
            calendar.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            calendar.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calendar_1));
            calendar.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            calendar.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_cal);
            menuList.add(calendar);

            Order news = new Order();
            news.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            news.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.industry_news));
            news.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            news.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_flash);
            menuList.add(news);

            if (ConfigCenter.getInstance().isSwitch6Enabled()) {
                Order trackingItem = new Order();
                trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                trackingItem.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.real_time_tracking));
                trackingItem.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                trackingItem.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_tick);
                menuList.add(trackingItem);
            }
        }
        return menuList;
    }

    /**
     * 构建扩展菜单
     */
    public List<Order> buildExtendedMenu(boolean isLoggedIn) {
        // Callers that pass false receive the full buildUserMenu list; only logged-in callers get
        // the layout assembled below.
        if (!isLoggedIn) {
            return buildUserMenu();
        }

        // The logged-in list is always eighteen entries: three daily-record entries, two entries
        // chosen by account type and deposit, then thirteen fixed entries.
        List<Order> menuList = new ArrayList<>();

        // 挂单
        Order my_entrust = new Order();
        my_entrust.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        my_entrust.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.my_pending));
        my_entrust.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        my_entrust.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_pending);
        menuList.add(my_entrust);

        // 每日交易记录
        Order day_deal = new Order();
        day_deal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_deal.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.deal_on_the_day));
        day_deal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_deal.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_deal);
        menuList.add(day_deal);

        // 每日盈亏
        Order day_profit = new Order();
        day_profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_profit.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.profit_on_the_day));
        day_profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        day_profit.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_profit);
        menuList.add(day_profit);

        // Examples: account type 1 without a deposit gets calculator and the deposit-URL entry;
        // any other type without a deposit gets account upgrade and that URL entry; every account
        // type with a deposit gets real account and calculator.
        if (GTConfig.instance().getAccountType() == 1) {
            if (GTConfig.instance().mHasDeposit) {
                Order real = new Order();
                real.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                real.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                real.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.main_trade_demo_title));
                real.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_real);
                menuList.add(real);

                Order calculator = new Order();
                calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculator.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calculator));
                calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculator.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_calculator);
                menuList.add(calculator);
            } else {
                Order calculator = new Order();
                calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculator.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calculator));
                calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculator.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_calculator);
                menuList.add(calculator);

                Order ut = new Order();
                ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ut.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.ut_depos));
                ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                // The URL comes from ConfigCenter at build time, the same key the other
                // deposit-URL entries read.
                String rebateUrl = ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
                ut.put(TextHelper.lookupPair("", ""), rebateUrl);
                ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ut.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_ut);
                menuList.add(ut);
            }
        } else {
            if (GTConfig.instance().mHasDeposit) {
                Order real = new Order();
                real.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                real.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                real.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.main_trade_demo_title));
                real.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_real);
                menuList.add(real);

                Order calculator = new Order();
                calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculator.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calculator));
                calculator.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                calculator.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_calculator);
                menuList.add(calculator);
            } else {
                Order accountUpdate = new Order();
                accountUpdate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                accountUpdate.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.account_update));
                accountUpdate.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                accountUpdate.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_account_update);
                menuList.add(accountUpdate);

                Order ut = new Order();
                ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ut.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.ut_depos));
                ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                String rebateUrl = ConfigCenter.getInstance().config.optString(TextHelper.lookupPair("", ""));
                ut.put(TextHelper.lookupPair("", ""), rebateUrl);
                ut.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                ut.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_ut);
                menuList.add(ut);
            }
        }

        // 所有记录
        Order history = new Order();
        history.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        history.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.title_activity_history));
        history.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        history.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_history);
        menuList.add(history);

        // 挂单
        Order pending = new Order();
        pending.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        pending.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.pendingDeal));
        pending.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        pending.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_history_pending);
        menuList.add(pending);

        // 盈亏
        Order profit = new Order();
        profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        profit.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.profitDeal));
        profit.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        profit.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_history_profit);
        menuList.add(profit);

        // 资金
        Order moneyDeal = new Order();
        moneyDeal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        moneyDeal.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.moneyDeal));
        moneyDeal.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        moneyDeal.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_asset);
        menuList.add(moneyDeal);

        // 充值
        Order add = new Order();
        add.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        add.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.funding_details_2));
        add.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        add.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_deposit);
        menuList.add(add);

        // 提现
        Order withdraw = new Order();
        withdraw.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        withdraw.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.funding_details_5));
        withdraw.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        withdraw.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_draw);
        menuList.add(withdraw);

        // 关于我们
        Order aboutOur = new Order();
        aboutOur.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        aboutOur.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.about_our));
        aboutOur.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        aboutOur.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_about_us);
        menuList.add(aboutOur);

        // 帮助中心
        Order help = new Order();
        help.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        help.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.help_center));
        help.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        // As in buildMainMenu, the help link is a fixed TextHelper value rather than a config
        // value.
        String helpUrl = TextHelper.lookupPair("", "");
        help.put(TextHelper.lookupPair("", ""), helpUrl);
        help.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        help.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_help);
        menuList.add(help);

        // 日历
        Order calendar = new Order();
        calendar.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        calendar.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.calendar_1));
        calendar.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        calendar.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_cal);
        menuList.add(calendar);

        // 速递
        Order flash = new Order();
        flash.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        flash.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.flash));
        flash.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        flash.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_flash);
        menuList.add(flash);

        // KYC认证
        Order kyc = new Order();
        kyc.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        kyc.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.verified));
        kyc.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        kyc.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_kyc);
        menuList.add(kyc);

        // 风险测评
        Order risk = new Order();
        risk.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        risk.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.risk_assessment));
        risk.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        risk.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_risk);
        menuList.add(risk);

        // 资产
        Order asset = new Order();
        asset.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        asset.put(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.user_property));
        asset.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        asset.put(TextHelper.lookupPair("", ""), LegitimateTo.theme_home_more_property);
        menuList.add(asset);

        return menuList;
    }

    /**
     * 构建交易菜单
     */
    public OrderList buildTradeMenu() {
        // Same read-check-convert pattern as the static config builders, under a trade-menu key;
        // an absent or empty array yields an empty list.
        JSONArray array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        if (array != null && array.length() > 0) {
            return buildMenuFromJson(array);
        }
        return new OrderList();
    }

    /**
     * 构建交易菜单备用方法
     */
    public OrderList buildTradeMenuFallback() {
        // Reads a separate key from buildTradeMenu, so the two can differ even though their
        // conversion is identical.
        JSONArray array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        if (array != null && array.length() > 0) {
            return buildMenuFromJson(array);
        }
        return new OrderList();
    }

    /**
     * 根据配置开关构建菜单
     */
    public OrderList buildMenuByLogin() {
        // Depends only on ConfigCenter's flag 3, not on any login state: when the flag is on it
        // defers to buildConfigMenu, otherwise it converts its own config key.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            return buildConfigMenu();
        }
        JSONArray array = ConfigCenter.getInstance().config.optJSONArray(TextHelper.lookupPair("", ""));
        if (array != null && array.length() > 0) {
            return buildMenuFromJson(array);
        }
        return new OrderList();
    }

    /**
     * 关闭加载对话框
     */
    public void dismissLoadingDialog() {
        // Dismisses and then forgets the dialog, so the next showLoadingDialog creates a new one;
        // calling this when no dialog is held does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 处理菜单项点击
     */
    public void handleItemClick(FragmentActivity activity, Order item, boolean isLoggedIn) {
        // Repeated taps within ClickGuard's window are dropped before any state changes, which
        // keeps a double tap from opening two screens or sending two requests.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Stored before dispatch so other code holding this builder can see which activity handled
        // the most recent accepted tap.
        currentActivity = activity;

        String statusKey = item.getString(TextHelper.lookupPair("", ""));
        String link = item.getString(TextHelper.lookupPair("", ""));

        // One type value routes to navigateTo with the item's link as the page name; three other
        // values route to openFriendsOrWeb; an item with any other type value is ignored.
        if (statusKey.equals(TextHelper.lookupPair("", ""))) {
            navigateTo(activity, link, isLoggedIn);
        } else if (statusKey.equals(TextHelper.lookupPair("", ""))
                || statusKey.equals(TextHelper.lookupPair("", ""))
                || statusKey.equals(TextHelper.lookupPair("", ""))) {
            openFriendsOrWeb(activity, item, isLoggedIn);
        }
    }

    /**
     * 导航到指定页面
     */
    public void navigateTo(FragmentActivity activity, String pageName, boolean isLoggedIn) {
        // Account type 0 is handled as a guest and 2 as live; any other type, such as 1, counts as
        // neither and reaches the normal destination in branches that check both.
        boolean isGuest = GTConfig.instance().getAccountType() == 0;
        boolean isLive = GTConfig.instance().getAccountType() == 2;

        // The common pattern in this chain: guests are sent to login with request code 202 and
        // mode 2, live accounts get an account-switch prompt, and other accounts open the page; a
        // page name matching no branch does nothing.
        if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isLive) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.gotoWarnListActivity(activity);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                ActivityManager.gotoCalculatorActivity(activity, null);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            // This page opens for every account type with no guest or live check.
            ActivityManager.showHomeMoreActivity(activity);
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                // These four tab pages don't start an activity; they look up the
                // RecentlyPlantActivity instance stored in TempObjectStore under its class name
                // plus TermCrash.mainNum and ask it to select a tab.
                RecentlyPlantActivity rp = (RecentlyPlantActivity) TempObjectStore.get(
                        RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                // If no instance is stored, no tab is selected, but the current activity is still
                // finished when isLoggedIn is true.
                if (rp != null) {
                    rp.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
                // Only logged-in callers finish the current activity after the tab switch; other
                // callers keep it open.
                if (isLoggedIn) {
                    activity.finish();
                }
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                RecentlyPlantActivity rp = (RecentlyPlantActivity) TempObjectStore.get(
                        RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                if (rp != null) {
                    rp.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
                if (isLoggedIn) {
                    activity.finish();
                }
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                RecentlyPlantActivity rp = (RecentlyPlantActivity) TempObjectStore.get(
                        RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                if (rp != null) {
                    rp.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
                if (isLoggedIn) {
                    activity.finish();
                }
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                RecentlyPlantActivity rp = (RecentlyPlantActivity) TempObjectStore.get(
                        RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
                if (rp != null) {
                    rp.selectTab(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                }
                if (isLoggedIn) {
                    activity.finish();
                }
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                // Five history pages share toHistoryActivity and differ only in the type argument,
                // 1, 2, 3, 4 and 8, so each page name maps to exactly one of these numbers.
                ActivityManager.toHistoryActivity(activity, 1);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                ActivityManager.toHistoryActivity(activity, 2);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                ActivityManager.toHistoryActivity(activity, 3);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                ActivityManager.toHistoryActivity(activity, 4);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                ActivityManager.toHistoryActivity(activity, 8);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            // Opens the permission flow through a new SettingsPresenter for every account type,
            // with no login check.
            new SettingsPresenter().ensurePermissions(activity, false);
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                // isLive is copied into a local so the anonymous listener can capture it; live
                // accounts see the real-account title and button and go through showLoginPrompt,
                // and other non-guest accounts see the demo wording and go through
                // showRegisterPrompt.
                boolean toReal = isLive;
                String title = MainApplication.getAppString(isLive ? R.string.change_real_account : R.string.change_demo_account);
                int btnTextRes = isLive ? R.string.btn_change_trade_real : R.string.btn_change_trade_demo;
                ConfirmDialog.show2(activity, title, MainApplication.getAppString(btnTextRes), new DialogClickListener() {
                    @Override
                    public void onClick(int which) {
                        if (toReal) {
                            showLoginPrompt(activity, TextHelper.lookupPair("", ""));
                        } else {
                            showRegisterPrompt(activity);
                        }
                    }
                });
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isLive) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.toKycActivity(activity);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isLive) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                // The deposit screen opens with an initial amount of 0.0.
                ActivityManager.showDeposit(activity, 0.0);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isLive) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.showToDraw(activity, null, null);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isLive) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.ShowAccountGradeActivity(activity);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            ActivityManager.showAboutActivity(activity);
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            // Both pages open BarrierCottonActivity and differ only in the integer extra, 2 here
            // and 1 in the next branch, which that activity reads under the same key.
            Intent intent = new Intent(activity, BarrierCottonActivity.class);
            intent.putExtra(TextHelper.lookupPair("", ""), 2);
            activity.startActivity(intent);
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            Intent intent = new Intent(activity, BarrierCottonActivity.class);
            intent.putExtra(TextHelper.lookupPair("", ""), 1);
            activity.startActivity(intent);
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (isGuest) {
                ActivityManager.toLoginResult(activity, 202, 2);
            } else if (isLive) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                // The loading dialog is shown before the request and dismissed at the end of both
                // callbacks, so it is cleared whether the request succeeds, fails or returns data
                // that cannot be parsed.
                showLoadingDialog(activity);
                AccountApi api = new AccountApi(activity);
                api.fetchByType(0, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        try {
                            // Any exception while parsing or reading the result, including a null
                            // data object or missing nested data, is caught and treated like a
                            // network failure.
                            BudgetVessel riskInfoVo = AccountSession.gson.fromJson(data.toString(), BudgetVessel.class);
                            // A valid record leads to the stored risk result; anything else leads
                            // to the assessment guide with false as its flag.
                            if (riskInfoVo.getData().isValid()) {
                                ActivityManager.showRiskResult(activity, riskInfoVo.getData().getRiskResult());
                            } else {
                                ActivityManager.showRiskAssessmentGuide(activity, false);
                            }
                        } catch (Exception e) {
                            // The error dialog is only shown when the activity is a BaseActivity;
                            // for other activities the failure passes silently apart from
                            // dismissing the loading dialog.
                            if (activity instanceof BaseActivity) {
                                AppDialog.showNetworkErrorDialog((BaseActivity) activity, MainApplication.getAppString(R.string.no_network_error3));
                            }
                        }
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String fullUrl, String errorMsg) {
                        if (activity instanceof BaseActivity) {
                            AppDialog.showNetworkErrorDialog((BaseActivity) activity, MainApplication.getAppString(R.string.no_network_error3));
                        }
                        dismissLoadingDialog();
                    }
                });
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            // Only live accounts are intercepted here; guests and other accounts go straight to
            // the activity index without a login redirect.
            if (GTConfig.instance().getAccountType() == 2) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.showActivityIndex(activity);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            // Live accounts get the switch prompt; otherwise ClickGuard.isAllowed decides between
            // the coupon screen and the login screen with request code 202 and mode 2.
            if (GTConfig.instance().getAccountType() == 2) {
                showLoginPrompt(activity, TextHelper.lookupPair("", ""));
            } else if (ClickGuard.isAllowed()) {
                ActivityManager.showCouponManagementActivity(activity);
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            ActivityManager.gotoFloatSettingActivity(activity);
        } else if (pageName.equals(TextHelper.lookupPair("", ""))) {
            if (!isGuest) {
                // Uses the first available product's two integer fields, localized name and one
                // string field; with no product available, a message dialog with an empty title
                // shows a value from the asset config instead.
                Order product = ProductManager.getInstance().getFirstAvailableProduct();
                if (product != null) {
                    ActivityManager.showPropertyActivity(activity,
                            product.getInt(TextHelper.lookupPair("", "")),
                            product.getInt(TextHelper.lookupPair("", "")),
                            ProductManager.getInstance().getLocalizedName(product),
                            product.getString(TextHelper.lookupPair("", "")));
                } else {
                    // getAssetConfig must return a non-null object here, since optString is called
                    // on it directly; a missing field yields an empty message.
                    JSONObject asset = ConfigCenter.getInstance().getAssetConfig();
                    String uuid = asset.optString(TextHelper.lookupPair("", ""));
                    MessageDialog.createWithMessage(activity, "", uuid).show();
                }
            } else {
                ActivityManager.toLoginResult(activity, 202, 2);
            }
        }
    }

    /**
     * 打开好友邀请或网页
     */
    public void openFriendsOrWeb(FragmentActivity activity, Order item, boolean isLoggedIn) {
        // One value of the item's description field means the invite-friends screen; every other
        // value opens the item as a web page, with the whole item passed along.
        String desc = item.getString(TextHelper.lookupPair("", ""));
        if (desc.equals(TextHelper.lookupPair("", ""))) {
            // Live accounts, type 2, get the switch prompt; type 1 and every other type, including
            // guests, open the friends screen with false.
            if (GTConfig.instance().getAccountType() != 1) {
                if (GTConfig.instance().getAccountType() == 2) {
                    showLoginPrompt(activity, TextHelper.lookupPair("", ""));
                } else {
                    ActivityManager.goToActiveFriends(activity, false);
                }
            } else {
                ActivityManager.goToActiveFriends(activity, false);
            }
        } else {
            ActivityManager.showWebPageActivity(activity, item);
        }
    }

    /**
     * 显示加载对话框
     */
    public void showLoadingDialog(Context ctx) {
        // A new dialog is created only when none is held or the held one is not showing, so
        // repeated calls while a dialog is visible reuse it instead of stacking another; the new
        // dialog cannot be cancelled by the user and only goes away through dismissLoadingDialog.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.create(ctx, "", "");
            loadingDialog.setCancelable(false);
        }
    }

    /**
     * Mirrors showLoginPrompt but calls retryAccountSwitch with mode 2 and a fixed message,
     * setting the shared popupShown flag first.
     */
    public final void showRegisterPrompt(Activity activity) {
        popupShown = true;
        new AccountSwitchPresenter(activity).retryAccountSwitch(2, TextHelper.lookupPair("", ""));
    }

    /**
     * Static alias for loadDefaultMenu, so both return the same list built from the default-menu
     * config key.
     */
    public static OrderList buildDefaultMenu() {
        return loadDefaultMenu();
    }
}
