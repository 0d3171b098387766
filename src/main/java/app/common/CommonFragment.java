package app.common;

import base.BaseFragment;

/**
 * 页面基类 {@link BaseFragment} 的另一个名字
 */
public abstract class CommonFragment extends BaseFragment {
}
