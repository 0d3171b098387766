/*
 * Shows a web page inside a Tencent X5 WebView and connects it to native screens, dialogs and
 * account data. onCreate reads the page arguments. initView builds the views, calls setupWebView,
 * expands the URL with buildLoadUrl and posts reloadCurrentUrl. Each load arms a 20-second
 * TimerTask that posts message 1 to timeoutHandler. The page callbacks and onPageLoaded cancel it,
 * and failures go to showLoadError, which retries another PageLoader base on the first load or
 * shows the error layout. JsBridge lets page scripts read user data, open images and send
 * commands, and handleUrlOverride maps links to native actions. Back presses go through
 * onBackClicked, goBackOrExit and the return, deposit and question dialogs, all sharing the flags
 * firstLoad, skipErrorPage, needRefresh and timedOut.
 */
package app.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import account.service.AccountService;
import app.account2.AccountApi;
import base.BaseFragment;
import app.jsbridge.JsBridgeHandler;
import app.bus.EventBus;
import app.dialog4.ConfirmDialog;
import app.core.MainApplication;
import app.net2.UrlDecoder;
import screen.ScreenUtils;
import dialog2.AppDialog;
import app.channel.ChannelInfo;
import app.config4.BuildFlags;
import format.MoneyFormatter;
import click.ClickGuard;
import holder.ResourceHolder;
import app.image.ImageUtils;
import listener.DialogClickListener;
import app.log2.Logger2;
import model.Order;
import app.network.NetworkUtils;
import permission.PermissionHelper;
import prefs.FlagStore;
import app.data.ProductManager;
import dialog.ActionDialog;
import base.BaseActivity;
import account.ConfigCenter;
import account.PageLoader;
import app.settings.SettingsPresenter;
import app.stats.LogBuffer;
import app.account.switcher.AccountSwitchPresenter;
import app.util4.TextHelper;
import trade.TradeService;

import channel.aware.agree.MessageBankActivity;
import channel.hit.enter.ShineMinor;

import com.base.common.ActivityManager;
import com.base.common.BuildConfig_;
import com.base.common.GTConfig;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeX5Client;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import depth.traffic.imply.passage.StillEffort;
import depth.translate.lift.daily.SeedFreeze;

import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import love.sufficient.suffer.RecentlyPlantActivity;

import recording.transportation.biological.blow.BuildThreaten;
import recording.transportation.deliver.those.EarlyChief;

import understanding.cloud.eight.carrier.TransitionExposure;

public class WebViewFragment extends BaseFragment
        implements View.OnClickListener {

    /**
     * Static, so every instance shares it. It defaults to 10, onCreate overwrites it from
     * BuildFlags.getPlatformId() when arguments exist, and buildLoadUrl writes it into the page
     * URL.
     */
    public static int platformId = 10;
    public SeedFreeze errorLayout;
    //错误操作提示条
    public StillEffort tipsLayout;
    public TransitionExposure webView;
    public ImageView webBackImage;
    // web view 进度条
    public ShineMinor progressBar;
    public BuildThreaten countDownLayout;
    /**
     * Set by ChromeClient.openFileChooser, the single-file callback. onActivityResult fills it
     * with the picked file, or clearFileCallbacks sends it null.
     */
    public ValueCallback<Uri> uploadCallback;
    // 处理网页命令
    public JsBridgeHandler urlRouter;
    public ResourceHolder resourceHolder;
    /**
     * Computed in buildLoadUrl from hasDeposit and pageType, appended to the URL, and later handed
     * to urlRouter.handleCommand by JsBridge.toAppPage.
     */
    public String urlSuffix;
    /**
     * Exists only when sessionKey is non-empty. reloadCurrentUrl prefixes its base URL to pageUrl,
     * hasMore decides whether a first-load failure retries silently, save runs on the first
     * accepted page finish, and reset runs on refreshPage.
     */
    public PageLoader webSession;
    public String extraUrl;
    public PageListener pageListener;
    public ActionDialog returnDialog;
    // 充值弹窗
    public AppDialog depositDialog;
    public AppDialog questionDialog;
    // 上个页面携带的一些信息
    public Order pageArgs;
    /**
     * Multi-file callback set by ChromeClient.onShowFileChooser. It is handled the same way as
     * uploadCallback, but the result is wrapped in a one-element array.
     */
    public ValueCallback<Uri[]> uploadCallbacks;
    public TimerTask timeoutTask;
    /**
     * Starts as the URL from the arguments, and initView replaces it with the buildLoadUrl result.
     * When webSession exists it is treated as a suffix that follows webSession's base URL.
     */
    public String pageUrl;
    /**
     * The exact URL last passed to loadUrl by reloadCurrentUrl. onPageFinished and
     * onProgressChanged compare the reported URL against it, and getUserInfo compares hosts
     * against it.
     */
    public String loadingUrl;
    public String pageType;
    public PermissionHelper permissionHelper;
    public StoneLatter titleBar;
    public View topDivider;
    public int stockId = 0;
    public Gson gson = new Gson();
    /**
     * onPageStarted resets it to 0 on every navigation. goBackOrExit runs its history logic only
     * while it is 0 and otherwise leaves the page straight away.
     */
    public int loadState = 0;
    /**
     * Stays true until the first onPageFinished accepted for loadingUrl. While true, load failures
     * and timeouts may retry through webSession instead of showing the error layout.
     */
    public boolean firstLoad = true;
    // 返回这个值时退出
    public String exitPattern = TextHelper.lookupPair("", "");
    public String logTag = TextHelper.lookupPair("", "");
    /**
     * One Timer runs every timeout task. onDestroy cancels it and sets it to null, after which
     * startTimeout fails inside its own try block and schedules nothing.
     */
    public Timer timer = new Timer();
    /**
     * Set when the timeout fires, so a late onPageLoaded does not unhide the WebView over the
     * error layout. startTimeout clears it for each new attempt.
     */
    public boolean timedOut = false;
    /**
     * Recorded on the first accepted page finish. Back handling, the question dialog and
     * shouldReloadStart return the WebView to this URL.
     */
    public String startUrl = "";
    /**
     * Last URL seen by shouldOverrideUrlLoading, onProgressChanged or onPageFinished. Title-bar
     * buttons, back handling and the count-down check all branch on markers in it.
     */
    public String currentPageUrl = "";

    @SuppressLint("HandlerLeak")
    public Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Message 1 is the only message startTimeout sends. It means 20 seconds passed
                // with no cancelTimeout call.
                if (msg.what == 1) {
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", ""));
                    // On the first load, while webSession offers another candidate, the load
                    // restarts instead of showing an error. skipErrorPage makes onPageFinished
                    // swallow one finish and makes onReceivedError skip its super call during the
                    // retry.
                    if (firstLoad) {
                        if (webSession != null && webSession.hasMore()) {
                            skipErrorPage = true;
                            cancelTimeout();
                            webView.setVisibility(View.GONE);
                            reloadCurrentUrl();
                            return;
                        }
                    }
                    // From here the attempt counts as failed. The error text shows loadingUrl
                    // after MoneyFormatter.format and hides the WebView until a retry.
                    timedOut = true;
                    cancelTimeout();

                    String shownUrl = MoneyFormatter.format(loadingUrl);

                    Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + shownUrl);
                    errorLayout.setTextValue(MainApplication.getAppString(R.string.no_network_error3) + TextHelper.lookupPair("", "") + shownUrl);
                    errorLayout.setVisibility(View.VISIBLE);
                    progressBar.setWebProgress(100);
                    webView.setVisibility(View.GONE);
                    if (progressBar != null) {
                        progressBar.finishProgress();
                    }
                }
            } catch (Exception e) {
                Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
            }
        }
    };

    /**
     * Read by getLayoutId and initView. It chooses between the layout with the title bar, wired
     * with button handlers, and the one with webBackImage.
     */
    public boolean useTitleBar = false;
    // 二级标题
    public String pageTitleText = "";
    /**
     * showLoadError sets it true and retryLoad clears it. While it is true, onPageFinished ignores
     * every finish, so the error layout stays up until the user retries.
     */
    public boolean needRefresh = false;
    //标题栏右侧按钮2
    public boolean rightButtonSecond = false;
    // 是否已经充过值
    public boolean hasDeposit = false;
    /**
     * Filled by the three-argument updateTitleBar. The title-bar click handler either opens a help
     * page when rightButtonText equals the draw-help string, or loads a URL built around rightUrl.
     */
    public String rightUrl = "", rightButtonText = "";
    /**
     * When true and urlRouter.needRefresh is set, the next back press reloads startUrl once and
     * clears this flag instead of showing the return dialog.
     */
    public boolean shouldReloadStart = false;
    public String sessionKey = "";
    /**
     * Marks a silent retry under way. onPageFinished swallows one finish while it is set and then
     * clears it, and onReceivedError skips its super call while it is set.
     */
    public boolean skipErrorPage = false;

    /**
     * 最近一次拦截的网页地址
     */
    public String lastLoadedUrl = "";

    /**
     * 图片文件的url 地址
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Depends on useTitleBar, so it must be called after onCreate has read the arguments.
        // Otherwise it returns the layout without the title bar.
        return useTitleBar ? R.layout.fragment_sys_webview : R.layout.fragment_sys_webview2;
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * onPageReady is called from onPageFinished for each accepted finish, and onLoadFailed from
     * showLoadError when the error layout is shown.
     */
    public interface PageListener {
        void onPageReady();

        void onLoadFailed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {
        hasDeposit = GTConfig.instance().mHasDeposit;
        titleBar = (StoneLatter) rootView.findViewById(R.id.main_tab_title_bar);
        topDivider = rootView.findViewById(R.id.top_divide);
        errorLayout = (SeedFreeze) rootView.findViewById(R.id.error_layout);
        tipsLayout = (StillEffort) rootView.findViewById(R.id.locking_tips_layout);
        webView = (TransitionExposure) rootView.findViewById(R.id.webview);
        progressBar = (ShineMinor) rootView.findViewById(R.id.webProgressbar);
        countDownLayout = (BuildThreaten) rootView.findViewById(R.id.count_down_layout);
        urlRouter = new JsBridgeHandler();
        if (useTitleBar) {
            if (titleBar != null) {
                if (rightButtonSecond) {
                    titleBar.setLeftButtonVisible(true);
                    // The same pair of markers is checked again in onPageLoaded, so the second
                    // right button follows later navigations as well as the first URL.
                    if (pageUrl.contains(TextHelper.lookupPair("", ""))) {
                        titleBar.setRightResource2(R.mipmap.iv_video_title, R.string.deposit_help);
                        titleBar.setRight2Rule();
                    } else if (pageUrl.contains(TextHelper.lookupPair("", ""))) {
                        titleBar.setRightResource2(R.mipmap.egjh_custom, 0);
                        titleBar.setRight2Rule();
                    }
                } else {
                    titleBar.rightTextView.setColorValue(getResources().getColor(R.color.color_k), getResources().getColor(R.color.color_k));
                }
                titleBar.setAppTitle(pageTitleText);
                // The click handler branches on the button id. The second right button acts on
                // currentPageUrl markers or on rightUrl, the right button either finishes with
                // result code 311 or opens a chart for stockId, and the left button runs
                // onBackClicked.
                titleBar.setBtnClickListener(new DialogClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        Logger2.info(TextHelper.lookupPair("", "") + currentPageUrl);
                        if (id == R.id.title_right_btn2) {
                            if (rightButtonSecond) {
                                if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                                    String url = TextHelper.lookupPair("", "");
                                    webView.loadUrl(url);
                                } else if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                                    String url = TextHelper.lookupPair("", "");
                                    Order args = new Order();
                                    args.putString(TextHelper.lookupPair("", ""), url);
                                    args.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                    ActivityManager.showWebPageActivity(getActivity(), args, true, false);
                                } else if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                                    SettingsPresenter settingsPresenter = new SettingsPresenter();
                                    settingsPresenter.checkPermissionsOnStart(getActivity());
                                }
                            } else if (!TextUtils.isEmpty(rightUrl)) {
                                if (rightButtonText.equals(MainApplication.getAppString(R.string.draw_help))) {
                                    String url = TextHelper.lookupPair("", "");
                                    Order args = new Order();
                                    args.putString(TextHelper.lookupPair("", ""), url);
                                    args.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                                    ActivityManager.showWebPageActivity(getActivity(), args, true, false);
                                } else {
                                    String url = TextHelper.lookupPair("", "") + rightUrl
                                            + TextHelper.lookupPair("", "");
                                    webView.loadUrl(url);
                                }
                            }
                        } else if (id == R.id.title_right_btn) {
                            if (currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                                getActivity().setResult(311);
                                getActivity().finish();
                            } else if (stockId != 0) {
                                // A chart opens only for a known product whose looked-up int field
                                // is nonzero. Otherwise a toast says quotes are unavailable.
                                Order product = ProductManager.getInstance().findById(stockId);
                                if (product != null && product.getInt(TextHelper.lookupPair("", "")) != 0) {
                                    ActivityManager.showChartActivity(getActivity(), stockId, product.getInt(TextHelper.lookupPair("", "")), 0, null);
                                } else {
                                    showToast(MainApplication.getAppString(R.string.bulletin_quote_tips));
                                }
                            }
                        } else if (id == R.id.title_left_btn) {
                            onBackClicked();
                        }
                    }
                });
                titleBar.setVisibility(View.VISIBLE);
            }
        } else {
            // Without a title bar the back image is wired to finish the activity but starts
            // hidden. updateProgress and onPageFinished keep it hidden.
            webBackImage = (ImageView) rootView.findViewById(R.id.webBackImage);
            webBackImage.setVisibility(View.GONE);
            webBackImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // When the host BaseActivity already shows its own title bar, the progress bar moves up
        // 50dp so it does not sit below a title bar that is not there.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            LinearLayout titleBarLay = ((BaseActivity) getActivity()).mTitleBar;
            if (titleBarLay != null && titleBarLay.getVisibility() == View.VISIBLE) {
                if (webBackImage != null) {
                    webBackImage.setVisibility(View.GONE);
                }
                setTitleBarOffset(-50);
            }
        }

        if (pageType.equals(TextHelper.lookupPair("", ""))) {
            topDivider.setVisibility(View.VISIBLE);
        }
        // A tap on the error layout calls retryLoad, which clears needRefresh before refreshing.
        // Without that, the next finish would be ignored.
        errorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });

        tipsLayout.setBtnClickListener(new StillEffort.OnTipsClickListener() {
            @Override
            public void onButtonClick(int viewId) {
                if (viewId == R.id.tv_tip1) {
                    ActivityManager.showForgetPwd(getActivity(), false);
                } else if (viewId == R.id.tv_tip2) {
                    SettingsPresenter settingsPresenter = new SettingsPresenter();
                    settingsPresenter.checkPermissionsOnStart(getActivity());
                }
            }
        });
        // 进度条
        progressBar.initProgress();
        // Starting at 10 makes the bar visible before the first onProgressChanged arrives.
        progressBar.setProgress(10);
        // 无网络时提醒
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setWebProgress(100);
            if (progressBar != null) {
                progressBar.finishProgress();
            }
        } else {
            errorLayout.setVisibility(View.GONE);
        }

        // 开启硬件加速
        try {
            // Asks for hardware acceleration on the host window. Any failure is ignored, so the
            // page still loads without it.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
        }
        // Order matters here: the WebView is configured before the load, webSession exists before
        // reloadCurrentUrl prefixes its base, and pageUrl is expanded once. Posting the load
        // defers it until initView has returned.
        ensureCacheDir();
        setupWebView();
        if (!TextUtils.isEmpty(sessionKey)) {
            webSession = new PageLoader(sessionKey);
        }
        pageUrl = buildLoadUrl(pageUrl);
        Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + pageUrl);
        webView.post(new Runnable() {
            @Override
            public void run() {
                reloadCurrentUrl();
            }
        });
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Creates the app files directory when it is missing. The result of mkdirs is not checked.
     */
    public final void ensureCacheDir() {
        String dirPath = ImageUtils.getAppFilesDir();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Configures the WebView once per view: settings, the JsBridge object, the page client that
     * filters finishes and routes links, and ChromeClient for progress, video and file choosers.
     */
    public final void setupWebView() {
        TransitionExposure.setSmallWebViewEnabled(true);
        webView.configure(webView);

        WebSettings ws = webView.getSettings();
        ws.setAllowFileAccess(true);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        ws.setSupportZoom(true);
        // Appends a marker from TextHelper to the default user agent so pages can tell they are
        // running inside the app.
        ws.setUserAgentString(ws.getUserAgentString() + TextHelper.lookupPair("", ""));
        ws.setBuiltInZoomControls(true);
        ws.setUseWideViewPort(true);
        // 设置webview不支持多窗口
        ws.setSupportMultipleWindows(false);
        ws.setAppCacheEnabled(true);
        ws.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        ws.setJavaScriptEnabled(true); // 开启JavaScript支持
        ws.setGeolocationEnabled(true);
        ws.setBlockNetworkImage(false); // true暂时不加载图片
        ws.setSavePassword(false); // false不自动填充密码
        // Long.MAX_VALUE leaves the app cache with no size cap. The cache, database and
        // geolocation stores are placed in private app directories, with mode 0 meaning
        // MODE_PRIVATE.
        ws.setAppCacheMaxSize(Long.MAX_VALUE);
        ws.setAppCachePath(getActivity().getDir(TextHelper.lookupPair("", ""), 0).getPath());
        ws.setDatabasePath(getActivity().getDir(TextHelper.lookupPair("", ""), 0).getPath());
        ws.setGeolocationDatabasePath(getActivity().getDir(TextHelper.lookupPair("", ""), 0).getPath());
        ws.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // Mixed content is blocked on the settings object fetched above and again on a fresh
        // getSettings call, so both references carry the same mode.
        ws.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // Every @JavascriptInterface method of JsBridge becomes callable from scripts on pages in
        // this view under the name from TextHelper. getUserInfo does its own host check for that
        // reason.
        webView.addJavascriptInterface(new JsBridge(this), TextHelper.lookupPair("", "")); // 给JS对象命名,webview中的Html页面通过此名字调用js方法
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + needRefresh + TextHelper.lookupPair("", "") + url);
                // Finishes are filtered in order. Every finish is ignored while the error state
                // wants a refresh. During the first load, finishes for URLs other than loadingUrl
                // are ignored. One finish is swallowed after a silent retry.
                if (needRefresh) return;
                if (firstLoad && !url.equals(loadingUrl)) return;
                if (skipErrorPage) {
                    skipErrorPage = false;
                    return;
                }
                if (webBackImage != null) {
                    webBackImage.setVisibility(View.GONE);
                }

                // The first accepted finish fixes startUrl, ends first-load handling and saves
                // webSession. Later failures then show the error layout instead of retrying.
                if (firstLoad) {
                    startUrl = url;
                    firstLoad = false;
                    if (webSession != null) {
                        webSession.save();
                    }
                }
                currentPageUrl = url;
                if (pageListener != null) {
                    pageListener.onPageReady();
                }
                // updateTitleBar runs before onPageLoaded. onPageLoaded cancels the timeout and
                // unhides the WebView unless the timeout already fired.
                updateTitleBar(url, view.getTitle());
                onPageLoaded(currentPageUrl);
                if (progressBar != null) {
                    progressBar.finishProgress();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadState = 0;
                Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + url);
            }

            // 展示错误页面
            @Override
            public void onReceivedError(WebView view, int error, String errorInfo, String url) {
                try {
                    Logger2.debug(TextHelper.lookupPair("", "") + error + TextHelper.lookupPair("", "") + url);
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + error + TextHelper.lookupPair("", "") + url, false, true);
                    // The platform's WebViewClient defines -10 as ERROR_UNSUPPORTED_SCHEME. For
                    // URLs starting with one marker, that error shows a toast before the normal
                    // error handling runs.
                    if (url.startsWith(TextHelper.lookupPair("", "")) && error == -10) {
                        showToast(TextHelper.lookupPair("", ""));
                    }
                    if (isAdded()) {
                        showLoadError(error, url);
                    }
                } catch (Exception e) {
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + e.getMessage());
                }
                // While a silent retry is under way, the super call is skipped so nothing from the
                // abandoned attempt is handled by default.
                if (!skipErrorPage)
                    super.onReceivedError(view, error, errorInfo, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + url);
                LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", "") + url, false, true);

                try {
                    // currentPageUrl is updated before routing, so the handlers and title buttons
                    // see the link's target even when the app consumes it.
                    currentPageUrl = "" + url;
                    // Returning true stops the WebView from loading the link. When the fragment is
                    // detached or handleUrlOverride returns false or throws, the super result
                    // decides.
                    if (isAdded() && handleUrlOverride(url)) {
                        return true;
                    }
                } catch (Exception e) {
                    Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + e.getMessage());
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.setWebChromeClient(new ChromeClient());
        //开启webview远程调试
        if (!BuildFlags.isLogDisabled()) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    @Override
    public void onTabReselected() {
        // Re-subscribes quotes for the product ids from ProductManager.mergeIdsWithExtra(0)
        // whenever this tab is reselected.
        TradeService.getInstance().subscribeQuotes(ProductManager.getInstance().mergeIdsWithExtra(0));
    }

    /**
     * 网址加上公共的参数
     *
     * @param url
     * @return
     */
    public final String buildLoadUrl(String url) {
        if (url != null && url.length() > 0) {
            String fullUrl;
            if (url.contains(TextHelper.lookupPair("", ""))) {
                fullUrl = url + TextHelper.lookupPair("", "") + TextHelper.lookupPair("", "");
            } else {
                fullUrl = url + TextHelper.lookupPair("", "") + TextHelper.lookupPair("", "");
            }

            // The deposit flag picks the default suffix, and the two pageType values override it.
            if (hasDeposit) {
                urlSuffix = TextHelper.lookupPair("", "");
            } else {
                urlSuffix = TextHelper.lookupPair("", "");
            }
            if (pageType.equals(TextHelper.lookupPair("", ""))) {
                urlSuffix = TextHelper.lookupPair("", "");
            } else if (pageType.equals(TextHelper.lookupPair("", ""))) {
                urlSuffix = TextHelper.lookupPair("", "");
            }
            if (!fullUrl.contains(TextHelper.lookupPair("", ""))) {
                fullUrl = fullUrl + TextHelper.lookupPair("", "") + urlSuffix;
            }
            if (urlSuffix.equals(TextHelper.lookupPair("", ""))) {
                fullUrl = fullUrl + TextHelper.lookupPair("", "")
                        + (GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false) ? 1 : 0);
            } else {
                fullUrl = fullUrl + TextHelper.lookupPair("", "")
                        + (GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false) ? 1 : 0);
            }

            if (GTConfig.instance().getAccountType() == 0) {
                url = fullUrl.replace(TextHelper.lookupPair("", ""), "")
                        .replace(TextHelper.lookupPair("", ""), "")
                        .replace(TextHelper.lookupPair("", ""), new ChannelInfo().getChannel(MainApplication.getApp()))
                        .replace(TextHelper.lookupPair("", ""), ScreenUtils.getInstance().getDeviceId(getActivity()))
                        .replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                        .replace(TextHelper.lookupPair("", ""), "")
                        .replace(TextHelper.lookupPair("", ""), "" + BuildConfig_.getVersionCode())
                        .replace(TextHelper.lookupPair("", ""), "" + platformId);
            } else {
                url = fullUrl.replace(TextHelper.lookupPair("", ""), GTConfig.instance().getLoginPhone())
                        .replace(TextHelper.lookupPair("", ""), AccountApi.getActiveToken())
                        .replace(TextHelper.lookupPair("", ""), new ChannelInfo().getChannel(MainApplication.getApp()))
                        .replace(TextHelper.lookupPair("", ""), ScreenUtils.getInstance().getDeviceId(getActivity()))
                        .replace(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""))
                        .replace(TextHelper.lookupPair("", ""), GTConfig.instance().mCurName)
                        .replace(TextHelper.lookupPair("", ""), "" + BuildConfig_.getVersionCode())
                        .replace(TextHelper.lookupPair("", ""), "" + platformId);
            }
        }
        return url;
    }

    /**
     * 回到主页或关闭当前页面
     *
     * @param activity
     */
    public void finishOrShowMain(Activity activity) {
        String target = pageArgs.getString(TextHelper.lookupPair("", ""));
        Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + target);
        if (activity != null && !activity.isFinishing()) {
            if (target.equals(TextHelper.lookupPair("", ""))) {
                ActivityManager.showMainTabTop(activity, TextHelper.lookupPair("", ""), 0);
            } else {
                activity.finish();
            }
        }
    }

    /**
     * Shows the count-down only once. It needs the current page to hold a marker, an account of
     * type 1 that has not deposited, and a FlagStore flag that is not set. The visibility change
     * is posted to the UI thread.
     */
    public void showCountDown() {
        if (countDownLayout != null && countDownLayout.getVisibility() != View.VISIBLE
                && currentPageUrl.contains(TextHelper.lookupPair("", ""))
                && GTConfig.instance().getAccountType() == 1 && !GTConfig.instance().mHasDeposit
                && !FlagStore.isSet(TextHelper.lookupPair("", ""))) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countDownLayout.setVisibility(View.VISIBLE);
                }
            });
            if (countDownLayout != null) {
                countDownLayout.setVisibleView(true, TextHelper.lookupPair("", ""), 53);
            }
        }
    }

    /**
     * Hides the layout and cancels its count-down on the UI thread. It skips the work when the
     * layout is already gone.
     */
    public void hideCountDown() {
        if (countDownLayout != null && countDownLayout.getVisibility() != View.GONE) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countDownLayout.setVisibility(View.GONE);
                    countDownLayout.cancelCountDown();
                }
            });
        }
    }

    /**
     * A non-empty pageTitleText from the arguments takes priority, so the page's own title is used
     * only when none was given.
     */
    public final void updateTitleBar(String url, String title) {
        Logger2.infoWithTag(logTag, title + TextHelper.lookupPair("", "") + url);
        if (isAdded()) {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
                // 页面标题优先
                if (TextUtils.isEmpty(pageTitleText)) {
                    titleBar.setAppTitle(title);
                }
            }
        }
    }

    /**
     * Keeps the first URL for each tail, where the tail starts at the last occurrence of a marker,
     * and preserves the original order. Two URLs with the same tail count as one. A URL without
     * the marker makes substring(-1) throw.
     */
    public final ArrayList<String> getImageUrls() {
        ArrayList<String> deleteDuped = new ArrayList<String>();
        Set<String> tempSet = new HashSet<>();
        for (String url : imageUrls) {
            if (tempSet.add(url.substring(url.lastIndexOf(TextHelper.lookupPair("", ""))))) {
                deleteDuped.add(url);
            }
        }
        return deleteDuped;
    }

    /**
     * Its methods run on the WebView's JavaScript thread, not the main thread. They read and write
     * outer-fragment fields directly.
     */
    public class JsBridge {

        public WeakReference<WebViewFragment> fragment;

        public JsBridge(WebViewFragment fragment) {
            this.fragment = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public String getUserInfo() {
            try {
                // 页面跳到别的站点后不给用户信息，只给本页打开的站点
                String host = Uri.parse(currentPageUrl).getHost();
                if (host != null && !host.equalsIgnoreCase(Uri.parse(loadingUrl).getHost())) {
                    return "";
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put(TextHelper.lookupPair("", ""), GTConfig.instance().getLoginPhone());
                map.put(TextHelper.lookupPair("", ""), new ChannelInfo().getChannel(MainApplication.getApp()));
                map.put(TextHelper.lookupPair("", ""), AccountApi.getActiveToken());
                map.put(TextHelper.lookupPair("", ""), ScreenUtils.getInstance().getDeviceId(getActivity()));
                map.put(TextHelper.lookupPair("", ""), GTConfig.instance().mCurName);
                map.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                map.put(TextHelper.lookupPair("", ""), BuildConfig_.getVersionCode());
                map.put(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                map.put(TextHelper.lookupPair("", ""), GTConfig.instance().getBooleanValue(GTConfig.instance().mCurLoginPhone + TextHelper.lookupPair("", ""), false));
                // The map becomes a JSON object through gson. Boolean and int values stay JSON
                // booleans and numbers rather than strings.
                return gson.toJson(map);
            } catch (Exception e) {
                return "";
            }
        }

        @JavascriptInterface
        public void openImage(String currentUrl) {
            // Finds the tapped image's position in the de-duplicated list, falling back to 0 when
            // absent. For list [A, B, C] and currentUrl B, index is 1. The viewer activity gets
            // the list and the index in a bundle.
            ArrayList<String> downloadImages = getImageUrls();
            int index = 0;
            for (String original : downloadImages) {
                if (original.equals(currentUrl)) {
                    index = downloadImages.indexOf(currentUrl);
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(TextHelper.lookupPair("", ""), downloadImages);
            bundle.putInt(TextHelper.lookupPair("", ""), index);
            intent.putExtra(TextHelper.lookupPair("", ""), bundle);
            intent.setClass(mActivity, MessageBankActivity.class);
            mActivity.startActivity(intent);
        }

        @JavascriptInterface
        public void readImageUrl(String url) {
            Logger2.debug(TextHelper.lookupPair("", "") + url);
            imageUrls.add(url);
        }

        @JavascriptInterface
        public void toAppPage(String json) {
            // Passes the page's JSON command to urlRouter together with the fragment and
            // urlSuffix. The command is handled by JsBridgeHandler.handleCommand.
            WebViewFragment fragment = this.fragment.get();
            urlRouter.handleCommand(fragment.getActivity(), urlSuffix, fragment, null, json);
        }
    }

    /**
     * An ordered chain where the first matching rule consumes the link and returns true. One
     * pageType sends every link to a new web page activity. Later rules open external intents,
     * dialogs, deposit or settings flows, or a blank page. Exceptions are logged and return false,
     * so the WebView loads the link itself.
     */
    public boolean handleUrlOverride(String url) {
        try {
            lastLoadedUrl = url;
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + url);
            if (pageType.equals(TextHelper.lookupPair("", ""))) {
                Order args = new Order();
                args.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                args.putString(TextHelper.lookupPair("", ""), url);
                args.putBoolean(TextHelper.lookupPair("", ""), Boolean.TRUE);
                ActivityManager.showWebPageActivity(getActivity(), args);
                return true;
            }
            if (url != null && url.contains(TextHelper.lookupPair("", ""))) {
                startActivity(new Intent(TextHelper.lookupPair("", ""), Uri.parse(url)));
                return true;
            }
            if (url != null && url.contains(TextHelper.lookupPair("", ""))) {
                if (ScreenUtils.getInstance().isAppInstalled(getActivity(), TextHelper.lookupPair("", ""))) {
                    // The number is taken from four characters past where the marker starts. It is
                    // placed into a URI template before the intent starts. When the app check
                    // fails, a dialog appears instead.
                    String qqNum = url.substring(url.indexOf(TextHelper.lookupPair("", "")) + 4);
                    startActivity(new Intent(TextHelper.lookupPair("", ""),
                            Uri.parse(TextHelper.lookupPair("", "").replace(TextHelper.lookupPair("", ""), qqNum))));
                } else {
                    ConfirmDialog.createFromResIds(getActivity(), 0, R.string.qq_not_found, R.string.btn_close).show();
                }
                return true;
            }
            if (url != null && url.contains(TextHelper.lookupPair("", ""))) {
                // A missing handler app is not an error. A configured toast appears only while
                // this fragment is resumed and visible, and the link is still consumed.
                try {
                    startActivity(new Intent(TextHelper.lookupPair("", ""), Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    if (isResumed() && !isHidden() && getActivity() != null) {
                        showToast(ConfigCenter.instance().getConfig().optString(TextHelper.lookupPair("", "")));
                    }
                }
                return true;
            }
            // Links with either marker never load in the WebView. Links with the first marker also
            // replace the page with a blank one.
            if (url.contains(TextHelper.lookupPair("", ""))
                    || url.contains(TextHelper.lookupPair("", ""))) {
                if (url.contains(TextHelper.lookupPair("", ""))) {
                    loadBlankPage();
                }
                return true;
            }
            if (url.endsWith(TextHelper.lookupPair("", ""))) {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(TextHelper.lookupPair("", ""), uri));
                return true;
            }
            // A signed-out user goes to login, account type 2 switches to account type 1, and any
            // other account opens the deposit screen with amount 0.0.
            if (url.contains(TextHelper.lookupPair("", ""))) {
                if (!ClickGuard.isLoggedIn()) {
                    ActivityManager.backLogin(mActivity, true);
                } else if (GTConfig.instance().getAccountType() == 2) {
                    new AccountSwitchPresenter(mActivity).switchAccount(1, TextHelper.lookupPair("", ""));
                } else {
                    ActivityManager.showDeposit(mActivity, 0.0);
                }
                return true;
            }
            if (url.contains(TextHelper.lookupPair("", ""))) {
                SettingsPresenter settingsPresenter = new SettingsPresenter();
                settingsPresenter.checkPermissionsOnStart(mActivity);
                return true;
            }
            if (url.contains(TextHelper.lookupPair("", ""))) {
                if (url.contains(TextHelper.lookupPair("", ""))) {
                    // Requires the marker to occur. The text after its first occurrence is
                    // URL-decoded and opened externally. Without the marker, index 1 throws and
                    // the outer catch returns false.
                    String webpage = url.split(TextHelper.lookupPair("", ""))[1];
                    startActivity(new Intent(TextHelper.lookupPair("", ""), Uri.parse(UrlDecoder.decode(webpage))));
                }
                return true;
            }
            if (url.startsWith(TextHelper.lookupPair("", ""))) {
                Uri uri = Uri.parse(UrlDecoder.decode(url));
                startActivity(new Intent(TextHelper.lookupPair("", ""), uri));
                return true;
            }
            // urlRouter may consume the link because the activity is gone. In that case the
            // WebView must not load it.
            if (urlRouter.isActivityGone(getActivity(), url)) {
                return true;
            }
            // An exit-pattern link only clears the refresh flag. It still returns false and loads
            // normally.
            if (url.contains(exitPattern)) {
                Logger2.infoWithTag(logTag, exitPattern);
                urlRouter.needRefresh = false;
            }
        } catch (Exception e) {
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + e.getMessage());
        }
        return false;
    }

    /**
     * Safe to call repeatedly. A cancelled task stays cancelled, and nulling the field makes later
     * calls no-ops.
     */
    public void cancelTimeout() {
        if (null != timeoutTask) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * 开启页面加载超时计时
     */
    public void startTimeout() {
        try {
            timedOut = false;
            timeoutTask = new TimerTask() {
                @Override
                public void run() {
                    timeoutHandler.sendEmptyMessage(1);
                }
            };

            timer.schedule(timeoutTask, 20000L);
        } catch (Exception e) {
            Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
        }
    }

    /**
     * Creates PermissionHelper lazily and always returns true. The WebView then waits for the
     * stored callback, which onActivityResult or clearFileCallbacks must answer.
     */
    public final boolean launchFileChooser() {
        if (permissionHelper == null) {
            permissionHelper = new PermissionHelper(getActivity(), this);
        }
        permissionHelper.openChooser();
        return true;
    }

    /**
     * 刷新当前页面
     */
    public void refreshPage() {
        if (!NetworkUtils.checkNetworkOrPrompt()) return;
        if (errorLayout != null)
            errorLayout.setVisibility(View.GONE);
        if (webView != null) {
            if (webSession != null) {
                webSession.reset();
            }
            reloadCurrentUrl();
        }
    }

    public final void reloadCurrentUrl() {
        if (webView != null) {
            if (webSession != null) {
                loadingUrl = webSession.getBaseUrl() + pageUrl;
            } else {
                loadingUrl = pageUrl;
            }
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + loadingUrl);
            startTimeout();
            webView.loadUrl(loadingUrl);
            LogBuffer.getInstance().appendLog(GTConfig.instance().getAccountType() + TextHelper.lookupPair("", "") + loadingUrl, false, true);
        }
    }

    /**
     * 错误页重新加载
     */
    public void retryLoad() {
        needRefresh = false;
        refreshPage();
    }

    /**
     * Handle the back, if can go back, return true
     *
     * @return
     */
    public boolean handleBackPress() {
        if (webView == null || !getUserVisibleHint() || !webView.canGoBack()) {
            return false;
        } else {
            if (isAdded()) {
                String url = webView.getUrl();
                if (!TextUtils.isEmpty(url) && url.contains(TextHelper.lookupPair("", ""))) {
                    Activity activity = getActivity();
                    if (activity instanceof RecentlyPlantActivity) {
                        ((RecentlyPlantActivity) activity).showExitDialog();
                    } else {
                        activity.finish();
                    }
                    return true;
                }
                webView.goBack();
            }
            return true;
        }
    }

    /**
     * On the first load with more webSession candidates, it retries silently. Otherwise it shows
     * the error code and the formatted URL, notifies pageListener, and sets needRefresh so later
     * finishes are ignored until retryLoad.
     */
    public void showLoadError(int error, String url) {
        if (isAdded()) {
            if (firstLoad && webSession != null && webSession.hasMore()) {
                skipErrorPage = true;
                cancelTimeout();
                webView.setVisibility(View.GONE);
                reloadCurrentUrl();
                return;
            }
            skipErrorPage = false;
            String shownUrl = MoneyFormatter.format(url);
            Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + shownUrl);
            errorLayout.setTextValue(MainApplication.getAppString(R.string.no_network_error3) + TextHelper.lookupPair("", "") + error + TextHelper.lookupPair("", "") + shownUrl);
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setWebProgress(100);
            webView.setVisibility(View.GONE);
            Logger2.debugWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
            if (pageListener != null) {
                Logger2.debugWithTag(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
                pageListener.onLoadFailed();
            }
            if (progressBar != null) {
                progressBar.finishProgress();
            }
            needRefresh = true;
        }
    }

    /**
     * Runs from onPageFinished. It cancels the timeout and, unless it already fired, swaps the
     * error layout for the WebView and reports extraUrl. A marker URL is replaced by a blank page
     * after 2000 ms. It then updates the second right button for the new URL.
     */
    public void onPageLoaded(String url) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            cancelTimeout();
            if (!timedOut) {
                errorLayout.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(extraUrl)) {
                    new AccountService().reportProfileChange(mActivity, extraUrl, TextHelper.lookupPair("", ""), 2);
                }
                if (url.contains(TextHelper.lookupPair("", ""))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBlankPage();
                        }
                    }, 2000L);
                }
            }
            if (rightButtonSecond) {
                if (titleBar != null) {
                    if (url.contains(TextHelper.lookupPair("", ""))) {
                        titleBar.setRightResource2(R.mipmap.iv_video_title, R.string.deposit_help);
                        titleBar.setRightButton2(true);
                    } else if (url.contains(TextHelper.lookupPair("", ""))) {
                        titleBar.setRightResource2(R.mipmap.egjh_custom, 0);
                        titleBar.setRightButton2(true);
                    } else {
                        titleBar.setRightButton2(false);
                    }
                }
            } else if (titleBar != null && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                titleBar.setRightButton2(false);
            }
        }
    }

    /**
     * Loads a fixed URL from TextHelper into the WebView, used to clear the page. It does nothing
     * after the view has been destroyed.
     */
    public final void loadBlankPage() {
        Logger2.debug(TextHelper.lookupPair("", ""));
        if (webView != null) {
            webView.loadUrl(TextHelper.lookupPair("", ""));
        }
    }

    /**
     * Tracks progress, swaps the WebView for full-screen custom views, and stores file-chooser
     * callbacks for onActivityResult.
     */
    public class ChromeClient extends WebChromeClient {
        public View customView = null;
        public IX5WebChromeClient.CustomViewCallback customViewCallback = null;

        @Override
        public View getVideoLoadingProgressView() {
            FrameLayout frameLayout = new FrameLayout(getActivity());
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return frameLayout;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Concatenating with "" turns a null URL into the text "null" rather than null.
            currentPageUrl = "" + view.getUrl();
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + newProgress + TextHelper.lookupPair("", "") + view.getUrl());
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + loadingUrl);
            // Progress above 60 for the exact loadingUrl is treated as loaded enough to cancel the
            // timeout. Before that, a slow page can still time out.
            if (newProgress > 60 && view.getUrl().equals(loadingUrl)) {
                cancelTimeout();
                if (titleBar != null) {
                    // Both branches depend on the start URL holding one marker. Depending on the
                    // current URL, the right button then shows the win-point text or is removed.
                    if (startUrl.contains(TextHelper.lookupPair("", ""))
                            && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                        titleBar.setRightResource(0, R.string.win_point);
                    } else if (startUrl.contains(TextHelper.lookupPair("", ""))
                            && !currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                        // 去掉右边按钮
                        titleBar.setRightButton(false);
                    }
                }
            }
            NBSWebChromeX5Client.initJSMonitorX5(view, newProgress);
            updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            // If a custom view is already showing, this request only tells the old callback its
            // view is hidden and returns. Otherwise the WebView is taken out of its parent and the
            // custom view takes its place, centred.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }
            ViewGroup parent = (ViewGroup) webView.getParent();
            parent.removeView(webView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            parent.addView(view, layoutParams);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            // Reverses onShowCustomView. It tells the callback, removes the custom view from its
            // parent and puts the WebView back into that same parent.
            if (customView == null) {
                return;
            }
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            ViewGroup parent = (ViewGroup) customView.getParent();
            parent.removeView(customView);
            parent.addView(webView);
            customView = null;
        }

        @Override
        public boolean onShowFileChooser(WebView view, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            Logger2.errorWithTag(logTag, TextHelper.lookupPair("", ""));
            // The callback is kept until onActivityResult answers it. Returning true tells the
            // WebView the request was taken.
            uploadCallbacks = filePathCallback;
            return launchFileChooser();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Logger2.errorWithTag(logTag, TextHelper.lookupPair("", "") + acceptType + TextHelper.lookupPair("", "") + capture);
            uploadCallback = valueCallback;
            launchFileChooser();
        }
    }

    /**
     * While the error layout is visible the bar is finished rather than advanced, so it does not
     * run over the error screen. Above 70 the back image is hidden.
     */
    public final void updateProgress(int newProgress) {
        if (progressBar != null) {
            if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) { // 在错误界面时，不显示进度条
                progressBar.finishProgress();
            } else
                progressBar.setWebProgress(newProgress);
        }
        if (newProgress > 70) {
            if (webBackImage != null && webBackImage.getVisibility() == View.VISIBLE) {
                webBackImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is detached and its clients and JavaScript are cleared before destroy, so no
        // callback reaches this fragment during teardown. Setting the field to null makes the null
        // checks elsewhere skip it afterwards.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            // destroy 之前将webChromeClient/webviewclient 置空
            webView.setWebViewClientExtension(null);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViewsInLayout();
            // 销毁webView
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (returnDialog != null) {
            returnDialog.cancel();
            returnDialog = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        // Permission results go to PermissionHelper, which needs them to continue opening the
        // chooser or camera.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.onPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Title and button changes are posted to the UI thread, but rightUrl is set right away on the
     * calling thread. A marker buttonText shows an icon with transparent text, other text shows as
     * a label, and empty text hides the button. buttonText must be non-null.
     */
    public void updateTitleBar(final String title, final String buttonText, String url) {
        if (titleBar != null && mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleBar.setAppTitle(title);
                    rightButtonText = buttonText;
                    if (buttonText.equals(TextHelper.lookupPair("", ""))) {
                        titleBar.setRightResource2(R.mipmap.iv_add_title, 0);
                        titleBar.rightTextView.setColorValue(0, 0);
                    } else {
                        titleBar.setRightResource2(0, buttonText);
                        titleBar.rightTextView.setColorValue(getResources().getColor(R.color.color_k), getResources().getColor(R.color.color_k));
                    }
                    titleBar.setRight2Rule();
                    if (TextUtils.isEmpty(buttonText)) {
                        titleBar.setRightButton2(false);
                    } else {
                        titleBar.setRightButton2(true);
                    }
                }
            });
            this.rightUrl = url;
        }
    }

    /**
     * 显示充值之后的alert
     *
     * @param activity
     */
    public final void showDepositReturnDialog(final Activity activity) {
        if (depositDialog == null) {
            depositDialog = AppDialog.createDialog(activity, "", MainApplication.getAppString(R.string.deposit_index_retrun_title_activite), MainApplication.getAppString(R.string.deposit_index_retrun_btn_1_activite), MainApplication.getAppString(R.string.deposit_index_retrun_btn_2_activite), id -> {
                handleDepositDialogAction(activity, id);
            });
        }
        if (depositDialog != null) {
            depositDialog.setShowClose(true);
            depositDialog.show();
            if (!hasDeposit) {
                depositDialog.showSingleButton();
            }
        }
    }

    /**
     * 显示提问弹窗
     *
     * @param activity
     */
    public final void showQuestionDialog(final Activity activity) {
        if (questionDialog == null) {
            questionDialog = AppDialog.createDialog(activity, "", MainApplication.getAppString(R.string.deopsit_question_content),
                    MainApplication.getAppString(R.string.dialog_to_btn_contact_2), MainApplication.getAppString(R.string.deopsit_question_yes), id -> {
                        handleQuestionDialogAction(activity, id);
                    });
        }
        if (questionDialog != null) {
            questionDialog.setShowClose(true);
            questionDialog.show();
        }
        questionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (questionDialog != null) {
                    questionDialog.cancel();
                    questionDialog = null;
                }
            }
        });
    }

    /**
     * 改变进度条偏移
     *
     * @param offsetDp
     */
    public final void setTitleBarOffset(int offsetDp) {
        float offsetPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetDp, getResources().getDisplayMetrics());
        progressBar.setTranslationY(offsetPx);
    }

    /**
     * 处理充值之后的提示窗口事件
     */
    private void handleDepositDialogAction(Activity activity, int buttonId) {
        if (buttonId != R.id.action_btn_pos) {
            if (buttonId == R.id.action_btn_neg) {
                finishOrShowMain(getActivity());
                EarlyChief.Data data = new EarlyChief.Data("", "", "", "", urlRouter.shareTitle, urlRouter.shareContent);
                ActivityManager.showDepositResult(mActivity, data, urlRouter.shareUrl, urlRouter.shareImage);
            } else if (buttonId == R.id.icon_view_close) {
                showQuestionDialog(activity);
            }
        }
        depositDialog.dismiss();
        depositDialog = null;
    }

    /**
     * The positive button opens the settings permission flow. The close icon clears
     * urlRouter.needRefresh and returns the WebView to startUrl.
     */
    private void handleQuestionDialogAction(Activity activity, int buttonId) {
        if (buttonId == R.id.action_btn_pos) {
            SettingsPresenter settingsPresenter = new SettingsPresenter();
            settingsPresenter.checkPermissionsOnStart(activity);
        } else if (buttonId != R.id.action_btn_neg && buttonId == R.id.icon_view_close) {
            urlRouter.needRefresh = false;
            if (webView != null) {
                webView.loadUrl(startUrl);
            }
        }

        if (questionDialog != null) {
            questionDialog.dismiss();
            questionDialog = null;
        }
    }

    /**
     * 显示返回提示
     *
     * @param activity
     * @param firstInit
     */
    public void showReturnDialog(final Activity activity, final boolean firstInit) {
        if (urlRouter.closeAfterLoad) {
            finishOrShowMain(getActivity());
            return;
        }
        if (!firstInit && GTConfig.instance().mHasDeposit) {
            finishOrShowMain(getActivity());
            return;
        }
        if (firstInit && GTConfig.instance().mHasDeposit) {
            showDepositReturnDialog(activity);
            return;
        }

        if (returnDialog == null) {
            String title = MainApplication.getAppString(R.string.deposit_index_retrun_title);
            String button1 = MainApplication.getAppString(R.string.deposit_index_retrun_btn_1);
            String button2 = MainApplication.getAppString(R.string.deposit_index_retrun_btn_2);
            returnDialog = new ActionDialog(activity, title, button1, button2);
            returnDialog.setCancelable(false);
            returnDialog.setCanceledOnTouchOutside(false);
            returnDialog.setOnButtonClickListener(new DialogClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    if (buttonId != R.id.action_btn_pos && buttonId == R.id.action_btn_neg) {
                        if (firstInit) {
                            showQuestionDialog(activity);
                        } else {
                            finishOrShowMain(getActivity());
                        }
                    }
                    returnDialog.dismiss();
                    returnDialog = null;
                }
            });
        }
        if (returnDialog != null) {
            returnDialog.show();
        }
        returnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (returnDialog != null) {
                    returnDialog.cancel();
                    returnDialog = null;
                }
            }
        });
    }

    public void onWebViewEvent(int id, String value) {
    }

    @Override
    public void subscribeRefreshEvent() {
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(@NonNull Bundle params) {
                try {
                    if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
                        retryLoad();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }));
    }

    /**
     * Sending null ends the pending chooser request so the WebView can open another. Only one
     * pending callback is answered per call, checking the single-file one first.
     */
    public final void clearFileCallbacks() {
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(null);
            uploadCallback = null;
        } else if (uploadCallbacks != null) {
            uploadCallbacks.onReceiveValue(null);
            uploadCallbacks = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result answers the pending chooser with null.
        if (resultCode != Activity.RESULT_OK) {
            clearFileCallbacks();
            return;
        }
        // Request code 3 handles a picked file and 4 a camera shot. Both deliver the same Uri to
        // whichever callbacks are set, without clearing them.
        if (requestCode == 3) {
            // 选择文件
            try {
                Uri result;
                if (data != null) {
                    result = data.getData();
                } else {
                    // Without intent data, the helper's path is tried first, then the stored
                    // camera file path. If neither file exists, the path is reset and nothing is
                    // delivered.
                    String filePath = permissionHelper.getFilePath(data);
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        filePath = permissionHelper.cameraFilePath;
                        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                            permissionHelper.cameraFilePath = null;
                            return;
                        }
                    }
                    result = Uri.fromFile(new File(filePath));
                }

                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(new Uri[]{result});
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 4) {
            // 拍照
            try {
                Uri result = null;
                // From Android Q on, the photo comes from the content Uri the helper stored. Older
                // versions build a file Uri from a path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (permissionHelper.cameraUri != null) {
                        result = permissionHelper.cameraUri;
                    }
                } else {
                    String filePath = permissionHelper.getFilePath(data);
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        filePath = permissionHelper.cameraFilePath;
                        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                            permissionHelper.cameraFilePath = null;
                            return;
                        }
                    }
                    result = Uri.fromFile(new File(filePath));
                }
                if (uploadCallback != null) {
                    uploadCallback.onReceiveValue(result);
                }
                if (uploadCallbacks != null) {
                    uploadCallbacks.onReceiveValue(new Uri[]{result});
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set page type, title, URL, title-bar flags, session key and extra URL before
        // getLayoutId and initView read them. platformId is refreshed only when arguments exist.
        if (getArguments() != null) {
            pageArgs = (Order) getArguments().getParcelable(TextHelper.lookupPair("", ""));
            if (pageArgs != null) {
                pageType = pageArgs.getString(TextHelper.lookupPair("", ""));
                pageTitleText = pageArgs.getString(TextHelper.lookupPair("", ""));
                pageUrl = pageArgs.getString(TextHelper.lookupPair("", ""));
                useTitleBar = pageArgs.getBoolean(TextHelper.lookupPair("", ""));
                rightButtonSecond = pageArgs.getBoolean(TextHelper.lookupPair("", ""));
                sessionKey = pageArgs.getString(TextHelper.lookupPair("", ""));
                extraUrl = pageArgs.getString(TextHelper.lookupPair("", ""));
            }
            platformId = BuildFlags.getPlatformId();
            Logger2.infoWithTag(logTag, TextHelper.lookupPair("", "") + pageUrl);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView field is often null already after onDestroyView. Cancelling the timer and
        // removing handler messages stops a pending timeout from touching views after destruction.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.destroy();
            webView = null;
        }
        if (resourceHolder != null) {
            resourceHolder.release();
            resourceHolder = null;
        }
        try {
            cancelTimeout();
            if (null != timer) {
                timer.cancel();
                timer = null;
            }

            if (null != timeoutHandler) {
                timeoutHandler.removeCallbacksAndMessages(null);
                timeoutHandler = null;
            }
            super.onDestroy();
        } catch (Exception e) {
            Logger2.errorWithTrace(TextHelper.lookupPair("", ""), e);
        }
    }

    /**
     * With loadState 0, an exit-pattern page reloads startUrl. Otherwise both URLs are cut at the
     * first marker and compared: with a marker m, current "Amx" and start "Amy" both give "A",
     * which counts as the start page and exits. Different pages step back through history, or exit
     * when there is none.
     */
    public void goBackOrExit() {
        if (loadState == 0) {
            Logger2.infoWithTag(logTag, currentPageUrl + TextHelper.lookupPair("", "") + startUrl);

            if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(exitPattern)) {
                webView.loadUrl(startUrl);
            } else {
                String currUrl = currentPageUrl;
                String preUrl = startUrl;
                if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
                    currUrl = currentPageUrl.split(TextHelper.lookupPair("", ""))[0];
                }
                if (startUrl.contains(TextHelper.lookupPair("", ""))) {
                    preUrl = startUrl.split(TextHelper.lookupPair("", ""))[0];
                }
                if (!TextUtils.isEmpty(startUrl) && !currUrl.equals(preUrl)) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finishOrShowMain(getActivity());
                    }
                } else {
                    finishOrShowMain(getActivity());
                }
            }
        } else {
            finishOrShowMain(getActivity());
        }
    }

    /**
     * Checked in priority order: a marker page shows the return dialog, and an exit-pattern page
     * clears the refresh flag and goes back or exits. Then a pending refresh either reloads
     * startUrl once or shows the return dialog as a first call. Anything else goes back or exits.
     */
    public void onBackClicked() {
        if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(TextHelper.lookupPair("", ""))) {
            showReturnDialog(mActivity, false);
        } else if (!TextUtils.isEmpty(currentPageUrl) && currentPageUrl.contains(exitPattern)) {
            urlRouter.needRefresh = false;
            goBackOrExit();
        } else if (urlRouter.needRefresh) {
            if (shouldReloadStart) {
                webView.loadUrl(startUrl);
                shouldReloadStart = false;
            } else {
                showReturnDialog(mActivity, true);
            }
        } else {
            goBackOrExit();
        }
    }
}
