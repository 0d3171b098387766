/*
 * Shows an app description taken from the application's system setting config, either in a WebView
 * or as plain text. setActivityParam reads a title and a left resource from the intent, and
 * initLayoutView applies them to mTitleBar. A description starting with one marker is loaded as a
 * URL. One containing another marker has that marker removed and is appended to the selected home
 * URL from RemoteConfigManager. Anything else is shown as text in the scroll view.
 */
package love.sufficient.suffer;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity;

import hyh.ph.bn.R;

import app.core.MainApplication;

import account.RemoteConfigManager;

import app.util4.TextHelper;

/*
 * 关于页面
 */
public class LostFreezeActivity extends BaseActivity {
	public TextView descView;
	public WebView webView;
	public View scrollView;
	public String title;
	public String leftResource;

	@Override
	public void setActivityParam() {
		// Title and left resource must be read before initLayoutView, which passes them to the
		// title bar.
		if (getIntent() != null) {
			leftResource = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
			title = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
		}
	}

	@Override
	public int getLayoutView() {
		return R.layout.activity_app_des;
	}

	@Override
	public void initLayoutView() {
		descView = (TextView) findViewById(R.id.qpp_des_view);
		webView = (WebView) findViewById(R.id.app_des_webview);
		scrollView = findViewById(R.id.app_des_scrollview);
		WebSettings settings = webView.getSettings();
		// JavaScript is enabled for whichever page the WebView loads below.
		settings.setJavaScriptEnabled(true);
		mTitleBar.setAppTitle(title);
		mTitleBar.setLeftResource(leftResource);
		if (MainApplication.getApp().mSystemSettingConfig != null) {
			String desc = MainApplication.getApp().mSystemSettingConfig.getAppRecommend();
			if (desc != null && desc.startsWith(TextHelper.lookupPair("", ""))) {
				webView.loadUrl(desc);
				webView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			} else if (desc != null && desc.contains(TextHelper.lookupPair("", ""))) {
				// Builds the address from the selected home URL, then a separator, then the
				// description with every occurrence of the marker removed.
				String values = RemoteConfigManager.getInstance().getSelectedHomeUrl() + TextHelper.lookupPair("", "") + desc.replace(TextHelper.lookupPair("", ""), "");
				webView.loadUrl(values);
				webView.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
			} else {
				// This branch also handles a null description, which leaves the text view empty.
				webView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				descView.setText(desc);
			}
		} else {
			// Without a config the text is cleared, and both views keep the visibility set by the
			// layout.
			descView.setText("");
		}
	}

	@Override
	public void initViewData() {
	}
}
