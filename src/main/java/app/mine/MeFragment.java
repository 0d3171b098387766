/*
 * Builds and refreshes the account screen: a guest panel, or a logged-in panel with a header, a
 * status view, a vertical menu list and a grid of shortcut items, plus title buttons for switching
 * account, opening messages and opening settings. GTConfig's account type chooses the panel: 0
 * shows the guest panel and any other value shows the logged-in views. Many tip decisions read and
 * write flags on that shared GTConfig instance. Widgets are bound once in initViews, and then
 * onViewReady, onResume and onHiddenChanged start AccountApi requests whose callbacks update
 * cached flags and rebuild the menus. Bus subscriptions made in subscribeEvents react to login,
 * account and balance events on the main thread.
 */
package app.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.ConfigCenter;
import account.ResultCallback;

import base.BaseActivity;

import app.account2.AccountApi;

import badge.BadgeHelper;

import card.universal.throughout.AccountStatusView;

import channel.detail.where.job.ThemeKeys;

import click.ClickGuard;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import account2.AccountKeys;

import app.core.MainApplication;

import orders.OrderList;

import debug.DebugLogger;

import despite.tale.fee.pose.MineHeadView;
import despite.tale.participant.impressive.RealUserView;

import vip.VipDialog;

import bus.EventHub;

import format.MoneyFormatter;

import qf.AssetTipFragmentBase;

import hyh.ph.bn.R;

import image.BitmapLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils;

import listener.ItemClickListener;

import log.Logger2;

import model.Order;

import mouse.trend.fact.utility.ActionTextView;

import org.json.JSONException;
import org.json.JSONObject;

import number.NumberParser;

import picker.AccountPicker;

import app.callback3.GuidePopupManager;

import app.data.ProductManager;

import screen.ScreenUtils;

import app.settings.SettingsPresenter;

import app.account.switcher.AccountSwitchPresenter;

import app.util4.TextHelper;

import trade.TradeService;

/**
 * Inherits rootView, activity, addDisposable, showToast, showRealAssetTip, isFragmentShowing and
 * the lifecycle hooks overridden below. The fragment is itself the click listener for the title,
 * guest and login views.
 */
public class MeFragment extends AssetTipFragmentBase implements View.OnClickListener {

    /**
     * Cached copy of GTConfig's account type, set in initViews and refreshAccountView.
     * refreshKycStatus and setDemoAccount test this cached value rather than a fresh read, so they
     * follow the last refresh.
     */
    public int accountType;
    /**
     * Shared presenter passed to every row and grid click handler so it can handle item clicks.
     */
    public SettingsPresenter menuHelper;
    public LinearLayout menuLayout;
    public LinearLayout gridLayout;
    public RealUserView realUserView;
    public AccountStatusView realStatusView;
    public ImageView rightButton;
    public ImageView rightButton2;
    public BaseActivity host;
    /**
     * Badge beside the title buttons; refreshRedCount and the messages button control whether it
     * shows.
     */
    public TextView redCountView;
    public ArrayList<OrderList> menuItems;
    public ActionTextView loginText;
    public ActionTextView registerText;
    public TextView leftButton;
    /**
     * Visible while an account switch is running; showLoginDialog refuses to start another switch
     * while it shows.
     */
    public View loadingLayout;
    /**
     * Hidden for type 0 and shown for other types by refreshAccountView.
     */
    public View titleLayout;
    /**
     * Set true in onCreate. Field initialisers run before the constructor body, so the
     * constructor's check always passes and the one-argument constructor always inflates.
     */
    public boolean isCreated = false;
    /**
     * Spacer whose height adjustStatusHeight sets to the status bar height.
     */
    public View statusHeightView;
    public TextView leftTips;
    /**
     * Header showing balance and deposit tips; several refreshes reapply the stored balance
     * visibility preference to it.
     */
    public MineHeadView headView;
    public String logTag = TextHelper.lookupPair("", "");
    /**
     * Model handed to SettingsPresenter.buildItems on every menu and grid rebuild; it is created
     * once in initViews.
     */
    public OrderList cardModel;

    /**
     * Set only by showLoginDialog. The login event handler shows the success toast and drops it
     * when its busy flag is set.
     */
    public AccountSwitchPresenter loginHelper;
    /**
     * For type 1 accounts it is read from a per-phone GTConfig value in refreshAccountView and
     * chooses the left title button text.
     */
    public boolean isDemoAccount;

    /**
     * Refreshed by refreshGuestLogin from a GTConfig boolean that defaults to false.
     */
    public boolean isGuest = false;
    public TextView titleView;
    public TextView subTitleView;
    public ImageView guestIcon;
    public View guestLayout;
    public View guestButtonLayout;
    public TextView button1;
    public TextView button2;

    /**
     * Created in onViewReady. The account-status event marks it displayed, and onResume and
     * onHiddenChanged mark it not displayed.
     */
    public VipDialog statusHelper = null;
    /**
     * Created in initViews; updateNavigator does nothing while it is null.
     */
    public GuidePopupManager navigatorHelper = null;

    /**
     * Used when the framework re-creates the fragment; onCreateView then inflates and binds
     * because no root view exists yet.
     */
    public MeFragment() {
    }

    /**
     * Inflates and binds the view tree at once with the given activity as host, so the widgets
     * exist before the fragment is attached. onCreateView later reuses this rootView instead of
     * inflating again.
     */
    public MeFragment(BaseActivity activity) {
        if (!isCreated) {
            host = activity;
            rootView = LayoutInflater.from(activity).inflate(getLayoutId(),
                    null);
            initViews();
        }
    }

    /**
     * Binds every widget from rootView and wires its clicks, so rootView must already be inflated.
     * The guest and real panels are bound before the menus are filled. The getHostActivity call
     * also caches host, which the network loaders test directly.
     */
    @Override
    public void initViews() {
        menuLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout);
        gridLayout = (LinearLayout) rootView.findViewById(R.id.h_linearLayout);
        accountType = GTConfig.instance()
                .getAccountType();
        rightButton = (ImageView) rootView.findViewById(R.id.title_right_btn);
        rightButton2 = (ImageView) rootView.findViewById(R.id.title_right_btn2);
        redCountView = (TextView) rootView.findViewById(R.id.item_redcount);
        leftButton = (TextView) rootView.findViewById(R.id.title_left_btn);
        titleLayout = rootView.findViewById(R.id.title_layout);
        leftTips = (TextView) rootView.findViewById(R.id.title_left_tips);
        statusHeightView = rootView.findViewById(R.id.statu_view_height);

        loadingLayout = rootView.findViewById(R.id.loading_progress_layout);

        rightButton.setOnClickListener(this);
        rightButton2.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        initGuestViews(rootView);
        initRealViews(rootView);

        navigatorHelper = new GuidePopupManager(getHostActivity());

        menuHelper = new SettingsPresenter();
        cardModel = new OrderList();
        // The list and the grid are each filled from the orders of the first group that buildItems
        // returns. An empty result leaves that container untouched.
        menuItems = SettingsPresenter
                .buildItems(cardModel, TextHelper.lookupPair("", ""));
        if (menuItems.size() > 0) {
            List<Order> items = menuItems.get(0).getOrders();
            fillMenuList(getHostActivity(), menuHelper, items);
        }
        menuItems = SettingsPresenter
                .buildItems(cardModel, TextHelper.lookupPair("", ""));
        if (menuItems.size() > 0) {
            List<Order> items = menuItems.get(0).getOrders();
            fillGridList(getHostActivity(), menuHelper, items);
        }


        // Runs last so the spacer already has the status bar height on first layout.
        adjustStatusHeight();
    }

    /**
     * Returns the host passed to the constructor. Without one, it caches the attached activity on
     * first use. Before attachment getActivity returns null, host stays null, and the next call
     * tries again.
     */
    public final BaseActivity getHostActivity() {
        if (host == null) {
            host = (BaseActivity) getActivity();
        }
        return host;
    }

    /**
     * Binds the guest panel and its buttons. The panel is made visible here whatever the account
     * type, and refreshAccountView hides it later for non-zero types.
     */
    public final void initGuestViews(View rootView) {
        guestLayout = rootView.findViewById(R.id.guest_layout);
        guestButtonLayout = rootView.findViewById(R.id.guest_btn_layout);

        titleView = (TextView) rootView.findViewById(R.id.title_view);
        subTitleView = (TextView) rootView.findViewById(R.id.sub_title_view);
        guestIcon = (ImageView) rootView.findViewById(R.id.iv_button);
        button1 = (TextView) rootView.findViewById(R.id.button1);
        button2 = (TextView) rootView.findViewById(R.id.button2);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        guestIcon.setOnClickListener(this);
        guestLayout.setOnClickListener(this);

        refreshGuestLogin();
        guestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * When the stored flag is set, button1 shows the login label and button2 the open-account
     * label. Otherwise the icon replaces button1, which is hidden, and button2 shows the login
     * label. Both branches set the same title and subtitle.
     */
    public final void refreshGuestLogin() {
        isGuest = GTConfig.instance()
                .getBooleanValue(TextHelper.lookupPair("", ""), false);
        if (isGuest) {
            guestIcon.setVisibility(View.GONE);
            button1.setVisibility(View.VISIBLE);

            button1.setText(MainApplication.getAppString(R.string.btn_login));
            button2.setText(MainApplication.getAppString(R.string.guide_open_account));
            titleView.setText(MainApplication.getAppString(R.string.menu_guest_title2));
            subTitleView.setText(MainApplication.getAppString(R.string.menu_title_sub1));
        } else {
            guestIcon.setVisibility(View.VISIBLE);
            button1.setVisibility(View.GONE);

            button1.setText(MainApplication.getAppString(R.string.btn_add_account));
            button2.setText(MainApplication.getAppString(R.string.btn_login));
            titleView.setText(MainApplication.getAppString(R.string.menu_guest_title2));
            subTitleView.setText(MainApplication.getAppString(R.string.menu_title_sub1));
        }
    }

    /**
     * Binds the logged-in panel. headView is looked up from the field rootView rather than the
     * parameter; initViews passes the same view, so both refer to one tree.
     */
    public final void initRealViews(View rootView) {
        realUserView = (RealUserView) rootView.findViewById(R.id.real_user_layout);
        realStatusView = (AccountStatusView) rootView.findViewById(R.id.real_statu_layout);
        headView = (MineHeadView) this.rootView.findViewById(R.id.real_head_layout);
        loginText = (ActionTextView) rootView.findViewById(R.id.tv_me_main_login);
        registerText = (ActionTextView) rootView.findViewById(R.id.tv_me_main_register);

        // Acts only when the cached type is 1, and needs realUserView to be bound first.
        refreshKycStatus();
        loginText.setOnClickListener(this);
        registerText.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_me_wrap;
    }

    /**
     * The title badge shows only when the stored count is positive and the type is not 0. For
     * example, a count of 3 with type 1 shows it, while a count of 3 with type 0 or a count of 0
     * with type 1 hides it.
     */
    public void refreshRedCount() {
        int msgRed = GTConfig.instance()
                .getNotifiCount(TextHelper.lookupPair("", ""));
        if (msgRed <= 0 || GTConfig.instance()
                .getAccountType() == 0) {
            redCountView.setVisibility(View.GONE);
        } else {
            redCountView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds both containers from fresh buildItems results. Badges are computed only while rows
     * are filled, so this must be called after any flag they read changes, such as hasRedTip, the
     * read flag or a login.
     */
    public void refreshMenuItems() {
        ArrayList<OrderList> items = SettingsPresenter
                .buildItems(cardModel, TextHelper.lookupPair("", ""));
        if (items.size() > 0) {
            List<Order> eps = items.get(0).getOrders();
            fillMenuList(getHostActivity(), menuHelper, eps);
        }
        ArrayList<OrderList> gridItems = SettingsPresenter
                .buildItems(cardModel, TextHelper.lookupPair("", ""));
        if (gridItems.size() > 0) {
            List<Order> _eps = gridItems.get(0).getOrders();
            fillGridList(getHostActivity(), menuHelper, _eps);
        }
    }

    /**
     * Inflates one row per order, in list order. Each row gets its title, an icon chosen by
     * getMenuIcon, a click handler, and tip badges read from GTConfig and hasRedTip at fill time.
     */
    public final void fillMenuList(final BaseActivity act,
            final SettingsPresenter helper, List<Order> items) {
        // Clearing first keeps repeated rebuilds from stacking duplicate rows.
        menuLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final Order setItem = items.get(i);
            View view = LayoutInflater.from(menuLayout.getContext())
                    .inflate(R.layout.item_me_fragemt, menuLayout, false);

            /* title */
            TextView item = (TextView) view.findViewById(R.id.item_title);
            item.setText(setItem.getValue(TextHelper.lookupPair("", "")));

            TextView redCount = (TextView) view.findViewById(R.id.item_red_tips);
            TextView newTips = (TextView) view.findViewById(R.id.item_new_tips);
            // The last row hides its divider; when the list has one item, that row has none.
            if (i == items.size() - 1) {
                view.findViewById(R.id.view_divide)
                        .setVisibility(View.GONE);
            }

            String itemName = setItem.getValue(TextHelper.lookupPair("", ""));
            final ImageView itemIcon = (ImageView) view.findViewById(R.id.iv_mine_item_icon);
            String iconName = getMenuIcon(itemName);
            Bitmap iconMap = BitmapLoader
                    .loadPrefixedBitmap(MainApplication.getApp(), iconName);
            itemIcon.setImageBitmap(iconMap);

            /* set event */
            view.setTag(itemName);
            // ClickGuard drops blocked clicks, and then the presenter handles the item. For one
            // tracked item, the first click also stores a read flag and rebuilds the list, which
            // removes its new label. Later clicks find the flag set and skip the rebuild.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((ClickGuard.isBlocked()))) {
                        return;
                    }
                    helper.onItemClick(act, setItem,
                            MainApplication.getAppString(R.string.btn_back));
                    if (setItem.getValue(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        boolean isRead = GTConfig.instance()
                                .getBooleanValue(TextHelper.lookupPair("", ""), false);
                        if (!isRead) {
                            GTConfig.instance()
                                    .setBooleanValue(
                                            TextHelper.lookupPair("", ""),
                                            true);

                            refreshMenuItems();
                        }
                    }
                }
            });

            menuLayout.addView(view);

            /* red dot */
            newTips.setVisibility(View.GONE);
            // newTips starts hidden, so only the branches here can show it. For the tracked item,
            // the new label shows while unread; once read, the red dot follows hasRedTip, which
            // loadRedTips sets from the server. Every other item starts with the dot hidden.
            if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                boolean isRead = GTConfig.instance()
                        .getBooleanValue(TextHelper.lookupPair("", ""), false);
                if (!isRead) {
                    newTips.setText(MainApplication.getAppString(R.string.system_activity_new_title));
                    newTips.setVisibility(View.VISIBLE);
                } else {
                    if (hasRedTip) {
                        redCount.setVisibility(View.VISIBLE);
                    } else {
                        redCount.setVisibility(View.GONE);
                    }
                }
            } else {
                redCount.setVisibility(View.GONE);
            }

            // A second matching pass for other items may show or hide the same views again. The
            // first branch always shows a fixed label.
            if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                newTips.setText(TextHelper.lookupPair("", ""));
                newTips.setVisibility(View.VISIBLE);
            } else if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                // The update-available dot follows GTConfig.hasNewVersion.
                if (GTConfig.instance().hasNewVersion) {
                    redCount.setVisibility(View.VISIBLE);
                } else {
                    redCount.setVisibility(View.GONE);
                }
            } else if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                // The badge count is the sum of two stored counters; for example, 3 and 2 give 5,
                // which BadgeHelper shows when the type is not 0. A sum of 0 or type 0 leaves
                // newTips as set above.
                int msgRed = GTConfig.instance()
                        .getNotifiCount(
                                TextHelper.lookupPair("", ""));
                msgRed += GTConfig.instance()
                        .getNotifiCount(
                                TextHelper.lookupPair("", ""));
                if (msgRed > 0 && GTConfig.instance()
                        .getAccountType() != 0) {
                    newTips.setVisibility(View.VISIBLE);
                    BadgeHelper.showCount(msgRed, newTips);
                }
            } else if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                // This item shows a plain dot from a single counter, under the same positive-count
                // and non-zero-type rule.
                int msgRed = GTConfig.instance()
                        .getNotifiCount(
                                TextHelper.lookupPair("", ""));
                if (msgRed > 0 && GTConfig.instance()
                        .getAccountType() != 0) {
                    redCount.setVisibility(View.VISIBLE);
                } else {
                    redCount.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Compares the title against looked-up names in order. A title that matches none falls back to
     * theme_system_menu9, the same key the first branch picks.
     */
    public final String getMenuIcon(String title) {
        String name = ThemeKeys.theme_system_menu9;
        if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_menu9;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_customer_service;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_menu3;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_menu2;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_menu8;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_menu6;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_menu5;
        } else if (title.equals(TextHelper.lookupPair("", ""))) {
            name = ThemeKeys.theme_system_event_centor;
        }
        return name;
    }

    /**
     * Fills the grid the same way fillMenuList fills the list, with the same click and read-flag
     * handling. It has no divider or hasRedTip logic, and only the version and message items can
     * show a tip.
     */
    public final void fillGridList(final BaseActivity act, final SettingsPresenter helper, List<Order> items) {
        // Clearing first keeps repeated rebuilds from stacking duplicate grid cells.
        gridLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            final Order setItem = items.get(i);
            View view = LayoutInflater.from(gridLayout.getContext())
                    .inflate(R.layout.item_me_gride_view, gridLayout, false);

            /* title */
            TextView item = (TextView) view.findViewById(R.id.item_title);
            item.setText(setItem.getValue(TextHelper.lookupPair("", "")));

            TextView redCount = (TextView) view.findViewById(R.id.item_red_tips);
            TextView newTips = (TextView) view.findViewById(R.id.item_new_tips);

            String itemName = setItem.getValue(TextHelper.lookupPair("", ""));
            view.setTag(itemName);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((ClickGuard.isBlocked()))) {
                        return;
                    }
                    helper.onItemClick(act, setItem,
                            MainApplication.getAppString(R.string.btn_back));
                    if (setItem.getValue(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        boolean isRead = GTConfig.instance()
                                .getBooleanValue(TextHelper.lookupPair("", ""), false);
                        if (!isRead) {
                            GTConfig.instance()
                                    .setBooleanValue(
                                            TextHelper.lookupPair("", ""),
                                            true);

                            refreshMenuItems();
                        }
                    }
                }
            });

            final ImageView itemIcon = (ImageView) view.findViewById(R.id.item_icon);
            String iconName = getMenuIcon(itemName);
            Bitmap iconMap = BitmapLoader
                    .loadPrefixedBitmap(MainApplication.getApp(), iconName);
            itemIcon.setImageBitmap(iconMap);
            gridLayout.addView(view);

            // Both tip views start hidden for every cell.
            newTips.setVisibility(View.GONE);
            redCount.setVisibility(View.GONE);
            // This empty branch keeps the item free of tips in the grid.
            if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                // this item shows no tips in the grid
            } else if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                if (GTConfig.instance().hasNewVersion) {
                    redCount.setVisibility(View.VISIBLE);
                } else {
                    redCount.setVisibility(View.GONE);
                }
            } else if (setItem.getValue(TextHelper.lookupPair("", ""))
                    .equals(TextHelper.lookupPair("", ""))) {
                int msgRed = GTConfig.instance()
                        .getNotifiCount(
                                TextHelper.lookupPair("", ""));
                msgRed += GTConfig.instance()
                        .getNotifiCount(
                                TextHelper.lookupPair("", ""));
                if (msgRed > 0 && GTConfig.instance()
                        .getAccountType() != 0) {
                    newTips.setVisibility(View.VISIBLE);
                    BadgeHelper.showCount(msgRed, newTips);
                }
            }
        }
    }

    /**
     * Server tip flag cached by loadRedTips and read while filling the list. The login and reset
     * events set it back to false.
     */
    public boolean hasRedTip = false;
    /**
     * Lets only one loadRedTips request run at a time; both callbacks clear it.
     */
    public boolean isFetchingOptions = false;

    /**
     * Sends a request only for type 1, with a host and a non-empty active token, and only when no
     * other request is in flight.
     */
    public void loadRedTips() {
        Logger2.error(TextHelper.lookupPair("", "")
                + GTConfig.instance()
                .getAccountType());
        if (GTConfig.instance()
                .getAccountType() == 1
                && host != null
                && !TextUtils.isEmpty(AccountApi.getActiveToken())
                && !isFetchingOptions) {
            isFetchingOptions = true;

            AccountApi api = new AccountApi(host);
            api.refreshWithToken(new ResultCallback() {
                @Override
                public void onSuccess(Object res) {
                    String obj = (String) res;
                    Logger2.error(TextHelper.lookupPair("", "") + obj);
                    // Cleared before parsing, so an invalid or unparsable reply still allows the
                    // next request.
                    isFetchingOptions = false;
                    if (!JsonUtils.isJsonValid(obj)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(obj);
                        // A missing or null key leaves hasRedTip unchanged.
                        if (!jsonObject.isNull(TextHelper.lookupPair("", ""))) {
                            boolean hasTips = jsonObject.optBoolean(TextHelper.lookupPair("",
                                    ""));
                            // isChanged is true when the cached and server values are equal, so
                            // the update and rebuild run only when they differ. For example,
                            // cached false and server true give isChanged false, so hasRedTip
                            // becomes true and the menus are rebuilt.
                            boolean isChanged = (hasRedTip == hasTips) ? true : false;
                            Logger2.error(TextHelper.lookupPair("", "") + hasRedTip
                                    + TextHelper.lookupPair("", "") + hasTips
                                    + TextHelper.lookupPair("", "") + isChanged);
                            if (!isChanged) {
                                hasRedTip = hasTips;

                                refreshMenuItems();
                            }
                        }
                    } catch (JSONException e) {
                        // A parse error is printed and leaves the cached flag as it was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    isFetchingOptions = false;
                }
            });
        }
    }

    /**
     * Last deposit-tip decision from loadDepositTips; the login and reset events set it back to
     * false.
     */
    public boolean hasDepositTips = false;
    /**
     * Lets only one deposit query run at a time; both callbacks clear it.
     */
    public boolean isFetchingDeposit = false;

    /**
     * Does nothing unless ConfigCenter's isSwitch4Enabled returns true. It then applies the same
     * type-1, host, token and in-flight guards as loadRedTips before querying.
     */
    public void loadDepositTips() {
        if (!ConfigCenter.getInstance()
                .isSwitch4Enabled()) {
            return;
        }
        Logger2.error(TextHelper.lookupPair("", "")
                + GTConfig.instance()
                .getAccountType());
        if (GTConfig.instance()
                .getAccountType() == 1
                && host != null
                && !TextUtils.isEmpty(AccountApi.getActiveToken())
                && !isFetchingDeposit) {
            isFetchingDeposit = true;

            AccountApi api = new AccountApi(host);
            api.queryRealNameStatus(getHostActivity(), new ResultCallback() {
                @Override
                public void onSuccess(Object res) {
                    JSONObject object = (JSONObject) res;
                    Logger2.error(TextHelper.lookupPair("", "") + object.toString());
                    isFetchingDeposit = false;

                    try {
                        // If the value is present but not a JSON object, optJSONObject returns
                        // null, the next read throws, and the catch below leaves the header
                        // unchanged.
                        if (!object.isNull(TextHelper.lookupPair("", ""))) {
                            JSONObject jsonObject = object.optJSONObject(TextHelper.lookupPair("",
                                    ""));

                            boolean hasTips = false;
                            int unsettledOrders = jsonObject.optInt(TextHelper.lookupPair("",
                                    ""));
                            int unsettlePositions = jsonObject.optInt(TextHelper.lookupPair("",
                                    ""));
                            // The tip shows when unsettled orders plus positions exceed zero: 2
                            // and 0 give true, and 0 and 0 give false. optInt reads a missing
                            // count as 0.
                            if ((unsettledOrders + unsettlePositions) > 0) {
                                hasTips = true;
                            }
                            boolean canDisplay = jsonObject.optBoolean(TextHelper.lookupPair("",
                                    ""));
                            // When GTConfig.mHasCloseDeposit is set, the server display flag
                            // replaces the count result; for example, counts 2 and 0 with display
                            // false give no tip.
                            if (GTConfig.instance().mHasCloseDeposit) {
                                hasTips = canDisplay;
                            }
                            Logger2.error(TextHelper.lookupPair("", "") + hasDepositTips
                                    + TextHelper.lookupPair("", "") + hasTips);

                            hasDepositTips = hasTips;

                            // With a tip, the header shows the order title in mode 0. Without one,
                            // it hides the tip when deposits are closed, the account lacks auth,
                            // or a deposit exists. An authorised account with no deposit picks a
                            // mode from the current product value.
                            if (headView != null) {
                                if (hasTips) {
                                    headView.orderTips.setEncodeText((R.string.user_info_order_title));
                                    headView.setDepositTipsView(true, 0);
                                } else {
                                    if (GTConfig.instance().mHasCloseDeposit) {
                                        headView.setDepositTipsView(false, 0);
                                    } else {
                                        if (GTConfig.instance().isHasAuth) {
                                            if (!GTConfig.instance().mHasDeposit) {
                                                Order curProduct =
                                                        ProductManager.getInstance()
                                                                .currentProduct;
                                                // With no current product, or an empty value, the
                                                // header is left as it was.
                                                if (curProduct != null && !TextUtils.isEmpty(curProduct.getValue(TextHelper.lookupPair("",
                                                        "")))) {
                                                    float limitAmount = NumberParser.parseFloatOrZero(curProduct.getValue(TextHelper.lookupPair("",
                                                            "")));
                                                    // A value that parses to 3 gives title3 and mode 2,
                                                    // and one that parses to 10 gives title2 and mode 1.
                                                    // Exactly 5 takes the second branch.
                                                    if (limitAmount < 5) {
                                                        headView.orderTips.setEncodeText(
                                                                (R.string.user_info_order_title3));
                                                        headView.setDepositTipsView(true, 2);
                                                    } else {
                                                        headView.orderTips.setEncodeText(
                                                                (R.string.user_info_order_title2));
                                                        headView.setDepositTipsView(true, 1);
                                                    }
                                                }
                                            } else {
                                                headView.setDepositTipsView(false, 0);
                                            }
                                        } else {
                                            headView.setDepositTipsView(false, 0);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    isFetchingDeposit = false;
                }
            });
        }
    }

    /**
     * Starts the three type-1 refreshes only when the logged-in panel has been bound. Each refresh
     * still checks type, host and token itself.
     */
    public void refreshOnResume() {
        if (realUserView != null
                && GTConfig.instance()
                .getAccountType() == 1) {
            loadRedTips();
            loadDepositTips();
            refreshBalance();
        }
    }

    /**
     * Uses the cached accountType, so it reflects the type as of the last initViews or
     * refreshAccountView.
     */
    public void refreshKycStatus() {
        if (realUserView != null) {
            if (accountType == 1) {
                realUserView.setKYCStatus();
            }
        }
    }

    /**
     * Lets only one balance fetch run at a time; both callbacks clear it.
     */
    public boolean isFetchingBalance = false;

    /**
     * Uses the same type, host, token and single-flight rules as the other loaders, passing the
     * string resource deposit_crypto_ut as the name. On success the header takes the data and
     * reapplies the show-balance preference, which defaults to shown.
     */
    public void refreshBalance() {
        Logger2.error(TextHelper.lookupPair("", "")
                + GTConfig.instance()
                .getAccountType());
        if (GTConfig.instance()
                .getAccountType() == 1 && host != null &&
                !TextUtils.isEmpty(AccountApi.getActiveToken()) && !isFetchingBalance) {
            isFetchingBalance = true;
            AccountApi api = new AccountApi(host);
            final String utName = MainApplication.getAppString(R.string.deposit_crypto_ut);
            api.fetchDetail(activity, utName, new ResultCallback() {
                @Override
                public void onSuccess(Object res) {
                    isFetchingBalance = false;
                    JSONObject data = (JSONObject) res;
                    if (headView != null) {
                        headView.setBalanceUt(data);
                        boolean show = GTConfig.instance()
                                .getBooleanValue(TextHelper.lookupPair("", ""), true);
                        headView.updateBalanceDisplay(show);
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    isFetchingBalance = false;
                }
            });
        }
    }

    /**
     * Sizes the spacer to the status bar height so the title layout sits below the bar.
     */
    public final void adjustStatusHeight() {
        ViewGroup.LayoutParams lp = statusHeightView.getLayoutParams();
        int statusBarHeight = ScreenUtils.getInstance()
                .getStatusBarHeight(statusHeightView);
        lp.height = statusBarHeight;
        statusHeightView.setLayoutParams(lp);
    }

    /**
     * Called from onCreateView after the subscriptions are made. It loads orders, sets the title
     * badge, creates statusHelper with the current activity, and rebuilds the menus so their
     * badges match the current flags.
     */
    @Override
    public void onViewReady() {
        fetchData();
        refreshRedCount();
        statusHelper = new VipDialog(getActivity());

        refreshMenuItems();
    }

    /**
     * After the base refresh, reapplies the stored balance visibility preference, which defaults
     * to true, to the header.
     */
    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (headView != null) {
            boolean show = GTConfig.instance()
                    .getBooleanValue(TextHelper.lookupPair("", ""), true);
            headView.updateBalanceDisplay(show);
        }
    }

    /**
     * Registers five bus subscriptions and passes each to addDisposable. Every handler is
     * delivered on the Android main thread because it touches views. onCreateView calls this every
     * time it runs, including when the root view is reused.
     */
    @Override
    public void subscribeEvents() {
        DebugLogger.print(logTag, TextHelper.lookupPair("", ""));
        // The Order payload is unused; the event only triggers onRefreshData.
        addDisposable(EventHub.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order product) {
                        try {
                            onRefreshData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }));

        // While the fragment is added, this refreshes the user view's account status and marks
        // statusHelper displayed. The log line reads currentProduct first, so if that read throws,
        // the catch skips the whole body.
        addDisposable(EventHub.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean status) {
                        try {
                            Logger2.info(TextHelper.lookupPair("", ""),
                                    TextHelper.lookupPair("", "") + isAdded() + TextHelper.lookupPair("", "") + ProductManager
                                            .getInstance()
                                            .currentProduct
                                            .getValue(TextHelper.lookupPair("", "")));

                            if ((realUserView != null) && isAdded()) {
                                realUserView.setAccountStaus();
                            }
                            if ((statusHelper != null) && isAdded()) {
                                statusHelper.setDisplayed(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // On true it clears both cached tip flags, hides the deposit tip, and rebuilds the menus
        // and the account panel. The isChangeAccountLogin flag from showLoginDialog is handled for
        // either value: the first-time tip shows only when visible and now type 2, and the flag is
        // then cleared.
        addDisposable(EventHub.getInstance()
                .observe(TextHelper.lookupPair("", ""),
                        Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isLogin) {
                        try {
                            Logger2.info(logTag,
                                    TextHelper.lookupPair("", "") + GTConfig.instance()
                                            .getAccountType());
                            if (isLogin) {
                                hasRedTip = false;
                                hasDepositTips = false;
                                if (headView != null) {
                                    headView.setDepositTipsView(false, 0);
                                }

                                refreshMenuItems();

                                refreshAccountView();
                            }
                            if (GTConfig.instance().isChangeAccountLogin) {
                                if (isVisible() && GTConfig.instance()
                                        .getAccountType() == 2) {
                                    showFirstTimeTip(getHostActivity(), headView);
                                }
                                GTConfig.instance().isChangeAccountLogin = false;
                            }
                            // A switch started by showLoginDialog is reported as a success here;
                            // the presenter is then released so a later login event does not toast
                            // again.
                            if (loginHelper != null && loginHelper.busy) {
                                showSwitchSuccess();
                                loginHelper.busy = false;
                                loginHelper = null;
                            }

                            if (isFragmentShowing()) {
                                updateNavigator();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Only true acts. It reapplies the balance preference, hides the deposit tip, clears both
        // cached tip flags, and rebuilds the menus.
        addDisposable(EventHub.getInstance()
                .observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        try {
                            if (aBoolean) {
                                Logger2.info(logTag, TextHelper.lookupPair("", ""));

                                if (headView != null) {
                                    boolean show = GTConfig.instance()
                                            .getBooleanValue(
                                                    TextHelper.lookupPair("", ""), true);
                                    headView.updateBalanceDisplay(show);
                                    headView.setDepositTipsView(false, 0);
                                }
                                hasRedTip = false;
                                hasDepositTips = false;
                                refreshMenuItems();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Any value of this event fetches the balance again, subject to refreshBalance's guards.
        addDisposable(EventHub.getInstance()
                .observe(TextHelper.lookupPair("", ""),
                        Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        refreshBalance();
                    }
                }));
    }

    /**
     * Requests popups of the default type; before initViews creates navigatorHelper this does
     * nothing.
     */
    public final void updateNavigator() {
        if (navigatorHelper != null) {
            navigatorHelper.requestPopupsForType(AccountKeys.DEFAULT_POPUP_TYPE);
        }
    }

    /**
     * Reads the account type again and switches panels. For type 0 it also clears the GTConfig
     * auth, deposit and loading flags that the deposit-tip logic reads. Any other value shows the
     * logged-in views with the formatted login phone in the title, but only 1 and 2 set the left
     * button text.
     */
    public final void refreshAccountView() {
        accountType = GTConfig.instance()
                .getAccountType();
        DebugLogger.print(logTag, TextHelper.lookupPair("", "") + accountType);
        if (accountType == 0) {
            guestLayout.setVisibility(View.VISIBLE);
            guestButtonLayout.setVisibility(View.VISIBLE);
            realStatusView.setVisibility(View.GONE);
            realUserView.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            headView.setVisibility(View.GONE);
            GTConfig.instance().isHasAuth = false;
            GTConfig.instance().mHasDeposit = false;
            GTConfig.instance().isLoadingAccountStatu = false;
            refreshGuestLogin();
        } else {
            guestLayout.setVisibility(View.GONE);
            guestButtonLayout.setVisibility(View.GONE);
            realStatusView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            realUserView.setVisibility(View.VISIBLE);
            headView.setVisibility(View.VISIBLE);
            realUserView.titleText
                    .setText(MainApplication.getAppString(R.string.mine_head_title_prefix,
                            MoneyFormatter.format(GTConfig.instance().mCurLoginPhone)));
            switch (accountType) {
                case 1:
                    // The per-phone value defaults to true, so an unset value shows the
                    // demo-account label.
                    isDemoAccount = GTConfig.instance()
                            .getBooleanByPhoneValue(
                                    TextHelper.lookupPair("", ""), true);
                    if (isDemoAccount) {
                        leftButton.setText(MainApplication.getAppString(R.string.me_top_demo_account));
                    } else {
                        leftButton.setText(MainApplication.getAppString(R.string.me_top_demo_title));
                    }
                    break;
                case 2:
                    leftButton.setText(MainApplication.getAppString(R.string.me_top_real_account));
                    realUserView.tagText.setText(
                            MainApplication
                                    .getAppString(R.string.main_trade_demo_title));
                    realUserView.tagText.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // The header updates its type-dependent views after either branch.
        if (headView != null) {
            headView.updateAccountTypeViews();
        }
    }

    /**
     * Stores the flag, but relabels the left button only when the cached type is 1; other types
     * keep their label.
     */
    public void setDemoAccount(boolean isDemoAccount) {
        this.isDemoAccount = isDemoAccount;
        if (accountType == 1) {
            if (isDemoAccount) {
                leftButton.setText(MainApplication.getAppString(R.string.me_top_demo_account));
            } else {
                leftButton.setText(MainApplication.getAppString(R.string.me_top_demo_title));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    /**
     * Inflates and binds only when no root view exists yet, as after the no-argument constructor.
     * A fragment built with an activity reuses the tree it already made, while subscriptions and
     * onViewReady run on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), null);
            initViews();
        }

        subscribeEvents();
        onViewReady();
        return rootView;
    }

    /**
     * When the fragment is shown again, it reloads orders, reapplies the balance preference, marks
     * statusHelper not displayed, requests popups, runs the type-1 refreshes and updates the title
     * badge. Any exception is caught.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            if (!isHidden()) {
                fetchData();
                if (headView != null) {
                    boolean show = GTConfig.instance()
                            .getBooleanValue(TextHelper.lookupPair("", ""), true);
                    headView.updateBalanceDisplay(show);
                }
                if ((statusHelper != null)) {
                    statusHelper.setDisplayed(false);
                }

                updateNavigator();

                refreshOnResume();

                refreshRedCount();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Works only while not hidden. Unlike the path in onHiddenChanged, it rebuilds the account
     * panel first but does not reload orders or the title badge.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            refreshAccountView();
            if ((statusHelper != null)) {
                statusHelper.setDisplayed(false);
            }

            updateNavigator();

            if (headView != null) {
                boolean show = GTConfig.instance()
                        .getBooleanValue(TextHelper.lookupPair("", ""), true);
                headView.updateBalanceDisplay(show);
            }

            refreshOnResume();
        }
    }

    /**
     * Clicks are dropped while ClickGuard blocks. Login, register and guest-panel, left-button,
     * and right-button ids each start their own flow. The second right button also resets a stored
     * message count to 0 and hides the title badge. button1, button2 and the guest icon match no
     * branch here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((ClickGuard.isBlocked())) return;
        if (id == R.id.tv_me_main_login) {
            ActivityManager.toLoginResult(activity, 202, 2);
        } else if (id == R.id.tv_me_main_register || id == R.id.guest_layout) {
            ActivityManager.showRegister(getActivity(), TextHelper.lookupPair("", ""));
        } else if (id == R.id.title_left_btn) {
            checkLoginThenSwitch();
        } else if (id == R.id.title_right_btn2) {
            new SettingsPresenter()
                    .checkPermissionsOnStart(getActivity());
            GTConfig.instance()
                    .saveMyMessage(TextHelper.lookupPair("", ""),
                            0);
            redCountView.setVisibility(View.GONE);
        } else if (id == R.id.title_right_btn) {
            ActivityManager.showSettingActivity(getActivity(),
                    TextHelper.lookupPair("", ""),
                    MainApplication.getAppString(R.string.main_menu_item_my),
                    MainApplication.getAppString(R.string.system_set_up));
        }
    }

    /**
     * Picking an entry without the looked-up flag starts the switch. A flagged entry or a null
     * selection does nothing.
     */
    public void checkLoginThenSwitch() {
        AccountPicker.showAccountPicker(getHostActivity(), new ItemClickListener() {
            @Override
            public void onItemClick(int index, Order model) {
                if (model != null) {
                    if (!model.hasFlag(TextHelper.lookupPair("", ""))) {
                        showLoginDialog();
                    }
                }
            }
        });
    }

    /**
     * The visible-loading check stops a second switch while one is running. It sets the password
     * flag and isChangeAccountLogin, and keeps the presenter for the login event.
     */
    public void showLoginDialog() {
        if (loadingLayout.getVisibility() == View.VISIBLE) return;

        Logger2.info(logTag, TextHelper.lookupPair("", ""));
        GTConfig.instance().savePasswordFlag(true);

        loginHelper = new AccountSwitchPresenter(getHostActivity());
        GTConfig.instance().isChangeAccountLogin = true;
        // From type 1 it switches to type 2; from any other type, 0 or 2, it switches to type 1.
        if (GTConfig.instance().getAccountType() == 1) {
            loginHelper.switchAccount(2, TextHelper.lookupPair("", ""),
                    loadingLayout);
        } else {
            loginHelper.switchAccount(1, TextHelper.lookupPair("", ""),
                    loadingLayout);
        }
    }

    public final void showSwitchSuccess() {
        showToast(MainApplication.getAppString(R.string.switch_success));
    }

    /**
     * Refreshes the trade order list with the product ids that mergeIdsWithExtra returns for
     * argument 0.
     */
    @Override
    public void fetchData() {
        TradeService.getInstance()
                .refreshOrderList(
                        ProductManager.getInstance()
                                .mergeIdsWithExtra(0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public entry points from here on forward to the matching internal refresh, so outside
     * callers get the same guards.
     */
    public void refreshTrade() {
        fetchData();
    }

    public void refreshUserInfo() {
        refreshAccountView();
    }

    public void refreshAssets() {
        refreshBalance();
    }

    public void onDepositReturned() {
        refreshOnResume();
    }

    public void refreshFavorites() {
        refreshMenuItems();
    }

    /**
     * Only true rebuilds the account panel; a null value fails when unboxed.
     */
    public void onResultChanged(Boolean success) {
        if (success) {
            refreshAccountView();
        }
    }

    public void onAccountTypeChanged(Integer status) {
        onAccountStatus(status);
    }

    /**
     * Updates the status view with the code. For non-zero types it also refreshes the user status
     * and, when the header's order tip is hidden, fills it using the same product-value rule as
     * loadDepositTips.
     */
    public void onAccountStatus(int code) {
        Logger2.info(logTag, TextHelper.lookupPair("", "") + code);
        realStatusView.setAccountStatus(code, TextHelper.lookupPair("", ""));
        if (GTConfig.instance()
                .getAccountType() != 0) {
            if ((realUserView != null) && isAdded()) {
                realUserView.setAccountStaus();
            }
            // Only a hidden tip is filled, so an already visible tip from loadDepositTips is left
            // as it is.
            if (headView.orderLayout.getVisibility() == View.GONE) {
                if (!GTConfig.instance().mHasCloseDeposit) {
                    if (GTConfig.instance().isHasAuth) {
                        if (!GTConfig.instance().mHasDeposit) {
                            Order curProduct =
                                    ProductManager.getInstance()
                                            .currentProduct;
                            if (curProduct != null && !TextUtils.isEmpty(curProduct.getValue(TextHelper.lookupPair("",
                                    "")))) {
                                float limitAmount = NumberParser.parseFloatOrZero(curProduct.getValue(TextHelper.lookupPair(
                                        "",
                                        "")));
                                // Same rule as in loadDepositTips: a value below 5 gives title3
                                // and mode 2, and anything else gives title2 and mode 1.
                                if (limitAmount < 5) {
                                    headView.orderTips.setEncodeText(
                                            (R.string.user_info_order_title3));
                                    headView.setDepositTipsView(true, 2);
                                } else {
                                    headView.orderTips.setEncodeText(
                                            (R.string.user_info_order_title2));
                                    headView.setDepositTipsView(true, 1);
                                }
                            }
                        }
                    }
                }
            }

            // Once the order tip is visible, from either source, the inherited asset tip is shown
            // anchored to assetTipsLayout2.
            if (headView.orderLayout.getVisibility() == View.VISIBLE) {
                showRealAssetTip(headView.assetTipsLayout2);
            }
        }
    }
}
