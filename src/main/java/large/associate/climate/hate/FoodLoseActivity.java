/*
 * Displays one of two agreement texts taken from the app's system setting config. agreementType 1
 * selects the privacy agreement, and any other value selects the service agreement. initLayoutView
 * uses the title, left icon and type that setActivityParam reads from the Intent. Each agreement
 * value is loaded into the WebView as-is, rebuilt on the selected home URL and then loaded, or
 * shown as plain text. The WebView and the scroll view are toggled so that only one of them is
 * visible.
 */
package large.associate.climate.hate;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import base.BaseActivity;
import account.RemoteConfigManager;
import app.core.MainApplication;
import app.util4.TextHelper;

import hyh.ph.bn.R;

/**
 * 描述:用户协议
 */

public class FoodLoseActivity extends BaseActivity {
    public String leftIcon;
    public String title;
    public TextView descView;
    /**
     * Starts at 1 and stays 1 when the Intent lacks the extra, because that is the getIntExtra
     * default.
     */
    public int agreementType = 1;
    public WebView webView;
    public View scrollView;

    @Override
    public void initLayoutView() {
        descView = findViewById(R.id.qpp_des_view);
        webView = findViewById(R.id.app_des_webview);
        scrollView = findViewById(R.id.app_des_scrollview);
        // JavaScript is enabled before any loadUrl call below, so loaded pages run with it on.
        webView.getSettings().setJavaScriptEnabled(true);
        mTitleBar.setAppTitle(title);
        mTitleBar.setLeftResource(leftIcon);
        if (MainApplication.getApp().mSystemSettingConfig != null) {
            if (agreementType == 1) {
                String privacyAgreement = MainApplication.getApp().mSystemSettingConfig.getPrivacyAgreement();
                // First case: a value starting with the looked-up prefix is loaded directly.
                if(privacyAgreement != null && privacyAgreement.startsWith(TextHelper.lookupPair("", "")))
                {
                    webView.loadUrl(privacyAgreement);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                else if(privacyAgreement != null && privacyAgreement.contains(TextHelper.lookupPair("", ""))) {
                    privacyAgreement = RemoteConfigManager.getInstance().getSelectedHomeUrl() + TextHelper.lookupPair("", "") +privacyAgreement.replace(TextHelper.lookupPair("", ""),"");
                    webView.loadUrl(privacyAgreement);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                else
                {
                    // Reached when the value is null or matches neither case. The getter is called
                    // again here instead of reusing the local variable.
                    descView.setText(MainApplication.getApp().mSystemSettingConfig.getPrivacyAgreement());
                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            } else {
                // Same three-way choice as the privacy branch, applied to the service agreement
                // value.
                String serveAgreement = MainApplication.getApp().mSystemSettingConfig.getServeAgreement();
                if(serveAgreement != null && serveAgreement.startsWith(TextHelper.lookupPair("", ""))) {
                    webView.loadUrl(serveAgreement);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                else if(serveAgreement != null && serveAgreement.contains(TextHelper.lookupPair("", ""))) {
                    serveAgreement = RemoteConfigManager.getInstance().getSelectedHomeUrl() + TextHelper.lookupPair("", "") + serveAgreement.replace(TextHelper.lookupPair("", ""),"");
                    webView.loadUrl(serveAgreement);
                    webView.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }
                else
                {
                    descView.setText(MainApplication.getApp().mSystemSettingConfig.getServeAgreement());

                    webView.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // With no config loaded, both types only set descView to "", and the WebView and
            // scroll view keep their layout visibility.
            if (agreementType == 1) {
                descView.setText("");
            } else {
                descView.setText("");
            }

        }
    }

    @Override
    public void setActivityParam() {
        // With no Intent, the title and icon stay null and agreementType keeps its default.
        if (getIntent() != null) {
            leftIcon = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
            title = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
            agreementType = getIntent().getIntExtra(TextHelper.lookupPair("", ""), 1);
        }
    }

    /**
     * Nothing happens here; all content is set in initLayoutView.
     */
    @Override
    public void initViewData() {

    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_app_des;
    }
}
