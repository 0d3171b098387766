/*
 * Runs the base permission request and then calls fillPresetData right away, a hook that does
 * nothing unless a subclass overrides it.
 */
package page;

import com.libs.base.PermissionUtil;

import base.BaseActivity;

/**
 * 页面基类 {@link BaseActivity}，界面与数据初始化后再填入传入的初始数据。
 */
public abstract class AppBaseActivity extends BaseActivity {

    @Override
    public void requestPermission(PermissionUtil.PermissionCallback callback) {
        super.requestPermission(callback);
        fillPresetData();
    }

    public void fillPresetData() {
    }
}
