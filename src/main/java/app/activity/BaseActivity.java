/*
 * Base activity that creates a status-bar helper in onCreate, sets it up, and releases it again in
 * onPostCreate. The helper's command object closes the panel and turns on edge tracking on each
 * resume. View lookups fall back to the helper when the activity's own lookup finds nothing.
 * getCommand and onPostCreate both rely on delegate having been assigned in onCreate.
 */
package app.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import helper.ActivityUtils;
import app.ui.statusbar.StatusBarHelper;
import understanding.cloud.accept.variable.ManufacturerCommand;

public abstract class BaseActivity extends FragmentActivity {
    //代理
    public StatusBarHelper delegate;


    public void closePanel() {
        ActivityUtils.initActivity(this);
        getCommand().close();
    }

    @SuppressWarnings("TypeParameterUnusedInFormals")
    @Override
    public <T extends View> T findViewById(@IdRes int id) {
        T view = super.findViewById(id);
        // The helper is asked only after the activity's own lookup returns null, so views in the
        // activity layout take precedence.
        if (view == null && delegate != null) {
            return (T) delegate.findViewById(id);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化代理
        delegate = StatusBarHelper.create(this);
        delegate.setupStatusBar();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        //onResume时设置边缘滑动
        getCommand().setEdgeTrackingEnabled(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public ManufacturerCommand getCommand() {
        return delegate.getStatusBarHelper();
    }
}
