/*
 * Shows a single web page fragment. initViewData builds the WebViewFragment and hands it the
 * launching intent's extras, and onBackPressed forwards to that same instance, so it depends on
 * initViewData having run first.
 */
package knife.charity.entry;

import app.web.WebViewFragment;
import base.BaseActivity;
import hyh.ph.bn.R;

/**
 * 网页：页面参数原样交给 {@link WebViewFragment}，返回键先回退网页
 */
public class TinySucceedActivity extends BaseActivity {

    public WebViewFragment webFragment;

    @Override
    public int getLayoutView() {
        return R.layout.activity_web_page;
    }

    @Override
    public void initLayoutView() {
    }

    @Override
    public void initViewData() {
        webFragment = new WebViewFragment();
        webFragment.setArguments(getIntent().getExtras());
        showFragment(webFragment);
    }

    @Override
    public void onBackPressed() {
        webFragment.onBackClicked();
    }
}
