/*
 * Implements a menu panel that shows either a guest block with login and register buttons or a
 * real-account block with user, status and asset views, plus a countdown task list. Construction
 * runs inflateView, then setupViews, which calls bindViews and bindRealViews. getLimitedTimeTask
 * picks a request path by GTConfig's account type, stores whether tasks exist in
 * GTConfig.hasTimeTask, and then calls updateViewByAccount to set visibility from that flag and
 * the account type. Clicks on the buttons, the adapter and the child views all reach the single
 * listener set by setBtnClick through notifyBtnClick. shouldRefresh decides whether the adapter's
 * timer runs after a successful fetch.
 */
package large.concentrate.recognize.understanding;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.AccountApi;
import app.core.MainApplication;
import app.account.switcher.AccountSwitchPresenter;
import strings.StringTable;

import camp.birth.motion.NatureDeeply;

import card.universal.throughout.WheelAbuse;

import task.TaskList;

import client.shoot.TimeTaskAdapter;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;

import despite.tale.fee.fishing.DiscussMainly;
import despite.tale.participant.impressive.ElderlyPopulation;

import hyh.ph.bn.R;

import format.MoneyFormatter;
import json.JsonUtils;
import listener.DialogClickListener;
import click.ClickGuard;
import account.RequestCallback;

public class SpaceEntertainment extends RelativeLayout implements View .OnClickListener {

    public String tag = StringTable.lookupPair("", "");
    public View guestLayout;
    public TextView tipsTitleView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView firstButton;
    public TextView secondButton;
    /**
     * Read from GTConfig in setupViews and read again on every updateViewByAccount call; it
     * decides which button opens login and which opens registration.
     */
    public boolean isGuest = false;
    /**
     * Holds the constructor's context cast to Activity; navigation calls and the adapter use it.
     */
    public Activity activity;
    public TextView assetDepositView;
    public View realLayout;
    public View realAssetLayout;
    public ElderlyPopulation realUserView;
    public WheelAbuse realStatusView;
    public DiscussMainly realAssetView;
    public View topDivider;
    public RelativeLayout dialogLayout;
    public DialogClickListener btnClickListener;
    /**
     * Stays 0 until updateViewByAccount copies the type from GTConfig; setKYCStatus acts only when
     * it is 1.
     */
    public int accountType = 0;

    /**
     * 倒计时任务
     */
    public NatureDeeply taskListView;
    public LinearLayoutManager layoutManager;
    public TimeTaskAdapter taskAdapter;
    public TaskList taskList;
    public AccountApi taskRequester;
    public View timeTaskView;
    public AccountSwitchPresenter promptDialog;
    public boolean inflated = false;
    /**
     * true means the countdown timer is stopped; false means a successful task fetch starts it.
     */
    public boolean shouldRefresh = true;
    public RequestCallback reqCallback = null;

    public SpaceEntertainment(Context context) {
        super(context);
        this.inflateView(context);
    }

    public SpaceEntertainment(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateView(context);
    }

    public SpaceEntertainment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflateView(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void inflateView(Context context){
        // The cast throws ClassCastException if the view is created with a context that is not an
        // Activity.
        activity = (Activity) context;
        inflated = true;
        // attachToRoot is true, so the returned view is this layout itself, and every later
        // findViewById searches inside it.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_main_menu_view,this,true);
        setupViews(v);
    }
    public void setupViews(View v){
        // Read before bindViews runs, so the initial button and title texts match the guest state.
        isGuest = GTConfig.instance().getBooleanValue(StringTable.lookupPair("", ""), false);
        dialogLayout = v.findViewById(R.id.dialog_layout);
        assetDepositView = v.findViewById(R.id.asset_deposit_view);
        assetDepositView.setOnClickListener(this);

        topDivider = v.findViewById(R.id.top_divide);
        timeTaskView = v.findViewById(R.id.time_task_view) ;
        taskListView = (NatureDeeply) v.findViewById(R.id.lv_task_list);
        layoutManager = new LinearLayoutManager(activity);
        taskListView.setLayoutManager(layoutManager);
        taskAdapter = new TimeTaskAdapter(activity, taskListView);
        taskListView.setAdapter(taskAdapter);
        // Clicks inside task items are forwarded to the panel's own listener.
        taskAdapter.setListener(new DialogClickListener() {

            @Override
            public void onClick(int choice) {
                notifyBtnClick();
            }
        });
        // One list instance is kept and cleared on each successful fetch, so the adapter always
        // receives the same object.
        taskList =new TaskList();
        taskRequester = new AccountApi(activity);

        bindViews(v);
        bindRealViews(v);
    }


    public void setKYCStatus(){
        // During construction accountType is still 0, so the call from bindRealViews has no
        // effect; it acts only after updateViewByAccount has set accountType to 1.
        if(realUserView != null && accountType == 1){
            realUserView.setKYCStatus();
        }
    }

    /**
     * 刷新
     * @param:flush
     */
    public void setShouldRefresh(boolean flush) {
        this.shouldRefresh = flush;
        // Passing true cancels the adapter's timer; passing false starts a new fetch, whose
        // success starts the timer because shouldRefresh is then false.
        if(shouldRefresh){
            if(taskAdapter != null)taskAdapter.cancelTimerTask();
        }else {
            getLimitedTimeTask();
        }
    }


    public final void bindViews(View v){

        guestLayout = v.findViewById(R.id.guest_layout);
        tipsTitleView = v.findViewById(R.id.tips_title_view);
        titleView = v.findViewById(R.id.title_view);
        subTitleView = v.findViewById(R.id.sub_title_view);
        firstButton = v.findViewById(R.id.button1);
        secondButton = v.findViewById(R.id.button2);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);

        // These texts repeat the ones set in updateViewByAccount for account type 0, so both paths
        // label the buttons the same way.
        if(isGuest){
            tipsTitleView.setText(MainApplication.getAppString(R.string.menu_title_tips1));
            firstButton.setText(MainApplication.getAppString(R.string.btn_login));
            secondButton.setText(MainApplication.getAppString(R.string.guide_open_account));
            titleView.setText(MainApplication.getAppString(R.string.menu_guest_title1));
            subTitleView.setText(MainApplication.getAppString(R.string.menu_title_sub1));
        }else {
            tipsTitleView.setText(MainApplication.getAppString(R.string.menu_title_tips2));
            firstButton.setText(MainApplication.getAppString(R.string.btn_add_account));
            secondButton.setText(MainApplication.getAppString(R.string.btn_login));
            titleView.setText(MainApplication.getAppString(R.string.menu_guest_title2));
            subTitleView.setText(MainApplication.getAppString(R.string.menu_title_sub1));
        }
    }


    /**
     * 点击按钮
     */
    public void notifyBtnClick(){
        if(btnClickListener != null){
            // Always passes 0; receivers cannot tell which element was clicked.
            btnClickListener.onClick(0);
        }
    }
    public void setBtnClick(DialogClickListener listener) {
        this.btnClickListener = listener;
    }

    public void refreshTasks(){
        // Releases the adapter's resources but keeps the adapter assigned, so later calls still
        // reach it.
        if(taskAdapter != null)taskAdapter.release();
    }

    @Override
    public void onClick(View view) {
        // Fast repeat clicks are dropped before any navigation or listener call.
        if(ClickGuard.isFastClick()){
            return;
        }

        int id = view.getId();
        // The two buttons swap roles by guest state: a guest gets login on button1 and
        // registration on button2, and any other user gets the reverse, matching the texts
        // bindViews sets.
        if(id == R.id.button1){
            if(isGuest){
                ActivityManager.toLoginResult(activity, 200, 1);
            }else {
                ActivityManager.showRegister(activity,"");
            }
            notifyBtnClick();
        }else if(id == R.id.button2){
            if(isGuest){
                ActivityManager.showRegister(activity,"");
            }else {
                ActivityManager.toLoginResult(activity, 200, 1);
            }
            notifyBtnClick();
        }else if(id == R.id.image_edit_view){
            // Account type 2 gets a tip dialog instead of the KYC screen; the listener is notified
            // in both cases.
            if(GTConfig.instance().getAccountType() == 2){
                showTipDialog(activity, StringTable.lookupPair("", ""));
            }else {
                ActivityManager.toKycActivity(activity);
            }
            notifyBtnClick();
        }else if(id == R.id.asset_deposit_view){
            if(GTConfig.instance().getAccountType() == 2){
                showTipDialog(activity, StringTable.lookupPair("", ""));
            }else {
                // Opens the deposit screen with an amount of 0.0.
                ActivityManager.showDeposit(activity,0.0);
            }
            notifyBtnClick();
        }
    }

    public final void showTipDialog(Activity activity, String string) {
        // A new presenter is created on every call, replacing the previous reference.
        promptDialog = new AccountSwitchPresenter(activity);
        promptDialog.retryAccountSwitch(1,string);
    }


    /**
     * 获取活动信息
     */
    public void getLimitedTimeTask(){
        // Type 1 first runs loadWithListener and continues to getLimitedTimeTask2 whatever code
        // onCode receives. Type 2 sends no request and reports failure at once. Every other type
        // fetches tasks directly.
        if(GTConfig.instance().getAccountType() == 1){
            taskRequester.loadWithListener(new callback.ResultCallback() {
                @Override
                public void onCode(int code) {
                    getLimitedTimeTask2();
                }

                @Override
                public void onMessage(int code, String msg) {
                    // A failed pre-check clears the task flag, so updateViewByAccount hides the
                    // task list.
                    GTConfig.instance().hasTimeTask = false;
                    if(reqCallback != null)reqCallback.onFailure(code + "",msg);
                    updateViewByAccount();
                }
            });
        }else if(GTConfig.instance().getAccountType() == 2){
            GTConfig.instance().hasTimeTask = false;
            if(reqCallback != null)reqCallback.onFailure(StringTable.lookupPair("", ""),"");
            updateViewByAccount();
        }else {
            getLimitedTimeTask2();
        }
    }

    /**
     * 获取活动信息
     */
    private void getLimitedTimeTask2(){
        taskRequester.fetchCompanyInfo(activity, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                // Clearing before parsing keeps tasks from an earlier response from mixing with
                // the new ones.
                taskList.clear();
                JsonUtils.parse(taskList,data);
                // hasTimeTask is true exactly when the parsed list holds at least one task.
                if(taskList.size() > 0){
                    GTConfig.instance().hasTimeTask = true;
                }else {
                    GTConfig.instance().hasTimeTask = false;
                }
                if(taskAdapter != null){
                    taskAdapter.replaceTasks(taskList);
                    // The timer starts only while the panel is not in the refresh-stopped state.
                    if(!SpaceEntertainment.this.shouldRefresh){
                        taskAdapter.startTimerTask();
                    }
                }
                // The layout is updated before the caller's callback runs, so the callback sees
                // the new visibility.
                updateViewByAccount();
                if(reqCallback != null)reqCallback.onSuccess(taskList);
            }

            @Override
            public void onFailure(String errCode,String errMsg) {
                // On failure the flag is cleared so the task views are hidden, and the caller
                // receives the server's code and message unchanged.
                GTConfig.instance().hasTimeTask = false;
                if(reqCallback != null)reqCallback.onFailure(errCode,errMsg);
                updateViewByAccount();
            }
        });
    }


    public void setReqCallBack(RequestCallback callBack){
        this.reqCallback = callBack;
    }

    public final void bindRealViews(View v){
        realLayout = v.findViewById(R.id.real_layout);
        realUserView = v.findViewById(R.id.real_user_layout);
        realStatusView = v.findViewById(R.id.real_statu_layout);
        realAssetView = v.findViewById(R.id.real_asset_layout);
        // Uses the same id as realAssetView, so hiding realAssetLayout hides the same view that
        // refreshRealAsset reloads.
        realAssetLayout = v.findViewById(R.id.real_asset_layout);

        // The real block stays visible until updateViewByAccount applies the account type.
        realLayout.setVisibility(View.VISIBLE);
        realStatusView.setBtnClick(new DialogClickListener() {
            @Override
            public void onClick(int choice) {
                notifyBtnClick();
            }
        });
        realAssetView.setBtnClick(new DialogClickListener() {
            @Override
            public void onClick(int choice) {
                notifyBtnClick();
            }
        });
        setKYCStatus();
    }

    /**
     * 刷新真实账户数据
     */
    public void refreshRealAsset(){
        if(realAssetView != null)realAssetView.refreshAccountInfo();
    }

    /**
     * 更新证件状态
     */
    public void updateAccountStatus(int status){
        // Type 0 leaves the status view unchanged; any other type shows it with the new status.
        if(GTConfig.instance().getAccountType() != 0){
            realStatusView.setAccountStatus(status,StringTable.lookupPair("", ""));
            realStatusView.setVisibility(View.VISIBLE);
            realUserView.setAccountStaus();
        }
    }



    /**
     * 根据账户类型来更新界面
     */
    public void updateViewByAccount(){
        // Both values are read again from GTConfig on every call, so changes made elsewhere are
        // picked up here.
        accountType = GTConfig.instance().getAccountType();
        isGuest = GTConfig.instance().getBooleanValue(StringTable.lookupPair("", ""), false);
        // Type 0 with tasks shows the guest block and the task list and hides the divider. Type 0
        // without tasks shows the divider, hides the list and cancels the timer. In both cases the
        // real block and the deposit entry are hidden.
        if(accountType == 0){
            if(GTConfig.instance().hasTimeTask){
                topDivider.setVisibility(View.GONE);
                guestLayout.setVisibility(View.VISIBLE);
                realLayout.setVisibility(View.GONE);
                assetDepositView.setVisibility(View.GONE);
                timeTaskView.setVisibility(View.VISIBLE);
                taskListView.setVisibility(View.VISIBLE);

            }else {
                topDivider.setVisibility(View.VISIBLE);
                guestLayout.setVisibility(View.VISIBLE);
                realLayout.setVisibility(View.GONE);
                assetDepositView.setVisibility(View.GONE);
                timeTaskView.setVisibility(View.GONE);
                taskListView.setVisibility(View.GONE);
                if(taskAdapter != null)taskAdapter.cancelTimerTask();
            }

            if(isGuest){
                tipsTitleView.setText(MainApplication.getAppString(R.string.menu_title_tips1));
                firstButton.setText(MainApplication.getAppString(R.string.btn_login));
                secondButton.setText(MainApplication.getAppString(R.string.guide_open_account));
                titleView.setText(MainApplication.getAppString(R.string.menu_guest_title1));
                subTitleView.setText(MainApplication.getAppString(R.string.menu_title_sub1));
            }else {
                tipsTitleView.setText(MainApplication.getAppString(R.string.menu_title_tips2));
                firstButton.setText(MainApplication.getAppString(R.string.btn_add_account));
                secondButton.setText(MainApplication.getAppString(R.string.btn_login));
                titleView.setText(MainApplication.getAppString(R.string.menu_guest_title2));
                subTitleView.setText(MainApplication.getAppString(R.string.menu_title_sub1));
            }
        }else {
            // Non-zero types with tasks show the deposit entry and the list but hide the asset
            // view. Without tasks they show the asset view, hide the list and cancel the timer.
            if(GTConfig.instance().hasTimeTask){
                guestLayout.setVisibility(View.GONE);
                topDivider.setVisibility(View.GONE);
                realLayout.setVisibility(View.VISIBLE);
                assetDepositView.setVisibility(View.VISIBLE);
                realAssetLayout.setVisibility(View.GONE);
                timeTaskView.setVisibility(View.VISIBLE);
                taskListView.setVisibility(View.VISIBLE);
            }else {
                guestLayout.setVisibility(View.GONE);
                topDivider.setVisibility(View.GONE);
                realLayout.setVisibility(View.VISIBLE);
                realAssetLayout.setVisibility(View.VISIBLE);
                assetDepositView.setVisibility(View.VISIBLE);
                timeTaskView.setVisibility(View.GONE);
                taskListView.setVisibility(View.GONE);
                if(taskAdapter != null)taskAdapter.cancelTimerTask();
            }

            if(realUserView != null){
                // The phone text is GTConfig's current login phone passed through
                // MoneyFormatter.format.
                realUserView.phoneView.setText(MoneyFormatter.format(GTConfig.instance().mCurLoginPhone));
            }
            // The demo title is set visible only for type 2; this method never hides it for other
            // types.
            if(accountType == 2){
                realUserView.demoTitleView.setText(MainApplication.getAppString(
                        R.string.main_trade_demo_title));
                realUserView.demoTitleView.setVisibility(View.VISIBLE);
            }
            if(realAssetView != null)realAssetView.setAccountType(accountType);
            // The asset view reloads account info after it has been given the current account
            // type.
            refreshRealAsset();
        }
    }
}
