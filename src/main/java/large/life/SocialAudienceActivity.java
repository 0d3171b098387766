/*
 * Hosts a BulletinListFragment under a hidden title bar. The fragment is created in initViewData
 * and asked to retry loading each time the activity resumes after it exists.
 */
package large.life;

import android.view.View;

import base.BaseActivity;
import app.bulletin.BulletinListFragment;
import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

public class SocialAudienceActivity extends BaseActivity {

    public BulletinListFragment bulletinFragment;

    @Override
    public void setActivityParam() {

    }

    @Override
    public void initLayoutView() {
        mTitleBar = (StoneLatter) findViewById(R.id.main_tab_title_bar);
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    public void initViewData() {
        bulletinFragment = new BulletinListFragment();
        showFragment(bulletinFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the retry on any resume that comes before initViewData has created
        // the fragment.
        if (bulletinFragment != null) {
            bulletinFragment.onRetry();
        }
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_bulletin_list;
    }
}
