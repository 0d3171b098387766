/*
 * Shows the account grade screen: the user's current grade, the next grade they can reach, and how
 * much more deposit that needs. initLayoutView binds the views and derives gradeLevel from the
 * current product's value. It also splits a config string into gradeConfigs, whose entries 0–2
 * label the three tiers and entries 3–5 hold their deposit thresholds. initViewData reads both of
 * those, so it must run after initLayoutView; it highlights the next tier and stores its threshold
 * in gradeThreshold. refreshData then fetches the deposit balance and turns threshold minus
 * balance into requiredDeposit. The action button reads requiredDeposit to choose between the
 * deposit page and the upgrade request.
 */
package client.intention.tank.annual;

import android.os.Bundle;

import app.account2.AccountApi;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.ConfigCenter;
import account.ResultCallback;

import app.grade.GradeAdapter;

import app.core.MainApplication;

import channel.detail.where.job.LegitimateTo;

import click.ClickGuard;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.libs.base.AppActivities;

import app.data.ProductManager;

import despite.tale.throughout.grade.StoneLatter;

import app.dialog5.ConfirmNoteDialog;

import app.util4.TextHelper;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import app.log2.Logger2;

import app.util.number.NumberUtils;

import org.json.JSONObject;

import page.BasePageActivity;

import screen.ScreenUtils;

import base.BaseActivity;

import model.Order;

public class StylePlanningActivity extends BasePageActivity {

    public RecyclerView listView;
    public ImageView vipImage;
    public StoneLatter titleBar;
    public View statusView;
    public TextView gradeTitleText,gradeText, conditionText, miniGradeText, normalGradeText, vipGradeText, middleGradeTitle, middleGradeSubtitle, gradeIntoButton,payDepositText;
    public LinearLayout miniGradeLayout, normalGradeLayout, vipGradeLayout;
    public ImageView miniGradeImage, normalGradeImage, vipGradeImage;
    public GradeAdapter levelAdapter;
    /**
     * Built lazily by showTipDialog and reused on later calls.
     */
    public ConfirmNoteDialog gradeTipDialog;
    /**
     * Needs at least six entries, because indices 0–5 are read directly; fewer throw
     * ArrayIndexOutOfBoundsException.
     */
    public String[] gradeConfigs;
    /**
     * requiredDeposit is set only in fetchDepositInfo, so it stays 0 until the deposit query
     * succeeds. gradeThreshold stays 0 for grades 2 and 3, which set no threshold.
     */
    public double requiredDeposit = 0,depositBalance=0,gradeThreshold=0;
    /**
     * Read only by the action-button branch of onViewClicked, where true blocks both the deposit
     * page and the upgrade request with a toast.
     */
    public boolean updatePending = false;
    public String logTag = TextHelper.lookupPair("",""); 
    /**
     * -1 to 3; it stays 0 when the product value matches none of the checks in initLayoutView.
     */
    public int gradeLevel = 0;
    /**
     * Guards loadGradeData against a second upgrade request while one is in flight; both callbacks
     * clear it.
     */
    public boolean isRequesting = false;

    @Override
    public int getLayoutView() {
        return R.layout.activity_account_grade;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    /**
     * Puts all three tier cards back to the unselected background and hides their marker images.
     * Each select method assumes this ran first, since it only sets the chosen card.
     */
    public final void resetGradeViews() {
        miniGradeLayout.setBackgroundResource(R.drawable.corners_account_c);
        normalGradeLayout.setBackgroundResource(R.drawable.corners_account_c);
        vipGradeLayout.setBackgroundResource(R.drawable.corners_account_c);
        miniGradeImage.setVisibility(View.GONE);
        normalGradeImage.setVisibility(View.GONE);
        vipGradeImage.setVisibility(View.GONE);
        vipGradeImage.setVisibility(View.GONE);
    }

    /**
     * Passes the first threshold entry, gradeConfigs[3], as the subtitle argument. The normal and
     * VIP variants pass entries 4 and 5, each twice.
     */
    public final void selectMiniGrade() {
        miniGradeLayout.setBackgroundResource(R.drawable.corners_account_s);
        middleGradeTitle.setText(MainApplication.getAppString(R.string.grade_open_mini_title));
        middleGradeSubtitle.setText(MainApplication.getAppString(R.string.grade_open_mini_subtitle, gradeConfigs[3]));
        miniGradeImage.setVisibility(View.VISIBLE);
    }

    public final void selectNormalGrade() {
        normalGradeLayout.setBackgroundResource(R.drawable.corners_account_s);
        middleGradeTitle.setText(MainApplication.getAppString(R.string.grade_open_normal_title));
        middleGradeSubtitle.setText(MainApplication.getAppString(R.string.grade_open_normal_subtitle, gradeConfigs[4],gradeConfigs[4]));
        normalGradeImage.setVisibility(View.VISIBLE);
    }

    public final void selectVipGrade() {
        vipGradeLayout.setBackgroundResource(R.drawable.corners_account_s);
        middleGradeTitle.setText(MainApplication.getAppString(R.string.grade_open_vip_title));
        middleGradeSubtitle.setText(MainApplication.getAppString(R.string.grade_open_vip_subtitle, gradeConfigs[5],gradeConfigs[5]));
        vipGradeImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void initLayoutView() {
        listView = (RecyclerView) findViewById(R.id.list_view);
        conditionText = (TextView) findViewById(R.id.tv_account_condition);
        payDepositText = (TextView) findViewById(R.id.tv_account_pay_deposit);
        vipImage = (ImageView) findViewById(R.id.tv_account_vip);
        miniGradeText = (TextView) findViewById(R.id.tv_account_grade_mini);
        normalGradeText = (TextView) findViewById(R.id.tv_account_grade_normal);
        vipGradeText = (TextView) findViewById(R.id.tv_account_grade_vip);
        middleGradeTitle = (TextView) findViewById(R.id.tv_account_grade_middle);
        middleGradeSubtitle = (TextView) findViewById(R.id.tv_account_grade_middle_sub);
        miniGradeImage = (ImageView) findViewById(R.id.iv_account_grade_mini);
        normalGradeImage = (ImageView) findViewById(R.id.iv_account_grade_normal);
        vipGradeImage = (ImageView) findViewById(R.id.iv_account_grade_vip);
        titleBar = findViewById(R.id.title_bar);
        statusView = findViewById(R.id.statu_view_height);
        gradeTitleText=findViewById(R.id.tv_account_grade_title);
        gradeText=findViewById(R.id.tv_account_grade);
        miniGradeLayout = (LinearLayout) findViewById(R.id.rl_account_grade_mini);
        normalGradeLayout = (LinearLayout) findViewById(R.id.rl_account_grade_normal);
        vipGradeLayout = (LinearLayout) findViewById(R.id.rl_account_grade_vip);
        gradeIntoButton = (TextView) findViewById(R.id.tv_account_grade_into);
        gradeIntoButton.setOnClickListener(this);
        miniGradeLayout.setOnClickListener(this);
        normalGradeLayout.setOnClickListener(this);
        vipGradeLayout.setOnClickListener(this);

        // Order matters below: adjustStatusBarHeight reads statusView, which must already be
        // bound.
        vipImage.setImageBitmap(ImageLoader.loadPrefixedBitmap(MainApplication.getApp(), LegitimateTo.lk_vip));

        adjustStatusBarHeight();
        titleBar.setAppTitle(MainApplication.getAppString(R.string.account_level));
        titleBar.titleView.setTextColor(getResources().getColor(R.color.color_e));
        titleBar.setLeftColorValue(0, 0);
        titleBar.setLeftResource(R.mipmap.a_nav_back_white, 0);
        titleBar.setRightResource(R.mipmap.ul_grade_tips, 0);
        // The left button closes the screen. The right button opens a web page described by an
        // Order of key/value pairs, whose URL is a prefix joined with an int read from the config.
        titleBar.setBtnClickListener(btnId -> {
            if (btnId == R.id.title_left_btn) {
                finish();
            } else if (btnId == R.id.title_right_btn) {
                Order order = new Order();
                String h5url=TextHelper.lookupPair("","")+ ConfigCenter.getInstance().config.optInt(TextHelper.lookupPair("",""));
                order.put(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));
                order.put(TextHelper.lookupPair("",""), MainApplication.getAppString(R.string.grade_action_title));
                order.put(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));
                order.put(TextHelper.lookupPair("",""), "");
                order.put(TextHelper.lookupPair("",""), h5url);
                order.put(TextHelper.lookupPair("",""),TextHelper.lookupPair("",""));
                ActivityManager.showWebPageActivity(this, order);
            }
        });

        String activiteText=MainApplication.getAppString(R.string.grade_account_activite)+TextHelper.lookupPair("","")+MainApplication.getAppString(R.string.grade_account_activite_next)+TextHelper.lookupPair("","");
        // The combined string goes through Html.fromHtml, so any markup in it is rendered rather
        // than shown as text.
        gradeTitleText.setText(Html.fromHtml(activiteText));

        // Checks run from the highest grade down, and the first match wins. For example, a value
        // matching both the grade-3 and grade-1 checks yields 3. Prepending "" turns a null value
        // into the text "null" instead of throwing.
        String producte=""+ProductManager.getInstance().currentProduct.getValue(TextHelper.lookupPair("",""));
        if (producte.contains(TextHelper.lookupPair("",""))){
            gradeLevel = 3;
        }else if(producte.contains(TextHelper.lookupPair("","")) || producte.contains(TextHelper.lookupPair("",""))){
            gradeLevel = 2;
        }else if(producte.contains(TextHelper.lookupPair("",""))){
            gradeLevel = 1;
        }else if(producte.contains(TextHelper.lookupPair("",""))){
            // In this last branch, having a deposit maps to 0; otherwise it maps to -1, the
            // not-yet-activated state.
            if (GTConfig.instance().mHasDeposit){
                gradeLevel = 0;
            }else{
                gradeLevel = -1;
            }
        }
        gradeConfigs = ConfigCenter.getInstance().getConfigString().split(TextHelper.lookupPair("",""));
        miniGradeText.setText(""+gradeConfigs[0]);
        normalGradeText.setText(""+gradeConfigs[1]);
        vipGradeText.setText(""+gradeConfigs[2]);

        // The adapter gets the real grade here; tier taps later give it a preview grade through
        // setGrade.
        levelAdapter = new GradeAdapter(this, listView,gradeLevel );
        listView.setLayoutManager(new GridLayoutManager(this, 4));
        listView.setAdapter(levelAdapter);

    }

    @Override
    public void initViewData() {
        // Each case highlights the next tier up. -1 shows tier 1 with threshold gradeConfigs[3], 0
        // shows tier 2 with [4], and 1 shows tier 3 with [5]. Grades 2 and 3 show the top tier,
        // reveal the VIP image and hide the deposit hint. Integer.parseInt throws
        // NumberFormatException if the threshold entry is not a whole number.
        switch (gradeLevel) {
            case -1:
                gradeText.setText(MainApplication.getAppString(R.string.menu_level1));
                selectMiniGrade();
                gradeThreshold=Integer.parseInt(gradeConfigs[3]);
                gradeIntoButton.setText(MainApplication.getAppString(R.string.grade_activite_now));
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 0:
                gradeText.setText(MainApplication.getAppString(R.string.grade_mini_zu));
                selectNormalGrade();
                gradeThreshold=Integer.parseInt(gradeConfigs[4]);
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 1:
                gradeText.setText(MainApplication.getAppString(R.string.grade_biaozhun_zu));
                selectVipGrade();
                gradeThreshold=Integer.parseInt(gradeConfigs[5]);
                payDepositText.setVisibility(View.VISIBLE);
                break;
            case 2:
                gradeText.setText(MainApplication.getAppString(R.string.grade_vip_zu));
                vipImage.setVisibility(View.VISIBLE);
                selectVipGrade();
                gradeIntoButton.setText(MainApplication.getAppString(R.string.get_post_account_new));
                payDepositText.setVisibility(View.GONE);
                break;
            case 3:
                gradeText.setText(MainApplication.getAppString(R.string.grade_agt_zu));
                vipImage.setVisibility(View.VISIBLE);
                selectVipGrade();
                gradeIntoButton.setText(MainApplication.getAppString(R.string.get_post_account_new));
                payDepositText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Sizes the placeholder view to the status bar height so the content below starts beneath the
     * bar.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
        int statusBarHeight = ScreenUtils.getInstance().getStatusBarHeight(statusView);
        layoutParams.height = statusBarHeight;
        statusView.setLayoutParams(layoutParams);
    }

    public void showTipDialog() {
        if (gradeTipDialog == null) {
            ConfirmNoteDialog.Builder builder = new ConfirmNoteDialog.Builder();
            builder.content(MainApplication.getAppString(R.string.accountGradeTip));
            builder.button2Text(MainApplication.getAppString(R.string.btn_know));
            // Built on whichever activity AppActivities reports as current. If that is null, no
            // dialog is built and the next call tries again.
            BaseActivity activity = (BaseActivity)  AppActivities.getSingleton().currentActivity();
            if (activity != null) {
                gradeTipDialog = builder.build(activity);
            }
        }
        if (gradeTipDialog != null) {
            gradeTipDialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        onViewClicked(view);
    }

    public final void loadGradeData() {
        // A tap made while a request is pending returns here without showing loading again.
        if (isRequesting) return;
        isRequesting = true;
        showLoading();

        AccountApi.upgradeGrade(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                // A failure while showing the dialog is caught, so the lines after it still clear
                // isRequesting and hide loading.
                try {
                    showTipDialog();
                } catch (Exception e) {
                }
                isRequesting = false;
                hideLoading();
            }

            @Override
            public void onFailure(String code, String message) {
                showToastPopWindow(message);
                isRequesting = false;
                hideLoading();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View view) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickGuard.isFastClick()) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.tv_account_grade_into) {
            // Grades 2 and 3 always open the deposit page with 0.0, whatever requiredDeposit
            // holds.
            if(gradeLevel>=2){
                ActivityManager.showDeposit(mContext,0.0);
                return;
            }
            if (updatePending) {
                showToastPopWindow(MainApplication.getAppString(R.string.position_pend_update_fail));
                return;
            } else {
                // Example: with threshold 500 and balance 320, requiredDeposit is 180 and the
                // deposit page opens with 180. With balance 600 it is -100, not above 0, so the
                // upgrade request is sent instead.
                if (requiredDeposit>0){
                    ActivityManager.showDeposit(mContext,requiredDeposit);
                }else{
                    loadGradeData();
                }
            }
        } else if (viewId == R.id.rl_account_grade_mini) {
            // Tier taps only preview a tier on the cards and in the adapter. gradeLevel and
            // gradeThreshold stay unchanged, so the action button still acts on the user's real
            // grade.
            resetGradeViews();
            selectMiniGrade();
            if (levelAdapter!=null){
                levelAdapter.setGrade(-1);
            }
        } else if (viewId == R.id.rl_account_grade_normal) {
            resetGradeViews();
            selectNormalGrade();
            if (levelAdapter!=null){
                levelAdapter.setGrade(0);
            }
        } else if (viewId == R.id.rl_account_grade_vip) {
            resetGradeViews();
            selectVipGrade();
            if (levelAdapter!=null){
                levelAdapter.setGrade(1);
            }
        }
    }


    @Override
    public void refreshData() {
        // The deposit figures are fetched through this refresh hook rather than in initViewData.
        fetchDepositInfo();
    }

    /**
     * Parses the result's string form as JSON and reads the balance from it as a double. Any parse
     * error or missing key is caught, leaving the previous balance, requiredDeposit and texts in
     * place.
     */
    public final void fetchDepositInfo() {
        AccountApi.queryDeposit(new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                try {
                    Logger2.infoWithTag(logTag,TextHelper.lookupPair("","")+result.toString());
                    JSONObject obj = new JSONObject(result.toString());
                    depositBalance= obj.getDouble(TextHelper.lookupPair("",""));
                    conditionText.setText(MainApplication.getAppString(R.string.net_deposit_amount)+depositBalance+""+MainApplication.getAppString(R.string.activity_exchange_title3));
                    // Grades 2 and 3 skip this block, so their requiredDeposit stays 0 and their
                    // button text stays as initViewData set it.
                    if (gradeLevel<2){
                        requiredDeposit= NumberUtils.subtractDouble(gradeThreshold,depositBalance);
                        // Grade -1 wording speaks of activation, other grades of upgrading. When
                        // the balance already covers the threshold, the negative difference is
                        // shown as "0".
                        if(gradeLevel==-1){
                            if (requiredDeposit>0){
                                payDepositText.setText(MainApplication.getAppString(R.string.deposit_required_for_activation)+requiredDeposit+""+MainApplication.getAppString(R.string.app_tmp_title3));
                                gradeIntoButton.setText(MainApplication.getAppString(R.string.grade_activite_now));
                            }else{
                                payDepositText.setText(MainApplication.getAppString(R.string.deposit_required_for_activation)+"0"+""+MainApplication.getAppString(R.string.app_tmp_title3));
                                gradeIntoButton.setText(MainApplication.getAppString(R.string.grade_activite_now));
                            }
                        }else{
                            // Only in this branch does the button text change with the amount: it
                            // asks for a deposit when requiredDeposit is above 0 and offers a
                            // plain upgrade otherwise.
                            if (requiredDeposit>0){
                                payDepositText.setText(MainApplication.getAppString(R.string.deposit_required_for_upgrade)+requiredDeposit+""+MainApplication.getAppString(R.string.app_tmp_title3));
                                gradeIntoButton.setText(MainApplication.getAppString(R.string.grade_update_now_deposit));
                            }else{
                                payDepositText.setText(MainApplication.getAppString(R.string.deposit_required_for_upgrade)+"0"+""+MainApplication.getAppString(R.string.app_tmp_title3));
                                gradeIntoButton.setText(MainApplication.getAppString(R.string.grade_update_now));
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            // On failure nothing is updated, and requiredDeposit keeps its last value.
            @Override
            public void onFailure(String code, String message) {
            }
        });
    }
}
