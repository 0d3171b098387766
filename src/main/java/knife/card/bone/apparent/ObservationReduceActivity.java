/*
 * Shows an article page in a WebView, building its URL from a PageLoader base URL, a value taken
 * from the Order passed in the intent, and an extra intent string. Each load schedules a 20-second
 * timer task that posts message 1 to the main-thread handler, and a matching page finish, full
 * progress or an error cancels it. On a timeout or a main-frame error, the page is loaded again
 * when networkHelper.hasMore() is true; otherwise an error layout shows the failing URL, and
 * tapping it resets the loader and retries. Two JavaScript bridges let the page route to app pages
 * or open an image gallery, and the title bar offers sharing and a collection toggle whose change
 * is posted on the event bus in onDestroy.
 */
package knife.card.bone.apparent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import account.ConfigCenter;
import account.PageLoader;

import base.BaseActivity;

import app.bus.EventBus;

import channel.aware.agree.MessageBankActivity;
import channel.hit.enter.ShineMinor;

import click.ClickGuard;

import app.core.MainApplication;

import depth.translate.lift.daily.SeedFreeze;

import app.config4.BuildFlags;

import format.MoneyFormatter;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.jsbridge.JsBridgeHandler;

import listener.DialogClickListener;

import app.log2.Logger2;

import model.Order;

import recording.transportation.biological.blow.BuildThreaten;

import app.share.ShareCopyDialog;

import app.util4.TextHelper;

import trade.TradeService;

public class ObservationReduceActivity extends BaseActivity {

    /**
     * Tag passed to the tagged Logger2 calls in this class.
     */
    public static String logTag = TextHelper.lookupPair("", "");

    public Activity hostActivity = this;
    public WebView webView;

    public ShineMinor progressBar;

    public BuildThreaten countDownLayout;
    public SeedFreeze errorLayout;
    /**
     * Parcelable from the intent; one of its values becomes part of the page URL in loadPageUrl,
     * and it is serialized to JSON when the page is collected.
     */
    public Order articleData;

    public String title;
    public String extraData = "";
    /**
     * Key for the collection entry and for the event-bus post in onDestroy; the collection button
     * does nothing while this is empty.
     */
    public String articleId = "";
    /**
     * Full URL of the latest main load; onPageFinished and onProgressChanged compare against it so
     * that events for other URLs do not cancel the timeout.
     */
    public String currentUrl = "";

    /**
     * Set whenever the collection toggle runs, so onDestroy knows to announce articleId.
     */
    public boolean favoriteChanged = false; // 更新收藏信息

    // Set when a failed load is retried; the next matching page-finish is then skipped
    public boolean reloadPending = false;

    public JsBridgeHandler urlRouter;

    // Image URLs reported by the page through the js bridge
    public ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Supplies the base URL; save() runs after a successful finish, reset() before a manual retry,
     * and hasMore() decides between retrying and showing the error layout.
     */
    public PageLoader networkHelper;

    // Timer and handler
    public Timer timer = new Timer();
    public TimerTask timeoutTask;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 1 is the only message sent, from the task built in scheduleTimeout.
                if (msg.what == 1) {
                    // Page load timed out
                    if (networkHelper.hasMore()) {
                        // Setting reloadPending before reloading makes onPageFinished skip the
                        // next finish that matches currentUrl, and the WebView stays hidden until
                        // a later finish shows it.
                        reloadPending = true;
                        cancelTimeoutTask();
                        webView.setVisibility(View.GONE);
                        reloadPage(ObservationReduceActivity.this);
                    } else {
                        // The toast is shown only while the activity is resumed; the error layout
                        // is shown either way.
                        if (isResumed) {
                            showToastPopWindow(ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")));
                        }
                        cancelTimeoutTask();
                        webView.setVisibility(View.GONE);
                        // The URL is passed through MoneyFormatter before being logged and shown
                        // on the error layout.
                        String url = MoneyFormatter.format(currentUrl);
                        Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + url);
                        errorLayout.setTextValue(MainApplication.getAppString(R.string.no_network_error3) + TextHelper.lookupPair("", "") + url);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any exception thrown while handling the timeout is logged instead of propagating
                // out of the main-thread handler.
                Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
            }
        }
    };
    /**
     * Loads a fixed URL into the same WebView; reached two seconds after each successful finish
     * and from shouldOverrideUrlLoading for URLs with either of two markers.
     */
    public final void loadFallbackUrl () {
        Logger2.error (TextHelper.lookupPair("", ""));
        if (webView != null) {
            webView.loadUrl(TextHelper.lookupPair("", ""));
        }
    }

    public class ObservationWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger2.error (TextHelper.lookupPair("", "") + url);
            // Finishes for any URL other than currentUrl are ignored, so they neither cancel the
            // timeout nor reveal the page.
            if (!url.equals(currentUrl)) return;
            cancelTimeoutTask();
            // While the error layout is visible, a finish is not treated as success and the page
            // stays hidden.
            if (errorLayout.getVisibility() != View.VISIBLE) {

                if (reloadPending) {
                    reloadPending = false; // ignore the next finish
                    return;
                }

                if (networkHelper != null) {
                    // Called only for a matching finish that was not skipped by reloadPending.
                    networkHelper.save();
                }
                webView.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);

                if (null != progressBar)
                    progressBar.finishProgress ();

                // The Handler is created on the main thread, so the fallback load runs there 2000
                // ms after the page is revealed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadFallback(ObservationReduceActivity.this);
                    }
                }, 2000L);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Logger2.error (TextHelper.lookupPair("", "") + request.isForMainFrame() + TextHelper.lookupPair("", "") + request.getUrl());
            // Only main-frame failures retry or show the error layout; failing subresources only
            // clear reloadPending.
            if (request.isForMainFrame()) {
                if (networkHelper.hasMore()) {
                    reloadPending = true;
                    cancelTimeoutTask();
                    webView.setVisibility(View.GONE);
                    reloadPage(ObservationReduceActivity.this);
                } else {
                    reloadPending = false;
                    String failUrl = MoneyFormatter.format(request.getUrl().toString());
                    Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + failUrl);
                    // WebResourceError.getErrorCode is available from API 23, so older devices
                    // show only the message and the URL.
                    if (Build.VERSION.SDK_INT >= 23)
                        errorLayout.setTextValue (MainApplication.getAppString(R.string.no_network_error3) + TextHelper.lookupPair("", "") + error.getErrorCode() + TextHelper.lookupPair("", "") + failUrl);
                    else
                        errorLayout.setTextValue (MainApplication.getAppString(R.string.no_network_error3) + "\n" + failUrl);
                    // Progress is forced to 100 before finishing the bar so it ends full.
                    errorLayout.setVisibility(View.VISIBLE);                    progressBar.setWebProgress(100);
                    webView.setVisibility(View.GONE);

                    if (null != progressBar)
                        progressBar.finishProgress ();
                    super.onReceivedError(view, request, error);
                }
            }
            else {
                reloadPending = false;
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger2.error (TextHelper.lookupPair("", "") + url);
            if (urlRouter.isActivityGone(ObservationReduceActivity.this, url)) {
                return true;
            }
            if (url.contains(TextHelper.lookupPair("", "")) || url.contains(TextHelper.lookupPair("", ""))) {
                loadFallback(ObservationReduceActivity.this);
                return true;
            }
            webView.loadUrl(url);
            return true;
        }
    }

    /**
     * Forwards every progress step to the progress bar through updateProgress, and progress of 100
     * on currentUrl also cancels the timeout.
     */
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logger2.infoWithTag (logTag, TextHelper.lookupPair("", "") + newProgress + TextHelper.lookupPair("", "") + currentUrl + TextHelper.lookupPair("", "") + view.getUrl());
            if (newProgress >= 100)
            {
                if (view.getUrl().equals(currentUrl))
                    cancelTimeoutTask();
            }
            updateProgress (ObservationReduceActivity.this, newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void initLayoutView() {
        webView = (WebView)findViewById (R.id.webview);
        progressBar = (ShineMinor)findViewById(R.id.webProgressbar);
        errorLayout = (SeedFreeze)findViewById(R.id.error_layout);
        countDownLayout = (BuildThreaten)findViewById(R.id.count_down_layout);
        errorLayout.setClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                errorClick (view);
            }
        });

        title = getIntent ().getStringExtra(TextHelper.lookupPair("", ""));
        articleData = (Order) getIntent ().getParcelableExtra(TextHelper.lookupPair("", ""));
        extraData = getIntent ().getStringExtra(TextHelper.lookupPair("", ""));
        mTitleBar.setAppTitle(title);
        // The share icon is added only when that config switch is on.
        if (ConfigCenter.getInstance().isSwitch7Enabled())
            mTitleBar.setRightResource(R.mipmap.a_icon_menu_share, 0);
        progressBar.startProgress();
        progressBar.setProgress(10);
        networkHelper = new PageLoader(TextHelper.lookupPair("", ""));

        // The right button shares currentUrl, the second right button toggles the collection
        // entry, and any other button finishes the activity.
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onBtnClick(int viewId) {
                if (viewId == R.id.title_right_btn)
                    new ShareCopyDialog(ObservationReduceActivity.this, currentUrl).show();
                else if (viewId == R.id.title_right_btn2) { // Save and cancel collection
                    if (!TextUtils.isEmpty(articleId)) {
                        favoriteChanged = true;
                        if (TradeService.getInstance().isCollected(articleId)) {
                            TradeService.getInstance().removeCollection(articleId);
                            mTitleBar.setRightResource2(R.mipmap.kg_collection_normal, 0);
                            showToastPopWindow(MainApplication.getAppString(R.string.collection_cancle));
                        } else { // add collection
                            // Before saving, the title and the current time in milliseconds are
                            // written into the Order, whose JSON is stored under articleId.
                            articleData.putValue(TextHelper.lookupPair("", ""), title);
                            articleData.putValue(TextHelper.lookupPair("", ""), String.valueOf(System.currentTimeMillis()));
                            TradeService.getInstance().addCollection(articleId, articleData.toJson());
                            mTitleBar.setRightResource2(R.mipmap.kg_collection_pressed, 0);
                            showToastPopWindow(MainApplication.getAppString(R.string.collection_success));
                        }
                    }
                } else
                    finish();
            }
        });
    }

    /**
     * Click the re-request button
     */
    public void errorClick(final View view) {
        // Rapid repeat taps are dropped; reset() restarts the loader before loadPageUrl, which
        // schedules the timeout again, and because scheduleTimeout cancels the previous task only
        // one timeout stays pending.
        if (ClickGuard.isFastClick()) return;
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        if (webView != null) {
            networkHelper.reset();
            scheduleTimeout();
            loadPageUrl();
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initViewData() {
        urlRouter = new JsBridgeHandler();
        webView.setVisibility(View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay (true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setDefaultTextEncodingName(TextHelper.lookupPair("", ""));
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        webView.addJavascriptInterface(new JsPageBridge(), TextHelper.lookupPair("", ""));
        webView.setWebViewClient(new ObservationWebViewClient());
        webView.addJavascriptInterface(new ImageBridge(this), TextHelper.lookupPair("", ""));
        webView.setWebChromeClient(new ProgressChromeClient());

        if (!BuildFlags.isLogDisabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        loadPageUrl();
    }

    public class JsPageBridge {
        @JavascriptInterface
        public void toAppPage(String url) {
            JsBridgeHandler urlRouter = new JsBridgeHandler();
            urlRouter.handleCommand(ObservationReduceActivity.this, "", null, webView, url);
        }
    }

    public class ImageBridge { // called from the page's javascript
        public Context appContext;

        public ImageBridge(Context homeContext) {
            appContext = homeContext;
        }

        @JavascriptInterface
        public void openImage(String cImg) {
            ArrayList<String> maybeOpen = getImageUrls(ObservationReduceActivity.this);
            int idx = 0;
            // find the index of the clicked image in the full image list
            for (String imageUrl : maybeOpen) {
                if (imageUrl.equals(cImg)) {
                    idx = maybeOpen.indexOf(cImg);
                }
            }
            // appContext is this activity, so the gallery starts in the same task without extra
            // intent flags.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(TextHelper.lookupPair("", ""), maybeOpen);
            bundle.putInt(TextHelper.lookupPair("", ""), idx);
            intent.putExtra(TextHelper.lookupPair("", ""), bundle);
            intent.setClass(appContext, MessageBankActivity.class);
            appContext.startActivity(intent);
        }

        @JavascriptInterface
        public void readImageUrl(String imageUrl) {
            Logger2.error (TextHelper.lookupPair("", "") + imageUrl);
            imageUrls.add(imageUrl);
        }
    }

    /*
     *  Image URLs without duplicates, compared by the part from the last separator on
     */
    public final ArrayList<String> getUniqueImageUrls () {
        // Keys are the substring from the last separator to the end; the first URL with a given
        // key is kept and order is preserved, so two URLs that differ only before their last
        // separator count as one.
        ArrayList<String> imageOrders = new ArrayList<>();
        Set<String> imageNames = new HashSet<>();
        for (String imageURI : imageUrls) {
            String folder = imageURI.substring(imageURI.lastIndexOf (TextHelper.lookupPair("", "")));
            // NO DUPLICATION
            if (imageNames.add(folder)) {
                imageOrders.add(imageURI);
            }
        }
        return imageOrders;
    }

    /**
     * Nulling the field makes repeated calls harmless; a message already posted by the timer task
     * is not removed.
     */
    public void cancelTimeoutTask() {
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * The view is detached from its parent and its clients are cleared before destroy so no
     * further callbacks reach the activity; if destroy throws, the exception is swallowed and
     * webView keeps its reference.
     */
    public void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViewsInLayout();
            webView.removeAllViews();
            try {
                webView.destroy();
                webView = null;
            } catch (Throwable ex) {
            }
        }
    }

    /**
     * Cancels any pending task first, so each call leaves one 20000 ms timeout; the try also
     * covers Timer.schedule throwing IllegalStateException once the timer has been cancelled in
     * onDestroy.
     */
    public void scheduleTimeout () {

        // page load timeout
        try {
            cancelTimeoutTask();
            timeoutTask = new TimerTask() {
                public void run() {
                    Message msg = new Message();
                    msg.what = 1;
                    messageHandler.sendEmptyMessage(msg.what); // handled on the main thread
                }
            };
            timer.schedule(timeoutTask, 20000L);
        } catch (Exception e) {
            Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
        }
    }

    /**
     * The URL is the PageLoader base URL, then a fixed piece, the Order value, another fixed piece
     * and extraData; the timeout is scheduled before loading so a load that never finishes still
     * ends in a retry or in the error layout.
     */
    public final void loadPageUrl() {
        if (null != webView) {
            String partUrl = TextHelper.lookupPair("", "") + articleData.getValue(TextHelper.lookupPair("", ""))
                    + TextHelper.lookupPair("", "") + extraData;
            currentUrl = networkHelper.getBaseUrl() + partUrl;
            Logger2.error (TextHelper.lookupPair("", "") + currentUrl);
            scheduleTimeout();
            webView.loadUrl(currentUrl);
        }
    }

    public final void applyProgress (int progress) {
        if (progressBar != null) {
            progressBar.setWebProgress(progress);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 311 from an activity started here closes this one as well.
        if (resultCode == 311) {
            finish ();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only a toggled collection state is announced, keyed by articleId.
        if (favoriteChanged) {
            EventBus.getInstance().post(TextHelper.lookupPair("", ""), articleId);
        }

        // Cancelling the task and the Timer stops any timeout message after destroy; timer is
        // nulled, so later scheduleTimeout calls fail inside its try and are logged.
        cancelTimeoutTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (countDownLayout != null) {
            countDownLayout.cancelCountdown();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The WebView is released when the window detaches.
        releaseWebView();
    }

    /**
     * Registration events
     */
    @Override
    public void registerRxBus() {
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@NonNull Bundle bundle) {
                try {
                    if (null != errorLayout && errorLayout.getVisibility() == View.VISIBLE) {
                        errorClick (errorLayout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));

    }

    /**
     * These static helpers forward to instance methods so the inner clients, bridges and handlers
     * can call them with the outer activity.
     */
    public static void reloadPage(ObservationReduceActivity caller) {
        caller.loadPageUrl();
    }

    public static ArrayList getImageUrls (ObservationReduceActivity outerInstance) {
        return outerInstance.getUniqueImageUrls();
    }
    public static void updateProgress (ObservationReduceActivity caller, int progress) {
        caller.applyProgress(progress);
    }
    public static void loadFallback (ObservationReduceActivity caller) {
        caller.loadFallbackUrl();
    }
}
