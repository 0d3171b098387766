/*
 * Hosts the deposit screen as one activity that swaps between a deposit fragment and a detail
 * fragment through the base class's fragment manager, recording the shown fragment's tag in
 * mCurrentTag. The wallet type comes from the launching intent in setActivityParam and reaches the
 * deposit fragment only when that fragment is first created. The back key either shows the deposit
 * page again or goes through exitDepositPage. That method asks for confirmation in a
 * non-cancelable dialog only while no deposit has been made and the deposit fragment is current;
 * otherwise it finishes the activity.
 */
package large.concentrate.recognize.ban;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.base.common.GTConfig;

import base.BaseActivity;
import app.core.MainApplication;
import deposit.DepositFragment;
import app.task2.DetailFragment;
import dialog.ActionDialog;
import app.deposit3.DepositRecommendFragment;
import strings.StringTable;

import hyh.ph.bn.R;

import knife.card.bone.all.ArgumentShut;

/**
 * 充值界面
 */
public class ThousandLeaveActivity extends BaseActivity{

    public DepositFragment depositFragment = null;
    public DetailFragment detailFragment = null;
    public DepositRecommendFragment pageFragment = null;
    /**
     * Starts as NONE, but setActivityParam overwrites it whenever an intent is present.
     */
    public ArgumentShut.WalletType walletType = ArgumentShut.WalletType.NONE;
    public ActionDialog exitDialog;

    @Override
    public void setActivityParam() {
        if (getIntent() != null) {
            // getSerializableExtra returns null when the extra is absent, so walletType becomes
            // null rather than keeping NONE in that case.
            walletType = (ArgumentShut.WalletType) getIntent().getSerializableExtra(StringTable.lookupPair("", ""));
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_deposit;
    }

    @Override
    public void initLayoutView() {

    }



    @Override
    public void initViewData() {
        showDepositPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    /**
     * 展示信息内容
     */
    public void showDetailPage(String url){
        // An existing fragment with this tag is reused, so url is used only when a new
        // DetailFragment is created; a reused fragment keeps the url it was first given.
        mCurrentTag = StringTable.lookupPair("", "");
        detailFragment = (DetailFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        if(detailFragment == null)detailFragment = DetailFragment.newInstance(url);
        showFragment(detailFragment);
    }

    /**
     * 展示充值首页
     */
    public void showDepositPage(){
        mCurrentTag = StringTable.lookupPair("", "");
        depositFragment = (DepositFragment) mFragmentManager.findFragmentByTag(mCurrentTag);
        // walletType is passed only on first creation; a fragment found by tag keeps the wallet
        // type it was built with.
        if(depositFragment == null) depositFragment  = DepositFragment.newInstance(walletType);
        showFragment(depositFragment);
    }


    /**
     * 是否离开充值页面
     */
    public void exitDepositPage(){
        // Example: with mHasDeposit false and the deposit fragment showing, the dialog appears;
        // with a deposit made, or the detail fragment showing, the activity finishes at once.
        if(!GTConfig.instance().mHasDeposit && mCurrentFragment == depositFragment){
            // The dialog is built lazily and then reused while the field is non-null; both
            // handlers reset the field, so the next exit attempt builds a fresh dialog.
            if(exitDialog == null){
                String title = MainApplication.getAppString(R.string.deposit_index_retrun_title);
                String button1 = MainApplication.getAppString(R.string.deposit_index_retrun_btn_1) ;
                String button2 = MainApplication.getAppString(R.string.deposit_index_retrun_btn_2);
                exitDialog = new ActionDialog(this,title,button1,button2);
                // With back and outside touches disabled, the user can close the dialog only
                // through one of its two buttons.
                exitDialog.setCancelable(false);
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.setOnButtonClickListener(choice -> handleExitChoice(choice));
            }
            if(exitDialog != null)exitDialog.show();
            exitDialog.setOnDismissListener(d ->cancelExitDialog(d));
        }else {
            super.finish();
        }
    }

    /**
     * The positive button only closes the dialog and keeps the user on the page; the negative
     * button finishes the activity. Either choice dismisses the dialog and clears the field.
     */
    private void handleExitChoice(int choice) {
        if(choice == R.id.action_btn_pos){
        }else if(choice == R.id.action_btn_neg){
            super.finish();
        }
        exitDialog.dismiss();
        exitDialog = null;
    }

    private void cancelExitDialog(DialogInterface dialogInterface) {
        // When handleExitChoice has already cleared the field, this check turns the dismiss
        // callback into a no-op.
        if(exitDialog != null){
            exitDialog.cancel();
            exitDialog = null;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns result 213 closes this screen.
        if(resultCode == 213){
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mCurrentTag.equals(StringTable.lookupPair("", ""))){
                showDepositPage();
            }else {
                exitDepositPage();
            }
            // The back key is always consumed, so the default back handling never runs here.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


}
