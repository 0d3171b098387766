/*
 * Abstract base activity that makes a new AccountApi on each creation and then hands control to
 * the subclass hook.
 */
package host;

import android.os.Bundle;

import app.account2.AccountApi;
import base.BaseActivity;

/**
 * 由多个 Fragment 组成的页面：界面建好后把上传接口交给各 Fragment
 */
public abstract class FragmentHostActivity extends BaseActivity {

    public AccountApi uploader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploader = new AccountApi(this);
        // Runs after uploader is assigned, so subclasses can pass it to their fragments right
        // away.
        bindFragments();
    }

    public abstract void bindFragments();
}
