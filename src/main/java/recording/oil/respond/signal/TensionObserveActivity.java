/*
 * Page with only a title bar: the title comes from an Intent extra, and the left button closes the
 * page.
 */
package recording.oil.respond.signal;

import app.util4.TextHelper;
import base.BaseActivity;
import hyh.ph.bn.R;
import listener.DialogClickListener;

/**
 * 修改密码页：页面内容不在工程里，只有可返回的标题栏，标题由打开者给出
 */
public class TensionObserveActivity extends BaseActivity {

    @Override
    public int getLayoutView() {
        return R.layout.activity_fragment_page;
    }

    @Override
    public void initLayoutView() {
        // A missing extra passes null as the title.
        mTitleBar.setAppTitle(getIntent().getStringExtra(TextHelper.lookupPair("", "")));
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                if (buttonId == R.id.title_left_btn) {
                    finish();
                }
            }
        });
    }

    /**
     * Nothing to load; the page has no content of its own.
     */
    @Override
    public void initViewData() {
    }
}
