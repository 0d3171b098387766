/*
 * Subclasses supply refreshData, which runs after every super.onResume.
 */
package page;

import base.BaseActivity;

/**
 * 每次回到页面时刷新数据的页面
 */
public abstract class BasePageActivity extends BaseActivity {

    public abstract void refreshData();

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
}
