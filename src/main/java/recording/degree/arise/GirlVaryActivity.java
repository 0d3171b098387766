/*
 * Switches one screen between two fragments declared in its layout. initLayoutView looks them up
 * and wires the first fragment's next callback to show the second and hand it a list of
 * ShoulderShade items. It wires the second's finish callback to close the screen, then marks the
 * first as current. mCurrentFragment records which fragment is showing. The back key and the
 * title's left button step from the second back to the first, and close the screen from the first.
 */
package recording.degree.arise;

import android.view.KeyEvent;

import account.LoginListener;

import card.find.direction.ready.StandIf;

import channel.aware.restore.forest.SocalledDemocracy;

import depth.translate.lift.employer.ShoulderShade;

import hyh.ph.bn.R;

import java.util.ArrayList;

import listener.DialogClickListener;

import host.FragmentHostActivity;

import base.BaseFragment;

/**
 * KYC user info card screen, shown in two fragment steps.
 */
public class GirlVaryActivity extends FragmentHostActivity{

    public SocalledDemocracy firstCardFragment;
    public StandIf secondCardFragment;

    @Override
    public int getLayoutView() {
        return R.layout.activity_kyc_userinfo_card;
    }

    @Override
    public void initLayoutView() {
        mTitleBar.setDividerView(false);
        initFragments();

        // Acts only while the first fragment is current, so a repeated callback after the switch
        // does nothing; the second fragment is shown and refreshed before it receives the list.
        firstCardFragment.setOnNextListener(new LoginListener<ArrayList<ShoulderShade>>() {
            @Override
            public void onCallback(ArrayList<ShoulderShade> data) {
                GirlVaryActivity activity = GirlVaryActivity.this;
                if (activity.mCurrentFragment == activity.firstCardFragment){
                    openSecondCard(activity);
                    GirlVaryActivity.this.secondCardFragment.setCards(data);
                }
            }
        });

        secondCardFragment.setOnFinishListener(new LoginListener() {
            @Override
            public void onCallback(Object data) {
                finish();
            }
        });

        // Because the first fragment is marked current before showFirstCard runs, that call runs
        // no transaction and no updateSubmitState; it only sets the title and the button handler.
        mCurrentFragment = firstCardFragment;
        showFirstCard();
    }

    @Override
    public void initViewData() {

    }

    /**
     * Each lookup runs only while its field is null, so calling this from both initLayoutView and
     * bindFragments keeps the references found first.
     */
    public void initFragments() {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        if (firstCardFragment == null) {
            firstCardFragment = (SocalledDemocracy) mFragmentManager.findFragmentById(R.id.userCardFragment1);
        }
        if (secondCardFragment == null) {
            secondCardFragment = (StandIf) mFragmentManager.findFragmentById(R.id.userCardFragment2);
        }
    }

    @Override
    public void bindFragments() {
        initFragments();
        firstCardFragment.setUploader(uploader);
        secondCardFragment.setUploader(uploader);
    }

    @Override
    public void showFragment(BaseFragment ft) {
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // commitAllowingStateLoss commits even after state is saved, and the change can then be
        // lost if the activity is restored; mCurrentFragment is updated after the commit call.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.hide(mCurrentFragment);
        mFragmentTransaction.show(ft);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = ft;
    }

    public static void openSecondCard(GirlVaryActivity activity) {
        activity.showSecondCard();
    }

    public static void openFirstCard(GirlVaryActivity activity) {
        activity.showFirstCard();
    }
    public final void showFirstCard(){
        if (!(mCurrentFragment instanceof SocalledDemocracy)) {
            showFragment(firstCardFragment);
            firstCardFragment.updateSubmitState();
        }
        mTitleBar.setAppTitle(R.string.kyc_userinfo_card_title);
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {
                    GirlVaryActivity.this.finish();
                }
            }
        });
    }
    /**
     * The title stays as showFirstCard set it; only the left button changes, now returning to the
     * first card instead of closing.
     */
    public final void showSecondCard(){
        showFragment(secondCardFragment);
        secondCardFragment.refreshState();
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int id) {
                if (id == R.id.title_left_btn) {
                    openFirstCard(GirlVaryActivity.this);
                }
            }
        });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: from the second fragment it returns to the first, and from any other
        // state it closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCurrentFragment != null && mCurrentFragment instanceof StandIf) {
                showFirstCard();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
