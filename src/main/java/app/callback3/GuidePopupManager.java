/*
 * Drives a chain of server-fed popups on the main screen. requestPopupsForType checks a locally
 * stored order against its time window, fetches a payload for the type, and hands it to
 * checkAndShowPopups, which picks the order to show. Orders of the primary and secondary types can
 * first go through an asynchronous status check; its callbacks either show the filtered list or
 * parse a second reply into a menu, card-list or tip popup. Single orders show as a reward or
 * confirm dialog, and the confirm dialog's action button runs dispatchAction, which routes an
 * action code by account type. Each show path writes the once-key, the order JSON and a rotation
 * index to GTConfig, and the next request reads them back.
 */
package app.callback3;

import record.OnceRecordManager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.account2.AccountApi;

import base.BaseActivity;

import app.cache.TempObjectStore;

import callback.StatusCallback;

import client.shoot.success.telescope.BudgetVessel;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import account2.AccountKeys;

import app.core.MainApplication;

import coupon2.CouponDialog;

import dialog2.AppDialog;

import hyh.ph.bn.R;

import json.JsonUtils;

import listener.DialogClickListener;

import log.LogUtil;

import model.Order;

import orders.OrderList;

import app.json.JsonPayloadParser;

import presenter.BaseActivityPresenter;

import account.ConfigCenter;
import account.ResultCallback;

import reward.RewardDialog;

import account.service.AccountService;

import app.settings.SettingsPresenter;

import app.account.switcher.AccountSwitchPresenter;

import app.util4.TextHelper;

import tip.TipDialog;

import app.ads.trade.TradeCouponDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import love.sufficient.suffer.RecentlyPlantActivity;

import org.json.JSONException;
import org.json.JSONObject;

import obletra.girdler.TermCrash;

/**
 * Extends BaseActivityPresenter, whose activity field holds the screen the dialogs are built on;
 * the show methods decide whether to display by looking at the current foreground activity
 * instead.
 */
public class GuidePopupManager extends BaseActivityPresenter {
    /**
     * Built once in showRewardPopup and reused, so later calls only rebind the order.
     */
    public RewardDialog rewardDialog = null;
    /**
     * Rebuilt on every showConfirmDialog call and set back to null by its own click handler.
     */
    public AppDialog confirmDialog = null;
    public TradeCouponDialog cardListDialog = null;
    public TipDialog tipDialog = null;
    public CouponDialog menuDialog = null;
    /**
     * Kept after showTypedPopup so that PopupActionCallback.onCode can call queryWithdrawal on the
     * owner's AccountApi.
     */
    public AccountApi infoDialog;
    /**
     * Replaced wholesale by loadFriendNames with the friend-type orders of the last payload.
     */
    public OrderList popupList = new OrderList();
    /**
     * Non-empty names taken from popupList; cleared at the start of each loadFriendNames call.
     */
    public List<String> friendNames = new ArrayList<>();

    /**
     * Stores the activity that the dialogs are constructed with and whose UI thread and resume
     * state the once-show methods check.
     */
    public GuidePopupManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new two-button dialog from two strings of the order and shows it only over a live
     * RecentlyPlantActivity. The action button hands the order to dispatchAction together with the
     * foreground activity, not the presenter's own activity.
     */
    public void showConfirmDialog(Order order) {
        // The foreground activity must be a BaseActivity for this cast to succeed before the
        // dialog is created.
        BaseActivity curActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        // The true flag, the order's title and content strings, and the two button labels are all
        // fixed at creation, so each call rebuilds the dialog to pick up the new order.
        confirmDialog = AppDialog.createDialogWithCompact(curActivity, true,
                order.getString(TextHelper.lookupPair("", "")),
                order.getString(TextHelper.lookupPair("", "")),
                MainApplication.getAppString(R.string.must_look),
                MainApplication.getAppString(R.string.btn_close),
                new DialogClickListener() {
                    @Override
                    public void onClick(int actionBtnPos) {
                        // Any exception from dismissing or dispatching is swallowed, so a failing
                        // action cannot crash the click handler.
                        try {
                            confirmDialog.dismiss();
                            if (confirmDialog != null) {
                                // Drops the reference so the dismissed dialog is not held until
                                // the next showConfirmDialog call.
                                confirmDialog = null;
                            }
                            // Only the positive button triggers the action; the close button just
                            // dismisses.
                            if (actionBtnPos == R.id.action_btn_pos) {
                                dispatchAction(curActivity, order);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
        // The dialog is built even when these checks fail, so confirmDialog may hold an unshown
        // dialog until the next call replaces it.
        if (curActivity != null && !curActivity.isFinishing()
                && !confirmDialog.isShowing() && curActivity instanceof RecentlyPlantActivity) {
            confirmDialog.show();
        }
    }

    /**
     * Reuses one RewardDialog and rebinds it with the order and this presenter, so its buttons can
     * call back here. It is shown only over a live RecentlyPlantActivity, and only when it is not
     * already showing.
     */
    public final void showRewardPopup(Order order) {
        if (rewardDialog == null) {
            rewardDialog = new RewardDialog(activity);
            rewardDialog.setCancelable(false);
            rewardDialog.setCanceledOnTouchOutside(true);
        }
        rewardDialog.setOrder(order, this);
        // The foreground activity is read after binding, so the dialog holds the new order even
        // when it stays hidden.
        Activity curActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (curActivity != null && !curActivity.isFinishing() && !rewardDialog.isShowing()
                && curActivity instanceof RecentlyPlantActivity) {
            rewardDialog.show();
        }
    }

    /**
     * Same reuse pattern as showRewardPopup, with one more gate: the foreground activity's
     * mCurrentTag must equal a looked-up tag. The list is bound whatever the current tag is, but
     * it only appears on that one tab.
     */
    public final void showCardListPopup(OrderList orderList) {
        if (cardListDialog == null) {
            cardListDialog = new TradeCouponDialog(activity);
            cardListDialog.setCancelable(false);
            cardListDialog.setCanceledOnTouchOutside(true);
        }
        cardListDialog.bindData(orderList, this);
        BaseActivity curActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (curActivity != null && !curActivity.isFinishing() && !cardListDialog.isShowing()
                && curActivity instanceof RecentlyPlantActivity) {
            if (curActivity.mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                cardListDialog.show();
            }
        }
    }

    /**
     * Same pattern as showCardListPopup, passing the page string through to the dialog so the
     * caller picks which page the tip belongs to.
     */
    public final void showTipPopup(OrderList orderList, String page) {
        if (tipDialog == null) {
            tipDialog = new TipDialog(activity);
            tipDialog.setCancelable(false);
            tipDialog.setCanceledOnTouchOutside(true);
        }
        tipDialog.setContent(orderList, page, this);
        BaseActivity curActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (curActivity != null && !curActivity.isFinishing() && !tipDialog.isShowing()
                && curActivity instanceof RecentlyPlantActivity) {
            if (curActivity.mCurrentTag.equals(TextHelper.lookupPair("", ""))) {
                tipDialog.show();
            }
        }
    }

    /**
     * Same tag gate as the card list, folded into one condition together with the activity and
     * showing checks.
     */
    public final void showMenuPopup(OrderList orderList) {
        if (menuDialog == null) {
            menuDialog = new CouponDialog(activity);
            menuDialog.setCancelable(false);
            menuDialog.setCanceledOnTouchOutside(true);
        }
        menuDialog.setData(orderList, this);
        BaseActivity curActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        if (curActivity != null && !curActivity.isFinishing()
                && curActivity.mCurrentTag.equals(TextHelper.lookupPair("", ""))
                && !menuDialog.isShowing() && curActivity instanceof RecentlyPlantActivity) {
            menuDialog.show();
        }
    }

    /**
     * Routes an order to a screen or action. A non-empty action code picks one of fourteen
     * branches, while an empty one falls back to a business code that opens the friends screen or
     * a web page. An event code from the order is reported at the end unless a branch returns
     * first.
     */
    public void dispatchAction(Activity activity, Order order) {
        String actionCode = order.getString(TextHelper.lookupPair("", ""));
        // An empty action code skips both switches and goes to the business-code branch below.
        if (!actionCode.equals("")) {
            // Resolve the action code to a branch index by hash first, then by equality.
            int actionIndex = -1;
            // The hash case only narrows the candidates and the equals check decides. A code whose
            // hash matches but whose text differs leaves actionIndex at -1, falls to the default
            // and does nothing. The indices do not follow hash order: 1567 yields 13 and 1568
            // yields 9.
            switch (actionCode.hashCode()) {
                case 49:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 0;
                    }
                    break;
                case 50:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 1;
                    }
                    break;
                case 51:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 2;
                    }
                    break;
                case 52:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 3;
                    }
                    break;
                case 53:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 4;
                    }
                    break;
                case 54:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 5;
                    }
                    break;
                case 55:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 6;
                    }
                    break;
                case 56:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 7;
                    }
                    break;
                case 57:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 8;
                    }
                    break;
                case 1567:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 13;
                    }
                    break;
                case 1568:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 9;
                    }
                    break;
                case 1570:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 10;
                    }
                    break;
                case 1571:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 11;
                    }
                    break;
                case 1572:
                    if (actionCode.equals(TextHelper.lookupPair("", ""))) {
                        actionIndex = 12;
                    }
                    break;
                default:
                    break;
            }
            // Most branches share one account-type ladder. Type 0 goes to the login result screen
            // with 200 and 1, type 2 retries an account switch, and any other type opens the
            // branch's own target.
            switch (actionIndex) {
                case 0:
                    // Only account type 0 gets the registration screen; other types do nothing in
                    // this branch.
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.showRegister(activity,
                                TextHelper.lookupPair("", ""));
                    }
                    break;
                case 1:
                    // Login is opened only for type 0; any other account type makes this branch a
                    // no-op.
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(activity,
                                200, 1);
                    }
                    break;
                case 2:
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(activity,
                                200, 1);
                    } else if (GTConfig.instance().getAccountType() == 2) {
                        AccountSwitchPresenter presenter =
                                new AccountSwitchPresenter(activity);
                        // The switch presenter is built fresh for each retry and not kept; it is
                        // called with 1 and a looked-up string.
                        presenter.retryAccountSwitch(1,
                                TextHelper.lookupPair("", ""));
                    } else {
                        // Opens the user info edit screen with the arguments 1 and 10.
                        ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
                    }
                    break;
                case 3:
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(activity,
                                200, 1);
                    } else if (GTConfig.instance().getAccountType() == 2) {
                        AccountSwitchPresenter presenter =
                                new AccountSwitchPresenter(activity);
                        presenter.retryAccountSwitch(1,
                                TextHelper.lookupPair("", ""));
                    } else {
                        // Opens the deposit screen with an amount of 0.0.
                        ActivityManager.showDeposit(activity, 0.0);
                    }
                    break;
                case 4:
                    // Fetches the main activity from TempObjectStore under its simple class name
                    // plus TermCrash.mainNum. If nothing is stored there, no tab is selected.
                    RecentlyPlantActivity mainActivity =
                            (RecentlyPlantActivity) TempObjectStore.get(
                                    RecentlyPlantActivity.class.getSimpleName()
                                            + TermCrash.mainNum);
                    if (mainActivity != null) {
                        // Selects a tab by a looked-up name with an empty second argument;
                        // branches 9 and 10 pass a looked-up second argument instead.
                        mainActivity.selectTab(TextHelper.lookupPair("", ""), "");
                    }
                    break;
                case 5:
                    ActivityManager.gotoBulletinListActivity(activity);
                    break;
                case 6:
                    RecentlyPlantActivity mainActivity2 =
                            (RecentlyPlantActivity) TempObjectStore.get(
                                    RecentlyPlantActivity.class.getSimpleName()
                                            + TermCrash.mainNum);
                    if (mainActivity2 != null) {
                        mainActivity2.selectTab(TextHelper.lookupPair("", ""), "");
                    }
                    break;
                case 7:
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(activity,
                                200, 1);
                    } else if (GTConfig.instance().getAccountType() == 2) {
                        AccountSwitchPresenter presenter =
                                new AccountSwitchPresenter(activity);
                        presenter.retryAccountSwitch(1,
                                TextHelper.lookupPair("", ""));
                    } else {
                        // Opens the draw screen with both extra arguments null.
                        ActivityManager.showToDraw(activity, null, null);
                    }
                    break;
                case 8:
                    // Unlike the shared ladder, type 0 is not sent to login here; every type
                    // except 2 opens the activity index.
                    if (GTConfig.instance().getAccountType() == 2) {
                        AccountSwitchPresenter presenter =
                                new AccountSwitchPresenter(activity);
                        presenter.retryAccountSwitch(1,
                                TextHelper.lookupPair("", ""));
                    } else {
                        ActivityManager.showActivityIndex(activity);
                    }
                    break;
                case 9:
                    RecentlyPlantActivity mainActivity3 =
                            (RecentlyPlantActivity) TempObjectStore.get(
                                    RecentlyPlantActivity.class.getSimpleName()
                                            + TermCrash.mainNum);
                    if (mainActivity3 != null) {
                        mainActivity3.selectTab(
                                TextHelper.lookupPair("", ""),
                                TextHelper.lookupPair("", ""));
                    }
                    break;
                case 10:
                    RecentlyPlantActivity mainActivity4 =
                            (RecentlyPlantActivity) TempObjectStore.get(
                                    RecentlyPlantActivity.class.getSimpleName()
                                            + TermCrash.mainNum);
                    if (mainActivity4 != null) {
                        mainActivity4.selectTab(
                                TextHelper.lookupPair("", ""),
                                TextHelper.lookupPair("", ""));
                    }
                    break;
                // Runs the permission check with false, whatever the account type.
                case 11:
                    new SettingsPresenter()
                            .ensurePermissions(activity, false);
                    break;
                case 12:
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(activity,
                                200, 1);
                    } else if (GTConfig.instance().getAccountType() == 2) {
                        AccountSwitchPresenter presenter =
                                new AccountSwitchPresenter(activity);
                        presenter.retryAccountSwitch(1,
                                TextHelper.lookupPair("", ""));
                    } else {
                        ActivityManager.ShowAccountGradeActivity(activity);
                    }
                    break;
                case 13:
                    if (GTConfig.instance().getAccountType() == 0) {
                        ActivityManager.toLoginResult(activity,
                                200, 1);
                    } else {
                        if (GTConfig.instance().getAccountType() == 2) {
                            AccountSwitchPresenter presenter =
                                    new AccountSwitchPresenter(activity);
                            presenter.retryAccountSwitch(1,
                                    TextHelper.lookupPair("", ""));
                        } else {
                            // Casts the activity parameter, so this branch needs a BaseActivity to
                            // show and hide the loading indicator.
                            BaseActivity curActivity = (BaseActivity) activity;
                            curActivity.showLoading();
                            AccountApi shopApi = new AccountApi(activity);
                            // Loading stays visible until a callback runs; both the success and
                            // failure paths hide it.
                            shopApi.fetchByType(0, new ResultCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    curActivity.hideLoading();
                                    try {
                                        // A parse error, or a null data object, lands in the catch
                                        // and shows the network-error toast instead of opening a
                                        // screen.
                                        BudgetVessel data = gson.fromJson(object.toString(),
                                                BudgetVessel.class);
                                        // A stored result opens the result screen with it;
                                        // otherwise the assessment guide opens with false.
                                        if (data.getData().hasResult()) {
                                            ActivityManager.showRiskResult(activity,
                                                    data.getData().getResult());
                                        } else {
                                            ActivityManager.showRiskAssessmentGuide(activity,
                                                    false);
                                        }
                                    } catch (Exception e) {
                                        curActivity.showToastPopWindow(
                                                MainApplication.getAppString(
                                                        R.string.no_network_error3));
                                    }
                                }

                                @Override
                                public void onFailure(String resCode, String message) {
                                    curActivity.showToastPopWindow(
                                            MainApplication.getAppString(
                                                    R.string.no_network_error3));
                                    curActivity.hideLoading();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Reached only for an empty action code. A null or empty business code opens nothing,
            // and only the event report below runs.
            String bizCode = order.getString(TextHelper.lookupPair("", ""));
            if (bizCode != null && !"".equals(bizCode)) {
                // The friend code comes from ConfigCenter's config. optString gives an empty
                // string for a missing key, which TextUtils.isEmpty rejects, so the web-page
                // branch is taken in that case.
                String friendCode = ConfigCenter.getInstance().config.optString(
                        TextHelper.lookupPair("", ""));
                if (!TextUtils.isEmpty(friendCode) && bizCode.contains(friendCode)) {
                    // Type 1 and the fallback both open active friends, but the type-2 and
                    // fallback paths return early. As a result, only type 1 goes on to report the
                    // event.
                    if (GTConfig.instance().getAccountType() == 1) {
                        ActivityManager.goToActiveFriends(activity, false);
                    } else if (GTConfig.instance().getAccountType() == 2) {
                        AccountSwitchPresenter presenter =
                                new AccountSwitchPresenter(activity);
                        presenter.retryAccountSwitch(1,
                                TextHelper.lookupPair("", ""));
                        return;
                    } else {
                        ActivityManager.goToActiveFriends(activity, false);
                        return;
                    }
                } else {
                    // Builds a fresh five-entry order for the web page, carrying one string from
                    // the original order and the business code itself.
                    Order webOrder = new Order();
                    webOrder.put(TextHelper.lookupPair("", ""),
                            TextHelper.lookupPair("", ""));
                    webOrder.put(TextHelper.lookupPair("", ""),
                            order.getString(TextHelper.lookupPair("", "")));
                    webOrder.put(TextHelper.lookupPair("", ""),
                            TextHelper.lookupPair("", ""));
                    webOrder.put(TextHelper.lookupPair("", ""), "");
                    webOrder.put(TextHelper.lookupPair("", ""), bizCode);
                    ActivityManager.showWebPageActivity(activity, webOrder);
                }
            }
        }
        // Reports through this.activity, the presenter's activity, rather than the activity
        // parameter.
        int eventCode = order.getInt(TextHelper.lookupPair("", ""));
        new AccountService().reportEvent(this.activity, eventCode,
                TextHelper.lookupPair("", ""));
    }

    /**
     * Rebuilds friendNames from scratch. It extracts the friend-type orders of the payload into
     * popupList and keeps each non-null, non-empty string field. An empty extraction leaves both
     * lists empty.
     */
    public void loadFriendNames(String jsonData) {
        friendNames.clear();
        popupList = JsonPayloadParser.extractByType(jsonData, AccountKeys.TYPE_FRIEND);
        if (popupList.size() > 0) {
            for (int i = 0; i < popupList.size(); i++) {
                if (popupList.get(i).getString(TextHelper.lookupPair("", "")) != null
                        && popupList.get(i).getString(TextHelper.lookupPair("", "")).length() > 0) {
                    friendNames.add(popupList.get(i).getString(TextHelper.lookupPair("", "")));
                }
            }
        }
    }

    /**
     * Entry point once a payload arrives. It returns if the type has no orders, lets primary and
     * secondary types try the asynchronous typed path first, and otherwise shows the next order
     * from the full, unfiltered list.
     */
    public void checkAndShowPopups(String jsonData, int type, String accountKey) {
        OrderList ptOrderList = JsonPayloadParser.extractByType(jsonData, type);
        if (ptOrderList.size() < 1) {
            return;
        }
        boolean shown = false;
        // Other types never reach showTypedPopup, so they always use the rotation in
        // showPopupList.
        if (type == AccountKeys.TYPE_PRIMARY || type == AccountKeys.TYPE_SECONDARY) {
            shown = showTypedPopup(jsonData, type, accountKey);
        }
        // A true result means a status check is already running whose callbacks will show
        // something, so showing the list now would open a second popup.
        if (shown) {
            return;
        }
        showPopupList(jsonData, type, accountKey, false);
    }

    /**
     * Looks for the first non-null order whose integer field equals 3. If there is one, it starts
     * a status check whose PopupActionCallback later decides what to show, and returns true.
     * Example: orders with values 1, 3 and 3 give index 1.
     */
    public final boolean showTypedPopup(String jsonData, int type, String accountKey) {
        boolean isSingle = false;
        int index = 0;
        // Extracts the orders from the payload again, independently of the list checkAndShowPopups
        // built.
        OrderList orderList = JsonPayloadParser.extractByType(jsonData, type);
        if (orderList.size() < 1) {
            return false;
        }
        for (int i = 0; i < orderList.size(); i++) {
            Order temp = orderList.get(i);
            if (temp == null) {
                continue;
            }
            if (temp.getInt(TextHelper.lookupPair("", "")) == 3) {
                isSingle = true;
                index = i;
                break;
            }
        }
        if (isSingle) {
            // The title chosen here becomes PopupActionCallback.actionKey and is later passed to
            // queryWithdrawal.
            String title;
            if (type == AccountKeys.TYPE_PRIMARY) {
                title = TextHelper.lookupPair("", "");
            } else {
                title = TextHelper.lookupPair("", "");
            }
            // Replaces any previous AccountApi, so a late onCode from an earlier check uses the
            // newest instance.
            infoDialog = new AccountApi(activity);
            // Argument order matters here: jsonData lands in the callback's key field and
            // accountKey in its tag field, and the static helpers pass them back in that order.
            infoDialog.checkStatus(
                    new PopupActionCallback(this, title, orderList.get(index),
                            jsonData, type, accountKey, index));
        }
        return isSingle;
    }

    /**
     * Picks one order from the type's list and shows it through showPopupOnce. With optimize set,
     * orders whose integer field is 3 are dropped first, which keeps the status-check callbacks
     * from showing the typed order again.
     */
    public final void showPopupList(String jsonData, int type, String accountKey, boolean optimize) {
        OrderList ptOrderList = JsonPayloadParser.extractByType(jsonData, type);
        if (ptOrderList.size() < 1) {
            return;
        }
        OrderList resultList = new OrderList();
        if (optimize) {
            for (int i = 0; i < ptOrderList.size(); i++) {
                Order one = ptOrderList.get(i);
                if (one.getInt(TextHelper.lookupPair("", "")) != 3) {
                    resultList.add(one);
                }
            }
        } else {
            resultList.addAll(ptOrderList);
        }
        if (resultList.size() < 1) {
            return;
        }
        int curIndex = 0;
        // The saved value is one past the index last shown, as written by showPopupOnce; 0 means
        // nothing has been saved for this key.
        int savedIndex = GTConfig.instance().getIntValue(accountKey, 0);
        Log.e(TextHelper.lookupPair("", ""),
                TextHelper.lookupPair("", "") + accountKey
                        + TextHelper.lookupPair("", "") + savedIndex);
        // With nothing saved, the first order whose boolean flag is set and whose integer field is
        // not 3 is chosen. If none qualifies, curIndex stays 0.
        if (savedIndex == 0) {
            for (int i = 0; i < resultList.size(); i++) {
                Order temp = resultList.get(i);
                Log.e(TextHelper.lookupPair("", ""),
                        TextHelper.lookupPair("", "") + i
                                + TextHelper.lookupPair("", "") + temp.getBoolean(
                                TextHelper.lookupPair("", "")));
                if (temp.getBoolean(TextHelper.lookupPair("", ""))) {
                    if (temp.getInt(TextHelper.lookupPair("", "")) != 3) {
                        curIndex = i;
                        break;
                    }
                }
            }
        } else {
            // A saved index at or past the end falls back to 0. Example with three orders: saved 2
            // shows index 2 and stores 3. The next call finds 3 out of range, shows index 0 and
            // stores 1, so the orders rotate.
            if (savedIndex < resultList.size()) {
                curIndex = savedIndex;
            }
        }
        // Passing curIndex + 1 keeps the stored value above 0 after a show, so the flag-based
        // first pick applies only to keys that have never been shown.
        showPopupOnce(resultList.get(curIndex), accountKey, curIndex + 1);
    }

    /**
     * Shows at most one order, and only while the presenter's activity is alive and resumed. The
     * work runs on the UI thread, and any failure inside it is swallowed.
     */
    public final void showPopupOnce(Order order, String accountKey, int index) {
        if (order == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Casts to BaseActivity to read isResumed; a popup requested while the screen is paused is
        // dropped, not queued.
        if (!((BaseActivity) activity).isResumed) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The records are written before any dialog gate is checked, so the order
                    // counts as shown even when showRewardPopup or showConfirmDialog keeps it
                    // hidden.
                    OnceRecordManager.markShown(accountKey);
                    LogUtil.d(
                            TextHelper.lookupPair("", "") + accountKey);
                    GTConfig.instance().saveOnceKey(accountKey);
                    // The JSON stored under this key, built the same way as the key
                    // requestPopupsForType reads, decides the time window for the next request.
                    GTConfig.instance().setStringValue(accountKey
                            + TextHelper.lookupPair("", ""), order.toJson());
                    LogUtil.d(
                            TextHelper.lookupPair("", "") + accountKey
                                    + TextHelper.lookupPair("", "")
                                    + order.toJson());
                    // Saves the one-past index that showPopupList reads for rotation.
                    GTConfig.instance().setIntValue(accountKey, index);
                    // An integer field of 1 picks the reward dialog; any other value picks the
                    // confirm dialog.
                    if (order.getInt(TextHelper.lookupPair("", "")) == 1) {
                        showRewardPopup(order);
                    } else {
                        showConfirmDialog(order);
                    }
                    // The event is reported after the dialog call, so it is reported even when the
                    // dialog's gates kept it hidden.
                    int eventCode = order.getInt(TextHelper.lookupPair("", ""));
                    new AccountService().reportEvent(activity, eventCode,
                            TextHelper.lookupPair("", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Counterpart of showPopupOnce for a parsed reply list. It records defOrder, the typed order
     * that started the status check, and then chooses a popup by the first list entry's string
     * field.
     */
    public final void showPopupListOnce(OrderList orderList, Order defOrder, int type,
            String accountKey, int index) {
        if (orderList == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!((BaseActivity) activity).isResumed) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OnceRecordManager.markShown(accountKey);
                    LogUtil.d(
                            TextHelper.lookupPair("", "") + accountKey);
                    GTConfig.instance().saveOnceKey(accountKey);
                    GTConfig.instance().setStringValue(accountKey
                            + TextHelper.lookupPair("", ""), defOrder.toJson());
                    LogUtil.d(
                            TextHelper.lookupPair("", "") + accountKey
                                    + TextHelper.lookupPair("", "")
                                    + defOrder.toJson());
                    GTConfig.instance().setIntValue(accountKey, index);
                    // Only the first entry decides the popup kind. A null first entry returns
                    // before the event report, and a value matching no branch shows nothing but
                    // still reports.
                    Order defItem = orderList.get(0);
                    if (defItem == null) {
                        return;
                    }
                    if (defItem.getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        showMenuPopup(orderList);
                    } else if (defItem.getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        showCardListPopup(orderList);
                    } else if (defItem.getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        // Two different kinds both open the tip dialog, each with its own page
                        // string.
                        showTipPopup(orderList, TextHelper.lookupPair("", ""));
                    } else if (defItem.getString(TextHelper.lookupPair("", ""))
                            .equals(TextHelper.lookupPair("", ""))) {
                        showTipPopup(orderList, TextHelper.lookupPair("", ""));
                    }
                    // The event code comes from defOrder, not from the list entries.
                    int eventCode = defOrder.getInt(TextHelper.lookupPair("", ""));
                    new AccountService().reportEvent(activity, eventCode,
                            TextHelper.lookupPair("", ""));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Decides from an order's timing fields whether enough time has passed for the account key. A
     * null, empty or marker value uses a default 2-hour window; otherwise the value is parsed as a
     * count in minutes or hours. Example: a count of 30 with the minutes unit calls
     * isWithin(MINUTES, 30, key) and returns its negation.
     */
    public final boolean isPopupDue(Order order, String accountKey) {
        if (order == null) {
            return false;
        }
        String timeType = order.getString(TextHelper.lookupPair("", ""));
        if (timeType == null || timeType.equals("")
                || timeType.equals(TextHelper.lookupPair("", ""))) {
            return !OnceRecordManager.isWithin(TimeUnit.HOURS, 2L,
                    accountKey);
        }
        String timeUnit = order.getString(TextHelper.lookupPair("", ""));
        // The value must be an integer string; Integer.parseInt otherwise throws
        // NumberFormatException, and shouldShowPopup catches only JSONException.
        int timeValue = Integer.parseInt(timeType);
        // The logged check always uses minutes whatever the unit, and it does not affect the
        // result.
        LogUtil.d(TextHelper.lookupPair("", "") + timeType
                + TextHelper.lookupPair("", "") + timeValue
                + TextHelper.lookupPair("", "") + OnceRecordManager
                .isWithin(TimeUnit.MINUTES, timeValue, accountKey));
        // Any unit other than the matched one, including an unrecognised value, is counted in
        // hours.
        if (timeUnit.equals(TextHelper.lookupPair("", ""))) {
            return !OnceRecordManager.isWithin(TimeUnit.MINUTES, timeValue,
                    accountKey);
        } else {
            return !OnceRecordManager.isWithin(TimeUnit.HOURS, timeValue,
                    accountKey);
        }
    }

    /**
     * Turns the stored string into an order and defers to isPopupDue. A string JsonUtils does not
     * accept as JSON, or one that fails to parse, counts as due, so an unreadable record never
     * blocks a request.
     */
    public final boolean shouldShowPopup(String json, String accountKey) {
        if (JsonUtils.isJson(json)) {
            Order order = new Order();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JsonUtils.fillOrder(order, jsonObject);
                return isPopupDue(order, accountKey);
            } catch (JSONException e) {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Checks each of the five dialog fields with a null test first; a dialog never created counts
     * as not showing.
     */
    public final boolean isAnyDialogShowing() {
        if (menuDialog != null && menuDialog.isShowing()) {
            return true;
        }
        if (cardListDialog != null && cardListDialog.isShowing()) {
            return true;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            return true;
        }
        if (rewardDialog != null && rewardDialog.isShowing()) {
            return true;
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * Requests popups for a type unless a dialog is already on screen. It builds the key, reads
     * the order JSON stored by the last show, and asks the server only when that order is due; the
     * reply goes to checkAndShowPopups.
     */
    public void requestPopupsForType(int type) {
        if (isAnyDialogShowing()) {
            return;
        }
        String accountKey = AccountKeys.buildAccountKey(type);
        LogUtil.d(TextHelper.lookupPair("", "") + accountKey);
        // The key suffix here is built the same way as in the two once-show methods, which write
        // this value.
        String localPopupResult = GTConfig.instance()
                .getStringValue(accountKey + TextHelper.lookupPair("", ""));
        LogUtil.d(TextHelper.lookupPair("", "") + accountKey
                + TextHelper.lookupPair("", "") + localPopupResult);
        if (shouldShowPopup(localPopupResult, accountKey)) {
            AccountService service = new AccountService();
            // The type goes to the server as its decimal string; failures are ignored, so nothing
            // is shown and nothing is retried here.
            service.submitCapTag(activity, type + "", new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        // The reply must be a String; a ClassCastException, or any error while
                        // showing, is swallowed.
                        String json = (String) object;
                        checkAndShowPopups(json, type, accountKey);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });
        }
    }

    /**
     * Receives the status check started by showTypedPopup. onMessage falls back to the filtered
     * list, and onCode asks for a second reply that parseServerReply may turn into a list popup.
     * actionKey holds the title, order the typed order, key the raw payload and tag the account
     * key.
     */
    public class PopupActionCallback implements StatusCallback {
        public final GuidePopupManager owner;
        public final String actionKey;
        public final Order order;
        public final String key;
        public final int type;
        public final String tag;
        public final int index;

        public PopupActionCallback(GuidePopupManager owner, String actionKey, Order order,
                                   String key, int type, String tag, int index) {
            this.owner = owner;
            this.actionKey = actionKey;
            this.order = order;
            this.key = key;
            this.type = type;
            this.tag = tag;
            this.index = index;
        }

        @Override
        public void onMessage(int code, String msg) {
            // Passes key and tag through showPopupsFor into showPopupList's jsonData and
            // accountKey slots, with optimize true so orders whose integer field is 3 are skipped.
            showPopupsFor(owner, key, type, tag, true);
        }

        @Override
        public void onCode(int errorcode) {
            // Reads infoDialog when the callback runs, so it uses whichever AccountApi the owner
            // holds at that moment.
            owner.infoDialog.queryWithdrawal(actionKey,
                    new ReplyCallback(this));
        }

        /**
         * Forwards a successful second reply along with the stored order and index; a failure is
         * dropped and nothing is shown for this typed order.
         */
        public class ReplyCallback implements ResultCallback {
            public final PopupActionCallback outer;

            public ReplyCallback(PopupActionCallback outer) {
                this.outer = outer;
            }

            @Override
            public void onSuccess(Object object) {
                // The reply's toString() text is what parseServerReply checks for JSON.
                handleReplyFor(outer.owner, outer.order, outer.key, outer.type, outer.tag,
                        object.toString(), outer.index);
            }

            @Override
            public void onFailure(String code, String message) {
            }
        }
    }

    /**
     * These static forwarders let the nested callbacks reach the owner through an explicit
     * reference; each one just calls the matching instance method.
     */
    public static void handleReplyFor(GuidePopupManager owner, Order order,
                               String key, int type, String tag, String json, int index) {
        owner.parseServerReply(order, key, type, tag, json, index);
    }

    public static void showPopupsFor(GuidePopupManager owner, String key, int type, String tag,
                              boolean optimize) {
        owner.showPopupList(key, type, tag, optimize);
    }

    public static void showRewardFor(GuidePopupManager owner, Order order) {
        owner.showRewardPopup(order);
    }

    public static void showMenuFor(GuidePopupManager owner, OrderList orderList) {
        owner.showMenuPopup(orderList);
    }

    public static void showCardListFor(GuidePopupManager owner, OrderList orderList) {
        owner.showCardListPopup(orderList);
    }

    public static void showTipFor(GuidePopupManager owner, OrderList orderList, String page) {
        owner.showTipPopup(orderList, page);
    }

    /**
     * Validates the second reply: it must be JSON, carry a looked-up string equal to an expected
     * value, and have a body object. Any failed check returns silently. The body's array becomes
     * the list for showPopupListOnce, and an empty array falls back to the filtered typed list.
     */
    public final void parseServerReply(Order order, String jsonData, int type, String accountKey,
            String json, int index) {
        if (!JsonUtils.isJson(json)) {
            return;
        }
        try {
            OrderList orderList = new OrderList();
            JSONObject objJSONObject = new JSONObject(json);
            if (!objJSONObject.optString(
                    TextHelper.lookupPair("", "")).equals(
                    TextHelper.lookupPair("", ""))) {
                return;
            }
            if (objJSONObject.optJSONObject(
                    TextHelper.lookupPair("", "")) == null) {
                return;
            }
            JSONObject body = objJSONObject.optJSONObject(
                    TextHelper.lookupPair("", ""));
            // One string of the body is copied into the list's info map before the entries are
            // filled, so the popups can read it alongside the orders.
            orderList.info.put(TextHelper.lookupPair("", ""),
                    body.optString(TextHelper.lookupPair("", "")));
            JsonUtils.fillOrderList(orderList, body.optJSONArray(TextHelper.lookupPair("", "")));
            if (orderList.size() > 0) {
                // The original typed order goes along as defOrder and is what gets stored and
                // reported.
                showPopupListOnce(orderList, order, type, accountKey, index);
            } else {
                // Uses the raw payload passed down as jsonData, with optimize true so the typed
                // order is skipped.
                showPopupList(jsonData, type, accountKey, true);
            }
        } catch (Exception e) {
        }
    }
}
