/*
 * Switches the logged-in trading account and, once the switch succeeds, opens the screen tied to a
 * requested action. switchAccount stores the action and anchor view, shows loading, and gets
 * credentials: for type 2 it asks the backend for the real account name (requestRealName),
 * otherwise it reads name and password from GTConfig. changeAccount then loads them into the
 * LoginPresenter, attaches this object as its view, clears product data, posts a refresh event and
 * starts login. onData (success) and onResult (failure) are the ResponseCallback methods this
 * object supplies to that presenter, and both finish with release, which drops the presenter and
 * the activity, so one instance serves one switch.
 */
package app.account.switcher;

import android.app.Activity;
import android.view.View;

import app.account2.AccountApi;
import app.bus.EventBus;
import app.cache.TempObjectStore;
import callback.StatusCallback;
import app.callback3.ResponseCallback;
import app.core.MainApplication;
import app.data.ProductManager;
import app.log2.Logger2;
import app.login2.LoginPresenter;
import app.session.AccountSession;
import app.text3.StringUtils;
import app.util4.TextHelper;

import account.ResultCallback;

import client.shoot.success.telescope.BudgetVessel;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.libs.base.AppActivities;

import dialog4.ConfirmDialog;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import listener.DialogClickListener;
import dialog.LoadingDialog;

import love.sufficient.suffer.RecentlyPlantActivity;

import trade.TradeService;

import obletra.girdler.TermCrash;

public class AccountSwitchPresenter implements ResponseCallback{

    /**
     * Tag passed to every Logger2 call in this class.
     */
    public String tag = TextHelper.decrypt("", "");
    /**
     * Current product from ProductManager, read only by init when no current name is stored yet.
     */
    public Order userStore;
    /**
     * Created in init and set to null by release; every use is null-checked, so after release
     * changeAccount updates GTConfig and events but starts no login.
     */
    public LoginPresenter accountSession = null;
    public String realName = "";
    public String password = "";
    public int accountType = 0;
    /**
     * Key chosen by the caller; it selects the branch in switchAccount and the navigation target
     * in onData, and must be non-null because both call equals on it.
     */
    public String action = "";
    /**
     * When non-null, showLoading uses the dialog form that carries a message.
     */
    public View anchorView;

    public Activity activity;
    public AccountApi loginRequest;
    /**
     * Set by showLoading and cleared by onResult or by whichever onData branch matches.
     */
    public boolean busy = false;

    /**
     * init runs here, so the LoginPresenter is bound to the activity passed in.
     */
    public AccountSwitchPresenter(Activity activity){
        this.activity = activity;
        init();
    }

    @Override
    public void onResult(int resultCode, String resultMsg) {
        Logger2.infoWithTag(tag, TextHelper.decrypt("", ""));
        dismissLoading();
        busy = false;
        //异常
        showToast(MainApplication.getAppString(R.string.change_account_fail));
        GTConfig.instance().isPhoneLogin = false;
        GTConfig.instance().mCurLoginPhone = "";
        ActivityManager.toLoginResult(activity, 202, 8);
        release();
    }

    /**
     * anchorView is stored before showLoading so showLoading can choose the dialog style for this
     * call.
     */
    public void switchAccount(int account_type, String action, View anchorView){
        this.anchorView = anchorView;
        showLoading();
        this.accountType = account_type;
        this.action = action;
        //真实账号信息获取需要到后台获取
        if(account_type == 2){
            requestRealName();
        }else {
            realName = GTConfig.instance().mCurRealName;
            password = GTConfig.instance().mUserPwd;
            accountType = account_type;

            // The first key switches at once and then posts a sticky event; the second switches
            // only when both stored credentials are non-blank; any other key asks the user to
            // confirm first.
            if(TextHelper.decrypt("", "").equals(this.action)){
                changeAccount(realName, password, accountType);

                EventBus.getInstance().postSticky(TextHelper.decrypt("", ""),true);
            } else if(this.action.equals(TextHelper.decrypt("", ""))){
                if(!StringUtils.isBlankValue(realName)
                        && !StringUtils.isBlankValue(password)){
                    changeAccount(realName, password, account_type);
                }
            }else {
                // The confirmation dialog hides the loading indicator and defers changeAccount to
                // the user's click.
                confirmRealAccountSwitch(realName, password, account_type);
            }
        }
    }

    /**
     * 不带 view 切换账号
     * @param account_type
     */
    public void onData2(int account_type, String action){
        switchAccount(account_type, action, null);
    }

    public void switchAccount(int account_type, String action){
        switchAccount(account_type, action, null);
    }

    public void retryAccountSwitch(int account_type, String action){
        switchAccount(account_type, action, null);
    }

    @Override
    public void onData(Object data){
        Logger2.infoWithTag(tag, TextHelper.decrypt("", ""));

        // The stored activity must be a BaseActivity; the current activity from AppActivities is
        // used only when the field is null.
        BaseActivity baseActivity = (BaseActivity)this.activity;
        if(baseActivity == null) {
            baseActivity = (BaseActivity) AppActivities.getSingleton().currentActivity();
        }

        dismissLoading();

        // Branches compare action with fixed decrypted keys in order, and the first match wins.
        if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            //.去上传身份证图片
            ActivityManager.toKycActivity(activity);
        }else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            //到 用户信息 修改，登记账号
            ActivityManager.gotoUserInfoEditActivity(activity, 1, 10);
        }else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            ActivityManager.ShowAccountGradeActivity(baseActivity);
        } else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            ActivityManager.goToActiveFriends(baseActivity,true);
        } else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            ActivityManager.gotoWarnListActivity(baseActivity);
        } else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            ActivityManager.gotoWarnListActivity(baseActivity);
            // After opening the warning list, result 120 is set and the calling screen is
            // finished.
            baseActivity.setResult(120);
            baseActivity.finish();
        } else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            //入金
            ActivityManager.showDeposit(baseActivity,0.0);
        } else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            //出金
            ActivityManager.showToDraw(baseActivity,null,null);
        } else if(action.equals(TextHelper.decrypt("", ""))
        || action.equals(TextHelper.decrypt("", ""))
        || action.equals(TextHelper.decrypt("", ""))) {
            busy = false;
            // The action text itself is passed through Integer.parseInt, so these three keys must
            // be numeric strings or a NumberFormatException is thrown.
            ActivityManager.showMainTabTop(activity, TextHelper.decrypt("", ""), Integer.parseInt(action));
        } else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
                // Captured as final for the callback, which runs after release has cleared the
                // activity field.
                final BaseActivity target = baseActivity;
            AccountApi api = new AccountApi(baseActivity);
            // Loading is shown again because it was dismissed above before dispatch.
            showLoading();
                api.loadWithListener(new StatusCallback() {
                    @Override
                    public void onMessage(int i, String s) {
                        showToast(MainApplication.getAppString(R.string.no_network_error3));
                        dismissLoading();
                    }

                    @Override
                    public void onCode(int code) {
                        dismissLoading();
                        ActivityManager.showActivityIndex(target);
                    }

                });

        }else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            showLoading();

            final BaseActivity target = baseActivity;
                AccountApi api = new AccountApi(baseActivity);
                // Two chained requests: load first, then fetchByType(0) for the risk evaluation
                // record.
                api.loadWithListener(new StatusCallback() {
                    @Override
                    public void onMessage(int i, String s) {
                        showToast(MainApplication.getAppString(R.string.no_network_error3));
                        dismissLoading();
                    }

                    @Override
                    public void onCode(int i) {
                        api.fetchByType(0, new ResultCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                try {
                                    // The result is parsed with the shared Gson into BudgetVessel;
                                    // a stored result opens the score view, otherwise the
                                    // assessment guide opens.
                                    BudgetVessel riskEvaluation = AccountSession.gson.fromJson(o.toString()
                                            , BudgetVessel.class);
                                    if(riskEvaluation.getData().hasResult()) {
                                        //到 查看评测结果
                                        ActivityManager.showRiskResult(target, riskEvaluation.getData().getScore());
                                    }else {
                                        //进去风险评估
                                        ActivityManager.showRiskAssessmentGuide(target, false);
                                    }

                                }catch (Exception e){
                                    // Any parse or data error shows the network-error toast;
                                    // dismissLoading still runs afterwards.
                                    showToast(MainApplication.getAppString(R.string.no_network_error3));
                                }
                                dismissLoading();
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                showToast(MainApplication.getAppString(R.string.no_network_error3));
                                dismissLoading();
                            }
                        });
                    }
                });
        }else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            // The cached RecentlyPlantActivity is looked up by class simple name plus
            // TermCrash.mainNum; when present a tab is selected, and the caller then finishes with
            // result 120.
            RecentlyPlantActivity productFragment = (RecentlyPlantActivity) TempObjectStore.
                    get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if(productFragment != null) {
                productFragment.selectTab(TextHelper.decrypt("", ""), TextHelper.decrypt("", ""));
            }
            baseActivity.setResult(120);
            baseActivity.finish();
        }else if(action.equals(TextHelper.decrypt("", ""))){
            busy = false;
            RecentlyPlantActivity productFragment = (RecentlyPlantActivity) TempObjectStore.
                    get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
            if(productFragment != null) {
                // Same lookup as above, but selects a tab with an empty second value and leaves
                // the caller open.
                productFragment.selectTab(TextHelper.decrypt("", ""), "");
            }
        }else if(action.equals(TextHelper.decrypt("", ""))){ //优惠券页面处理
            busy = false;
            ActivityManager.showCouponManagementActivity(baseActivity);
        }
        // Runs whether or not a branch matched.
        release();

        TradeService tradeService = TradeService.getInstance();
        tradeService.setCurrentTab(0);
    }


    /**
     * Order matters: credentials and flags go into the presenter, the account type is stored, this
     * object is attached, product data and matching fragments are cleared and a refresh is posted,
     * and login is started last.
     */
    public final void changeAccount(String realName, String password, int accountType){
        if(accountSession != null){
            accountSession.loginName = realName;
            accountSession.loginPassword = password;
            accountSession.loginStarted = true;
            accountSession.loginInProgress = true;
        }

        GTConfig.instance().setAccountType(accountType);
        if(accountSession != null){
            accountSession.attachView(this);
        }
        // Drops the previous account's product data before the refresh event is posted.
        ProductManager.getInstance().release();
        //发通知 让界面切换、刷新
        EventBus.getInstance().post(TextHelper.decrypt("", ""),true);
        RecentlyPlantActivity productFragment = (RecentlyPlantActivity) TempObjectStore.
                get(RecentlyPlantActivity.class.getSimpleName() + TermCrash.mainNum);
        if(productFragment != null) {
            // Removes fragments matching the key from the cached activity so they rebuild for the
            // new account.
            productFragment.removeMatchingFragments(TextHelper.decrypt("", ""));
        }

        if(accountSession != null){
            accountSession.loginWithCredentials(false);
        }

    }

    public void release(){
        // Resets the start flag, cancels the login subscription and detaches before dropping the
        // presenter; a second call only clears activity again.
        if(accountSession != null){
            accountSession.loginStarted = false;
            accountSession.cancelLoginSubscription();
            accountSession.attachView(null);
            accountSession = null;
        }

        activity = null;
    }


    /**
     * Also called from the constructor, which is why the LoginPresenter exists before any switch.
     */
    public final void init(){
        accountSession = new LoginPresenter(activity);
        // Fills the stored current name from the current product only when that name is empty, so
        // currentProduct must be set at that point.
        if("".equals(GTConfig.instance().mCurName)){
            userStore = ProductManager.getInstance().currentProduct;
            GTConfig.instance().mCurName = userStore.getString(TextHelper.decrypt("", ""));
        }
    }

    //请求用户信息
    public final void requestRealName(){
        try {
            loginRequest = new AccountApi(activity);
            loginRequest.checkNameAuthorized(activity,new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        Logger2.error(TextHelper.decrypt("", "")+o);

                        // The success payload is cast directly to String.
                        String account = (String)o;
                        realName = account;
                        password = GTConfig.instance().mUserPwd;

                        //切换账号
                        changeAccount(realName, password, 2);
                    } catch (Exception ex) {
                    }
                }

                @Override
                public void onFailure(String s, String s1) {
                    Logger2.error(TextHelper.decrypt("", "")+s1);
                    //异常
                    onResult(0, s1);
                }
            });
        }catch (Exception e){

        }
    }

    //显示loading，传入 view 时用 dialog
    public final void showLoading() {
        // busy is set before any dialog is shown.
        busy = true;
        if(anchorView !=null){
            LoadingDialog.showWithMessage(
                    activity, "", TextHelper.decrypt("", ""));
        }else {
            LoadingDialog.show(activity);
        }
    }

    /**
     * Does not touch busy; callers clear it themselves.
     */
    public void dismissLoading() {
        if(anchorView != null){
            LoadingDialog.dismiss();
        }else {
            LoadingDialog.dismiss();
        }
    }

    /**
     * Hides the loading from switchAccount so the dialog is visible; the click shows it again and
     * switches only when both credentials are non-blank, whichever button value arrives.
     */
    public final void confirmRealAccountSwitch(final String realName, final String password, final int type) {
        dismissLoading();
        ConfirmDialog.show2(activity, MainApplication.getAppString(R.string.change_real_account_title), MainApplication.getAppString(R.string.btn_change_trade_real), new DialogClickListener() {
            @Override
            public void onClick(int which) {
                showLoading();
                if(!StringUtils.isBlankValue(realName)
                        && !StringUtils.isBlankValue(password)){
                    changeAccount(realName, password, type);
                }
            }
        });


    }

    public final void showToast(String msg) {
        // The null check covers calls after release, when activity has been cleared.
        BaseActivity baseActivity = (BaseActivity)activity;
        if(baseActivity!=null){
            baseActivity.showToastPopWindow(msg);
        }
    }


}
