package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.core.MainApplication;
import channel.sure.retire.although.StatusExpansionActivity;
import model.Order;

// The web page fragment shown in a screen whose own title bar is up.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WebViewFragmentTest {

    private static WebViewFragment open(StatusExpansionActivity host) {
        Order page = new Order();
        page.putBoolean("", true); // the page's keys are hidden (""): this one value asks for the title bar
        Bundle args = new Bundle();
        args.putParcelable("", page);
        WebViewFragment web = new WebViewFragment();
        web.setArguments(args);
        host.mCurrentTag = "web";
        host.showFragment(web);
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    @Test
    public void withItsTitleBarUnderTheScreensTitleBar() {
        MainApplication.getApp().startFlag = false; // as the welcome screen leaves it
        StatusExpansionActivity host = Robolectric.buildActivity(StatusExpansionActivity.class).setup().get();
        assertEquals(View.VISIBLE, host.mTitleBar.getVisibility());
        WebViewFragment web = open(host);
        assertTrue(web.useTitleBar);
        assertTrue(web.isVisible());
        float offset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -50, host.getResources().getDisplayMetrics());
        assertEquals(offset, web.progressBar.getTranslationY(), 0.01f);
    }

    @Test
    public void aSecurePageLoadsNoPlainHttpPartsAndAnotherSiteGetsNoUserInfo() {
        MainApplication.getApp().startFlag = false;
        WebViewFragment web = open(Robolectric.buildActivity(StatusExpansionActivity.class).setup().get());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.webView.getSettings().getMixedContentMode());

        web.loadingUrl = "https://app.example/h5/page"; // the page the fragment opened
        web.currentPageUrl = "https://app.example/h5/next"; // a page of its own site: the bridge answers
        assertNotEquals("", web.new JsBridge(web).getUserInfo());
        web.currentPageUrl = "https://other.example/"; // a link took the web view to another site
        assertEquals("", web.new JsBridge(web).getUserInfo());
    }
}
