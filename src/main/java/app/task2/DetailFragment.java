/*
 * Fragment whose whole view is a WebView loading the address passed to newInstance.
 */
package app.task2;

import android.os.Bundle;
import android.webkit.WebView;

import base.BaseFragment;

/**
 * 充值页里展示说明内容的网页。
 */
public class DetailFragment extends BaseFragment {

    public static final String KEY_URL = "url";

    public static DetailFragment newInstance(String url) {
        DetailFragment fragment = new DetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        // Called from BaseFragment.onCreateView, where getLayoutId() is 0 and rootView is still
        // null, so this WebView becomes the returned view. The fragment needs arguments from
        // newInstance, otherwise getArguments() is null.
        WebView webView = new WebView(context);
        webView.loadUrl(getArguments().getString(KEY_URL));
        rootView = webView;
    }
}
