/*
 * Shows an about page with a title, the app icon and an about text taken from the application's
 * system settings. initLayoutView binds the views and turns on JavaScript in the WebView.
 * initViewData then uses a ConfigCenter flag to pick one of two settings strings. It shows that
 * string either as a page loaded in the WebView or as plain text in the ScrollView, and hides the
 * other view. initViewData uses the fields that initLayoutView binds, so it must run after it.
 */
package card.significantly.split.sure;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.common.BuildConfig_;

import despite.tale.throughout.grade.StoneLatter;

import account.ConfigCenter;
import account.RemoteConfigManager;

import app.core.MainApplication;
import app.util4.TextHelper;

import base.BaseActivity;

import hyh.ph.bn.R;

public class MurderEasilyActivity extends BaseActivity {
    public StoneLatter titleBar;
    public ImageView appLogo;
    public TextView aboutTitle;
    public TextView aboutText;
    public WebView aboutWeb;
    public ScrollView aboutScroll;

    @Override
    public void initLayoutView() {
        this.titleBar = (StoneLatter) findViewById(R.id.common_title_bar);
        this.appLogo = (ImageView) findViewById(R.id.iv_app_logo);
        this.aboutTitle = (TextView) findViewById(R.id.about_title_1);
        this.aboutText = (TextView) findViewById(R.id.about_text_1);
        this.aboutWeb = (WebView) findViewById(R.id.about_wv);
        // JavaScript is enabled here, before initViewData can call loadUrl on this view.
        this.aboutWeb.getSettings().setJavaScriptEnabled(true);
        this.aboutScroll = (ScrollView) findViewById(R.id.about_sv);
        this.titleBar.setAppTitle(R.string.about_our);
    }

    @Override
    public void initViewData() {
        // The title is the string from TextHelper.lookupPair followed by the app name from
        // BuildConfig_.
        this.aboutTitle.setText(TextHelper.lookupPair("", "") + BuildConfig_.APPNAME);
        // The flag picks the settings value, getAboutWe or getAboutWeInfo; the two branches
        // otherwise run the same steps.
        if (ConfigCenter.getInstance().isConfigFlag3()) {
            String string2 = MainApplication.getApp().mSystemSettingConfig.getAboutWe();
            // A non-null value that contains the looked-up marker is turned into a URL: selected
            // home URL, then a second looked-up string, then the value with the marker removed. A
            // null value, or one without the marker, goes to the text branch.
            if (string2 != null && string2.contains(TextHelper.lookupPair("", ""))) {
                string2 = RemoteConfigManager.getInstance().getSelectedHomeUrl() + TextHelper.lookupPair("", "") + string2.replace(TextHelper.lookupPair("", ""), "");
                // Exactly one of the WebView and the ScrollView is left visible in each branch.
                this.aboutWeb.setVisibility(View.VISIBLE);
                this.aboutScroll.setVisibility(View.GONE);
                this.aboutWeb.loadUrl(string2);
            } else {
                this.aboutWeb.setVisibility(View.GONE);
                this.aboutScroll.setVisibility(View.VISIBLE);
                this.aboutText.setText(MainApplication.getApp().mSystemSettingConfig.getAboutWe());
            }
        } else {
            String string2 = MainApplication.getApp().mSystemSettingConfig.getAboutWeInfo();
            if (string2 != null && string2.contains(TextHelper.lookupPair("", ""))) {
                string2 = RemoteConfigManager.getInstance().getSelectedHomeUrl() + TextHelper.lookupPair("", "") + string2.replace(TextHelper.lookupPair("", ""), "");
                this.aboutWeb.setVisibility(View.VISIBLE);
                this.aboutScroll.setVisibility(View.GONE);
                this.aboutWeb.loadUrl(string2);
            } else {
                this.aboutWeb.setVisibility(View.GONE);
                this.aboutScroll.setVisibility(View.VISIBLE);
                this.aboutText.setText(MainApplication.getApp().mSystemSettingConfig.getAboutWeInfo());
            }
        }
        // The logo is set after either branch, so it does not depend on the flag.
        this.appLogo.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAppIconResId());
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_about_our;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
