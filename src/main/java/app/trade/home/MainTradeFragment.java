/*
 * Runs the trade home screen. It shows a tab strip over a pager of five child pages, a title, a
 * login and register strip for account type 0, a notice bar, and a coupon card inflated on demand
 * that counts up to its value. It also shows one-time tip and deposit prompts. initViews binds the
 * views, and setupPager builds the adapter and page-change listener; setupPagerDelayed posts
 * setupPager. onResume, onHiddenChanged and four event-bus subscriptions refresh the
 * account-dependent parts, which they choose by reading GTConfig's account type. currentTabKey,
 * currentPage, pendingSelect and skipNextSelect are shared by tab selection, page callbacks and
 * visibility changes, so their order of updates matters.
 */
package app.trade.home;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import account.ConfigCenter;
import account.ResultCallback;

import app.account2.AccountApi;

import base.BaseFragment;

import app.bus.RxEventBus;

import callback.LoadCallback;

import channel.detail.where.job.LegitimateTo;

import com.base.common.ActivityManager;
import com.base.common.CommonDialog;
import com.base.common.GTConfig;

import app.dialog4.ConfirmDialog;

import app.core.MainApplication;

import app.date.DateUtils;

import listener.DialogClickListener;

import fourth.transfer.yet.historian.NoScrollViewPager;

import order.ui.OrderEmptyFragment;

import app.callback3.GuidePopupManager;
import app.callback3.HomeMenuBuilder;

import hyh.ph.bn.R;

import app.image2.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import json.JsonUtils;

import knife.card.bone.just.MannerVision;

import love.sufficient.unusual.TipsBarView;

import orders.OrderList;

import model.Order;

import orders.OrderPage;

import org.json.JSONObject;

import app.pager.TabPagerAdapter;

import page.AccountPage;
import pages.ConfigPage;

import qd.AdPopupDialog;

import app.trade.position.PositionFragment;

import app.data.ProductManager;

import app.seldeno.ProfitFragment;

import quote2.QuoteConfigReader;

import recording.oil.respond.faculty.DragDomestic;

import screen.ScreenUtils;

import trade.TradeService;

import session.AccountManager;

import app.settings.SettingsPresenter;

import app.stats.LogBuffer;

import app.text3.StringUtils;

import app.account.switcher.AccountSwitchPresenter;

import app.util4.TextHelper;

import app.ui.tips.TipsDialog;

/**
 * Acts as its own click listener, so every view given "this" in initViews and bindTradeActive ends
 * up in handleClick through onClick.
 */
public class MainTradeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Refreshed on resume, when shown again, at the start of setupPager, and on the sticky Order
     * event while the fragment is not hidden.
     */
    public DragDomestic userInfoView;
    public ImageView titleLeftImage;
    public MannerVision tabLayout;
    public NoScrollViewPager viewPager;

    public TextView loginButton;
    public TextView registerButton;
    public TextView titleView;
    public TextView rightButton;
    public LinearLayout guestLayout;
    /**
     * Kept in a field so the anonymous listener can unregister itself from inside onGlobalLayout
     * after its first layout pass.
     */
    public ViewTreeObserver.OnGlobalLayoutListener couponLayoutListener;

    /**
     * Menu built by HomeMenuBuilder. Its size is used as the pager's offscreen limit.
     */
    public OrderList tradeConfig;

    public TabPagerAdapter tabAdapter;
    public String titleKey = TextHelper.lookupPair("", "");
    /**
     * Key of the tab to open. onCreate fills it from the arguments, and pageAt and selectTab
     * compare it with per-index keys to pick one of the five pages.
     */
    public String currentTabKey = TextHelper.lookupPair("", "");
    /**
     * Page that refreshTradeState and onHiddenChanged act on. pageAt, onPageSelected and selectTab
     * reassign it, and it can be null before the pager creates the matching page.
     */
    public BaseFragment currentPage = null;
    /**
     * Each of these five page fields starts null and is created once by pageAt when the adapter
     * first asks for its index, then reused.
     */
    public PositionFragment tradePage = null;
    public OrderPage orderPage = null;
    public OrderEmptyFragment historyPage = null;
    public ProfitFragment couponPage = null;
    public ConfigPage configPage = null;

    /**
     * Shown only while the trade page reports trade type 2. Tapping it opens an account switch or
     * the deposit screen, depending on account type.
     */
    public View tradeActiveLayout;//开始交易弹出框
    /**
     * Tip popup anchored below tradeActiveLayout. It stays non-null until its button is tapped,
     * which keeps checkPositionHint's layout listener from building a second one.
     */
    public TipsDialog depositDialog;


    /**
     * Set in onStop and cleared when the fragment is shown again while userInfoView exists.
     */
    public boolean stopped = false;
    /**
     * selectTab sets this flag and skipNextSelect together. onPageSelected clears skipNextSelect,
     * and onHiddenChanged reads both to decide whether showing the fragment needs another
     * refreshTradeState, then clears this one.
     */
    public boolean pendingSelect = false;
    public boolean skipNextSelect = false;
    /**
     * Stored so checkPositionHint can replay onPageSelected for the current item without a real
     * page change.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;

    public GuidePopupManager bannerHelper = null;

    public TipsBarView noticeView;
    public View noticeLayout;

    public View couponLayout;
    public TextView couponTitleView;
    public TextView couponStepView;
    public TextView couponStatusView;
    public TextView couponAssetView;
    public TextView couponTimeView;
    public View couponInfoView;
    public SeekBar couponStepSeek;
    /**
     * Created on the first startCountdown call only. Later calls restart this same timer, with the
     * total and interval it was built with.
     */
    public CouponCountdown countdownTimer;

    /**
     * Self-removing layout listener that builds the trade tip once tradeActiveLayout has been laid
     * out.
     */
    public ViewTreeObserver.OnGlobalLayoutListener positionLayoutListener;

    public View statusHeightView; // 状态栏

    /**
     * Used for the user-info query in showDepositPrompt and for coupon loading. loadCoupon
     * replaces it with a fresh instance on every call.
     */
    public AccountApi couponDialogHelper;
    /**
     * Becomes true after the first successful coupon response of any content. While it stays
     * false, onResume and onHiddenChanged call loadCoupon again, so a failed request is retried.
     */
    public boolean positionLoaded = false;

    public AdPopupDialog fragmentHelper = null;

    /**
     * Passes an empty Bundle. In onCreate, getString on that bundle then returns null, so
     * currentTabKey falls back to the default key.
     */
    public static MainTradeFragment newInstance() {
        MainTradeFragment fragment = new MainTradeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Builds the start-trading banner text from a JSON object inside QuoteConfigReader's account
     * object. It colors listed substrings of that text with color_DD484D and takes the button
     * label from the same object. For example, with text "Deposit now and trade" and a listed
     * piece "now", the span covers indices 8 to 11.
     */
    public final void bindTradeActive() {
        tradeActiveLayout = rootView.findViewById(R.id.trade_active_layout);
        tradeActiveLayout.setOnClickListener(this);

        titleLeftImage = (ImageView) rootView.findViewById(R.id.trade_instruction_img);
        titleLeftImage.setImageBitmap(ImageLoader.loadPrefixedBitmap(activity, LegitimateTo.trade_icon_moneybag));

        TextView titleView = (TextView) rootView.findViewById(R.id.statu_title_view);
        TextView tvButton = (TextView) rootView.findViewById(R.id.statu_btn_view);

        JSONObject textJson = new QuoteConfigReader().getAccountObject().optJSONObject(TextHelper.lookupPair("", ""));
        String str = textJson.optString(TextHelper.lookupPair("", ""));
        // org.json optString returns an empty string, not null, for a missing key, so the
        // emptiness test is what switches to the second text key.
        if (null == str || TextUtils.isEmpty(str)) {
            str = textJson.optString(TextHelper.lookupPair("", "")); // fallback
        }
        SpannableString content = new SpannableString(str);
        // The pieces to highlight come from another key, split on a separator. Each piece is
        // looked up in the final text, fallback included.
        String[] targetStr = textJson.optString(TextHelper.lookupPair("", "")).split(TextHelper.lookupPair("", ""));
        for (int i = 0; i < targetStr.length; i++) {
            String normal = targetStr[i];
            // indexOf finds only the first occurrence, so a piece that repeats is colored once.
            // Pieces not in the text return -1 and are skipped.
            int start = str.indexOf(normal);
            if (start != -1) {
                content.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_DD484D)), start, start + normal.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        titleView.setText(content);

        String buttonText = textJson.optString(TextHelper.lookupPair("", ""));
        tvButton.setText(buttonText);
    }

    /**
     * Fills the coupon card for the given order and shows it; a null order hides the card instead.
     * The ViewStub can be inflated only once, so the couponLayout null check makes the lookup and
     * binding run on the first call only, and later calls reuse the bound views.
     */
    public final void showCouponCard(final Order orderBean) {
        if (couponLayout == null) {
            ViewStub stub = (ViewStub) rootView.findViewById(R.id.coupon_using_layout);
            couponLayout = stub.inflate();

            couponTitleView = couponLayout.findViewById(R.id.coupon_title);
            couponStepView = couponLayout.findViewById(R.id.coupon_step);
            couponStepSeek = couponLayout.findViewById(R.id.coupon_step_seek);
            couponStatusView = couponLayout.findViewById(R.id.coupon_asset_status);
            couponAssetView = couponLayout.findViewById(R.id.coupon_asset_view);
            couponTimeView = couponLayout.findViewById(R.id.coupon_time_view);
            couponInfoView = couponLayout.findViewById(R.id.coupon_info_view);
            // The seek bar only displays progress, so user dragging is turned off.
            couponStepSeek.setEnabled(false);
        }

        if (orderBean != null) {

            couponLayout.setVisibility(View.VISIBLE);
            // The listener captures orderBean and opens coupon details with an int id read from
            // the order, plus mode 2.
            couponInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderBean != null) {
                        ActivityManager.showCouponDetails(activity, orderBean.getInt(TextHelper.lookupPair("", "")), 2);
                    }
                }
            });

            // Stored flag that is set once the count-up animation has run. After that, later cards
            // show the value directly instead of animating.
            boolean showNum = GTConfig.instance().getBooleanValue(TextHelper.lookupPair("", ""));
            String result = orderBean.getString(TextHelper.lookupPair("", ""));
            // Values longer than four characters are drawn at 20 sp instead of 22 sp. For example,
            // "12345" gets 20 and "999" gets 22.
            if (result.length() > 4) {
                couponAssetView.setTextSize(20);
            } else {
                couponAssetView.setTextSize(22);
            }
            if (showNum) {
                // A prefix string is placed before the value, and the span shrinks only the first
                // character to 17 dp; the true argument makes the size dip rather than pixels.
                SpannableStringBuilder ssb = new SpannableStringBuilder(TextHelper.lookupPair("", "") + result);
                ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //dp
                couponAssetView.setText(ssb);
            } else {
                // Runs the count-up on the first display, then sets the flag so later cards take
                // the static branch above.
                startCountdown(result);
                GTConfig.instance().setBooleanValue(TextHelper.lookupPair("", ""), true);
            }

            couponTitleView.setText(MainApplication.getAppString(R.string.position_coupon_title, orderBean.getString(TextHelper.lookupPair("", ""))));
            couponStepView.setText(MainApplication.getAppString(R.string.position_coupon_step, orderBean.getString(TextHelper.lookupPair("", "")) + TextHelper.lookupPair("", "") + orderBean.getString(TextHelper.lookupPair("", ""))));
            couponTimeView.setText(MainApplication.getAppString(R.string.position_coupon_time, orderBean.getString(TextHelper.lookupPair("", ""))));

            String status = orderBean.getString(TextHelper.lookupPair("", ""));
            // The status value is matched against two keys, which give status1 and status2 text.
            // Any other value, including an unexpected one, shows status3.
            if (status.equals(TextHelper.lookupPair("", ""))) {
                couponStatusView.setText(MainApplication.getAppString(R.string.position_coupon_status1));
            } else if (status.equals(TextHelper.lookupPair("", ""))) {
                couponStatusView.setText(MainApplication.getAppString(R.string.position_coupon_status2));
            } else {
                couponStatusView.setText(MainApplication.getAppString(R.string.position_coupon_status3));
            }
            // After the card has been laid out, the trade page is asked to show its tips so they
            // fit the new layout. The listener then removes itself, so it fires once per call.
            couponLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tradePage != null) {
                        tradePage.showTips();
                    }
                    couponLayout.getViewTreeObserver().removeOnGlobalLayoutListener(couponLayoutListener);
                }
            };
            couponLayout.getViewTreeObserver().addOnGlobalLayoutListener(couponLayoutListener);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the coupon amount, defaulting to 1 when the string is empty or JsonUtils.isNumber
     * rejects it. It then sizes a 3000 ms count-up. Totals above 100 tick every 30 ms; smaller
     * totals tick every 3000/total ms. For example, 20 gives 150 ms ticks (about twenty of them),
     * and 500 gives 30 ms ticks.
     */
    public final void startCountdown(String usertotal) {
        int total = 1;
        if (!TextUtils.isEmpty(usertotal) && JsonUtils.isNumber(usertotal)) {
            total = Integer.parseInt(usertotal);
        }
        long interval = total > 100 ? 30 : (3000 / total);
        // Only the first call builds the timer, so a later call with a different amount replays
        // the first amount.
        if (countdownTimer == null) {
            countdownTimer = new CouponCountdown(couponAssetView, total, 3000, interval);
        }
        countdownTimer.start();
    }

    /**
     * Account type 1 gets the real-account title. Every other type, 0 included, gets the demo
     * title.
     */
    public final void updateTitle() {
        if (GTConfig.instance().getAccountType() == 1) {
            titleView.setText(MainApplication.getAppString(R.string.main_trade_real_title));
        } else {
            titleView.setText(MainApplication.getAppString(R.string.main_trade_demo_title));
        }
    }


    // 初始化Fragment
    public void setupPager() {
        // Must run after initViews, since it uses the bound pager, tab strip and user view. It
        // installs the adapter, the page-change listener and the initial tab, in that order.
        userInfoView.refresh();
        tradeConfig = HomeMenuBuilder.build();
        // The factory ignores everything but the index and hands off to pageAt, so the menu order
        // must match pageAt's fixed 0 to 4 mapping.
        tabAdapter = new TabPagerAdapter(childFragmentManager, tradeConfig, new TabPagerAdapter.ItemFactory() {
            @Override
            public BaseFragment create(String iconName, int index) {
                return pageOf(MainTradeFragment.this, index);
            }
        });
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager);
        // An offscreen limit equal to the tab count keeps every created page alive while switching
        // tabs. That way the page fields filled by pageAt keep pointing at live fragments.
        viewPager.setOffscreenPageLimit(tradeConfig.size());

        // pageChangeListener
        pageChangeListener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { /* unused */ }

            @Override
            public void onPageSelected(int position) {
                // pageAt may set currentPage by key as a side effect, but its return value
                // overwrites that here, so the selected index always wins.
                currentPage = pageOf(MainTradeFragment.this, position);

                // When selectTab moves to a different item, ViewPager dispatches this callback
                // during setCurrentItem, and clearing the flag tells onHiddenChanged the refresh
                // already happened here.
                skipNextSelect = false;
                try {
                    BaseFragment fragment;
                    fragment = currentPage;

                    refreshTradeStateStatic(MainTradeFragment.this);
                    AccountManager.getInstance().refreshAccount();
                    // The start-trading banner is visible only on the trade page with trade type
                    // 2. Any other page also dismisses the trade page's tips dialog.
                    if (fragment == tradePage) {
                        if (tradePage.getTradeType() == 2) {
                            tradeActiveLayout.setVisibility(View.VISIBLE);
                        } else {
                            tradeActiveLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (tradePage != null) {
                            tradePage.dismissTipsDialog();
                        }
                        tradeActiveLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
                // Update selection (Tab highlight)
                tabLayout.highlightTab(position);
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Opens the tab named by currentTabKey. If the key matches none, the pager stays on item
        // 0, which the next line still highlights.
        selectTab(currentTabKey);
        tabLayout.highlightTab(viewPager.getCurrentItem());
        pendingSelect = false;
        // Re-sends the trade subscriptions once the pager is ready.
        refreshCustomerInfo();
    }

    /**
     * Fixed index mapping: 0 PositionFragment, 1 OrderPage, 2 OrderEmptyFragment, 3
     * ProfitFragment, 4 ConfigPage. Each is created lazily and becomes currentPage when
     * currentTabKey equals that index's key. Any other index returns the existing currentPage,
     * which may be null.
     */
    public final BaseFragment pageAt(int position) {
        BaseFragment fragment = null;
        if (position == 0) {
            if (tradePage == null) {
                tradePage = PositionFragment.newInstance();
            }
            if (currentTabKey.equals(TextHelper.lookupPair("", ""))) {
                currentPage = tradePage;
            }
            fragment = tradePage;
        } else if (position == 1) {
            if (orderPage == null) {
                orderPage = OrderPage.newInstance();
            }
            if (currentTabKey.equals(TextHelper.lookupPair("", ""))) {
                currentPage = orderPage;
            }
            fragment = orderPage;
        } else if (position == 2) {
            if (historyPage == null) {
                historyPage = OrderEmptyFragment.newInstance();
            }
            if (currentTabKey.equals(TextHelper.lookupPair("", ""))) {
                currentPage = historyPage;
            }
            fragment = historyPage;
        } else if (position == 3) {
            if (couponPage == null) {
                couponPage = ProfitFragment.newInstance();
            }
            if (currentTabKey.equals(TextHelper.lookupPair("", ""))) {
                currentPage = couponPage;
            }
            fragment = couponPage;

        } else if (position == 4) {
            if (configPage == null) {
                configPage = ConfigPage.newInstance();
            }
            if (currentTabKey.equals(TextHelper.lookupPair("", ""))) {
                currentPage = configPage;
            }
            fragment = configPage;
        } else {
            fragment = currentPage;
        }
        return fragment;
    }

    /**
     * Updates the notice, refreshes the current page through whichever of the two page types it
     * is, and then sets the guest strip. That last step sits outside the try, so it happens even
     * if a page refresh throws.
     */
    public final void refreshTradeState() {
        try {
            updateNotice();
            if (currentPage != null) {
                if (currentPage instanceof AccountPage) {
                    ((AccountPage) currentPage).refresh();
                } else if (currentPage instanceof PositionFragment) {
                    ((PositionFragment) currentPage).refreshIfLoggedIn();
                }
            }

        } catch (Exception e) {
        }
        if (GTConfig.instance().getAccountType() == 0) {
            //未登录显示登陆控件view
            guestLayout.setVisibility(View.VISIBLE);
        } else {
            //已登录，隐藏
            guestLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until initViews has bound both views. The notice shows only for account type 1,
     * while the user has not closed it, and when ProductManager returns non-empty tips text; every
     * other case hides it.
     */
    public void updateNotice() {
        if (noticeLayout != null && noticeView != null) {
            final int accountType = GTConfig.instance().getAccountType();
            if (accountType == 1 && !GTConfig.instance().hasPositionNoticeClose) {
                String text = ProductManager.getInstance().buildProductTips();
                if (text != null && text.length() > 0) {
                    noticeLayout.setVisibility(View.VISIBLE);
                    noticeView.showMessage(text);
                } else {
                    noticeLayout.setVisibility(View.GONE);
                }
            } else {
                noticeLayout.setVisibility(View.GONE);
            }
        }
    }

    // 调整状态栏高度
    public final void adjustStatusHeight() {
        // Sets the spacer's height to the status bar height from ScreenUtils, so the title content
        // starts below the status bar.
        ViewGroup.LayoutParams lp;
        lp = statusHeightView.getLayoutParams();
        lp.height = ScreenUtils.getInstance().getStatusBarHeight(statusHeightView);
        statusHeightView.setLayoutParams(lp);
    }

    /**
     * Public entry that simply delegates to selectTab.
     */
    public void selectItem(String tabKey) {
        selectTab(tabKey);
    }

    /**
     * Sets both flags before setCurrentItem, so a synchronous onPageSelected can clear
     * skipNextSelect. An unknown key still stores the key and sets the flags, but leaves the pager
     * item and currentPage unchanged.
     */
    public void selectTab(String tabKey) {
        pendingSelect = true;
        skipNextSelect = true;
        // 设置currentTabKey
        currentTabKey = tabKey;
        // 跳转到对应的Fragment
        if (tabKey.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(0);
            currentPage = tradePage;
        } else if (tabKey.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(1);
            currentPage = orderPage;
        } else if (tabKey.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(2);
            currentPage = historyPage;
        } else if (tabKey.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(3);
            currentPage = couponPage;
        } else if (tabKey.equals(TextHelper.lookupPair("", ""))) {
            viewPager.setCurrentItem(4);
            currentPage = configPage;
        }
    }

    public void showDepositPrompt() {
        if (couponDialogHelper == null) {
            // Created lazily here; loadCoupon may already have replaced it with its own instance.
            couponDialogHelper = new AccountApi(activity);
        }
        // The prompt can appear only for account type 1. Types 0 and 2 return here before any of
        // the other checks.
        if (GTConfig.instance().getAccountType() == 2) {
            return;
        }
        if (GTConfig.instance().getAccountType() == 0) {
            return;
        }
        // 如果本地存储里已经是true，就不再显示弹出框
        if (GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false)) {
            return;
        }
        // 已入金则不显示
        if (GTConfig.instance().mHasDeposit) {
            return;
        }
        // 数值不小于3时不显示
        String amount = ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", ""));
        // A balance of 3 or more ends the check, so only accounts with a small balance reach the
        // network query.
        float balance = StringUtils.parseFloatOrZero(amount);
        if (balance >= 3) {
            return;
        }
        // Asks for user info asynchronously. The response is then checked for account age, and the
        // earlier guards are run again because the flag, deposit state or balance may change while
        // the request is in flight.
        couponDialogHelper.queryUserInfo(new ResultCallback() {
            @Override
            public void onSuccess(Object s) {
                try {
                    JSONObject json = new JSONObject(s.toString());
                    JSONObject mJsonObject = json.optJSONObject(TextHelper.lookupPair("", ""));
                    String createtime = mJsonObject.optString(TextHelper.lookupPair("", ""));
                    long createTime = DateUtils.parseDate(createtime).getTime();
                    Long now = Long.valueOf(Calendar.getInstance().getTimeInMillis());
                    // Integer division by 86,400,000 ms per day truncates. An account created 14
                    // days and 23 hours ago gives dayNum 14 and still qualifies; 15 days gives 15
                    // and does not.
                    long dayNum = (now - createTime) / 86400000;
                    // 14天内才显示
                    if (dayNum <= 14) {
                        // Keeps this dialog from stacking on top of the trade tip popup while that
                        // popup is still showing.
                        if (depositDialog != null && depositDialog.isShowing()) {
                            return;
                        }
                        // 如果本地存储里已经是true，就不再显示弹出框
                        if (GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false)) {
                            return;
                        }
                        // 已入金则不显示
                        if (GTConfig.instance().mHasDeposit) {
                            return;
                        }
                        String money = ProductManager.getInstance().currentProduct.getString(TextHelper.lookupPair("", ""));
                        float balance = StringUtils.parseFloatOrZero(money);
                        if (balance >= 3) {
                            return;
                        }
                        // The flag is stored before show, so a second callback arriving later
                        // stops at the flag check above.
                        GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), true);
                        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder();
                        builder.setIcon(LegitimateTo.icon_dialog_confirm);
                        builder.setMessage(MainApplication.getAppString(R.string.dialog_total_refund_tips1));
                        builder.setFirstButtonText(MainApplication.getAppString(R.string.dialog_total_refund_btn1));
                        builder.setSecondButtonText(MainApplication.getAppString(R.string.dialog_total_refund_btn2));
                        builder.setHighlightText(MainApplication.getAppString(R.string.dialog_total_refund_tips1_highlight));
                        final CommonDialog dialog = builder.build(activity);
                        dialog.setOnButtonClickListener(new DialogClickListener() {
                            @Override
                            public void onClick(int resId) {
                                // The first button dismisses the dialog and runs the
                                // SettingsPresenter permission check. The second dismisses it and
                                // opens the deposit screen with amount 0.0.
                                if (resId == R.id.tv_dialog_btn1) {
                                    dialog.dismiss();
                                    SettingsPresenter fpp = new SettingsPresenter();
                                    fpp.checkPermissionsOnStart(activity);
                                } else if (resId == R.id.tv_dialog_btn2) { //跳转入金页面
                                    dialog.dismiss();
                                    // 充值
                                    ActivityManager.showDeposit(activity, 0.0);
                                }
                            }
                        });
                        dialog.show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String msg, String code) {
            }
        });
    }

    /**
     * When the trade page is current with a known trade type (not -1), replays onPageSelected to
     * resync the banner. Trade types other than 2 return there. With no trade page, the flag check
     * is next. Past that, a one-time tip is anchored at the bottom right of tradeActiveLayout
     * after its next layout, and tapping the tip chains to showDepositPrompt.
     */
    public void checkPositionHint() {
        if (tradePage != null) {
            if (currentPage == tradePage && tradePage.getTradeType() != -1) {
                pageChangeListener.onPageSelected(viewPager.getCurrentItem());
            }
            if (tradePage.getTradeType() != 2) {
                return;
            }
        }
        // 如果本地存储已经设置为true了，就不显示
        if (GTConfig.instance().getBooleanByPhoneValue(TextHelper.lookupPair("", ""), false)) {
            return;
        }
        positionLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (depositDialog == null) {
                    depositDialog = new TipsDialog(getActivity());
                    depositDialog.showAtPosition(tradeActiveLayout, MainApplication.getAppString(R.string.order_position_empty_title_bar_hint), TipsDialog.positionBottomRight);
                    depositDialog.setListener(new DialogClickListener() {
                        @Override
                        public void onClick(int resId) {
                            depositDialog.dismiss();
                            depositDialog = null;
                            // Stored before showDepositPrompt runs, so this tip will not be built
                            // again once acknowledged.
                            GTConfig.instance().setBooleanByPhoneValue(TextHelper.lookupPair("", ""), true);
                            // 提示引导操作
                            showDepositPrompt();
                        }
                    });
                    // The tip is built even while hidden, but is shown only if the fragment is
                    // visible.
                    if (!isHidden()) {
                        depositDialog.show();
                    }
                }
                // Removal happens whether or not a tip was built, so each added listener runs
                // once.
                tradeActiveLayout.getViewTreeObserver().removeOnGlobalLayoutListener(positionLayoutListener);
            }
        };
        tradeActiveLayout.getViewTreeObserver().addOnGlobalLayoutListener(positionLayoutListener);
    }

    /**
     * Only account type 1 loads a coupon; other types hide any existing card and stop. For type 1,
     * a fresh AccountApi waits for loadWithListener's onCode (any code), then fetches the default
     * info. A JSON reply whose status key matches the success key and carries a data object fills
     * an Order and shows the card; any other JSON reply hides it.
     */
    public final void loadCoupon() {
        if (GTConfig.instance().getAccountType() != 1) {
            if (couponLayout != null) {
                couponLayout.setVisibility(View.GONE);
            }
            return;
        }
        couponDialogHelper = new AccountApi(activity);
        couponDialogHelper.loadWithListener(new LoadCallback() {
            @Override
            public void onMessage(int resId, String msg) {
            }


            @Override
            public void onCode(int code) {
                couponDialogHelper.fetchDefaultInfo(new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (JsonUtils.isJson(data.toString())) {
                            try {
                                Order couponOrder = new Order();
                                JSONObject object = new JSONObject(data.toString());
                                if (object.optString(TextHelper.lookupPair("", "")).equals(TextHelper.lookupPair("", ""))
                                        && object.optJSONObject(TextHelper.lookupPair("", "")) != null) {
                                    // JsonUtils.fillBean copies the nested object's fields into
                                    // couponOrder. applyCoupon then shows the card with it.
                                    JsonUtils.fillBean(couponOrder, object.optJSONObject(TextHelper.lookupPair("", "")));
                                    applyCoupon(MainTradeFragment.this, couponOrder);
                                } else {
                                    if (couponLayout != null) {
                                        couponLayout.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // Set after every successful reply, even a non-JSON one. Only onFailure
                        // leaves it false for a retry.
                        positionLoaded = true;
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                    }
                });
            }
        });
    }

    //加载有关控件
    @Override
    public void initViews() {
        // The order of steps matters. Views are bound first, then listeners, title, status-bar
        // height and notice. bindTradeActive comes last because it needs rootView and activity,
        // and setupPager later relies on every field bound here.
        userInfoView = (DragDomestic) rootView.findViewById(R.id.main_user_info_view);
        tabLayout = (MannerVision) rootView.findViewById(R.id.tabs);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewpager);

        statusHeightView = (View) rootView.findViewById(R.id.statu_view_height);
        titleView = (TextView) rootView.findViewById(R.id.app_title);
        noticeView = (TipsBarView) rootView.findViewById(R.id.position_notice);
        noticeLayout = rootView.findViewById(R.id.notice_layout);
        rightButton = (TextView) rootView.findViewById(R.id.title_right_btn);
        guestLayout = (LinearLayout) rootView.findViewById(R.id.ll_guest_view);
        registerButton = (TextView) rootView.findViewById(R.id.tv_start_register);
        loginButton = (TextView) rootView.findViewById(R.id.tv_start_login);
        // Paint.UNDERLINE_TEXT_FLAG underlines the right button's whole label, unlike the span
        // below, which underlines only part of the login text.
        rightButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ImageView titleLeftImageView = (ImageView) rootView.findViewById(R.id.title_left_btn);
        titleLeftImageView.setImageResource(MainApplication.getApp().mSystemSettingConfig.getAboutIconId());
        rightButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        rootView.findViewById(R.id.title_right_btn2).setOnClickListener(this);
        bannerHelper = new GuidePopupManager(getActivity());
        updateTitle();
        adjustStatusHeight();
        noticeView.setOnClickCloseCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noticeLayout.setVisibility(View.GONE);
                // The close state lives on the GTConfig instance, so updateNotice keeps the notice
                // hidden for as long as that instance lives.
                GTConfig.instance().hasPositionNoticeClose = true;
            }
        });
        updateNotice();

        String sequence = MainApplication.getAppString(R.string.register_to_login);
        SpannableString spannedText = new SpannableString(sequence);
        // Colors and underlines characters 5 to 7 (end index 8 is exclusive) of the
        // register_to_login string. That string must be at least 8 characters long, or setSpan
        // throws.
        spannedText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_1F1F36)), 5, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannedText.setSpan(new UnderlineSpan(), 5, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        loginButton.setText(spannedText);
        loginButton.setMovementMethod(LinkMovementMethod.getInstance());

        // Binds the start-trading banner. checkPositionHint later anchors its tip to that layout.
        bindTradeActive();
    }

    @Override
    public void refreshCustomerInfo() {
        // Pushes the product ids that ProductManager merges for one key to TradeService, replacing
        // its subscriptions.
        TradeService.getInstance().updateSubscriptions(ProductManager.getInstance().mergeIdsForKey(TextHelper.lookupPair("", "")));
    }

    @Override
    public void onAuthChanged(Boolean allow) {
    }

    /**
     * When allowed, marks AccountManager to refresh on its next pass, and refreshes the trade
     * state right away only if the fragment is currently visible.
     */
    @Override
    public void onVisibilityChanged(Boolean allow) {
        super.onVisibilityChanged(allow);
        if (allow) {
            AccountManager.getInstance().setNeedRefresh(true);

            if (isVisible()) {
                refreshTradeState();
            }
        }
    }

    @Override
    public void subscribeEvents() {
        // Each subscription moves delivery to the main thread before touching views. This sticky
        // Order stream refreshes the user view only when it exists and the fragment is not hidden.
        addDisposable(RxEventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order orderInfo) {
                        try {
                            if (null != userInfoView && !isHidden())
                                userInfoView.refresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // A true value swaps the title by account type. When the fragment is ready, it also calls
        // refreshPosition, whatever the value.
        addDisposable(RxEventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isReal) {
                        try {
                            if (isReal) {
                                refreshTitleStatic(MainTradeFragment.this);
                            }
                            if (isReady()) {
                                refreshPositionStatic(MainTradeFragment.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // Any Order on this stream re-evaluates the notice bar.
        addDisposable(RxEventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order orderInfo) {
                        try {
                            updateNotice();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // The Boolean's value is ignored; every event reloads the coupon card.
        addDisposable(RxEventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) {
                        try {
                            loadCouponStatic(MainTradeFragment.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the initial tab key from the arguments. A missing or empty key falls back to a
        // fixed default; with no arguments at all, the field initializer's value stays.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            currentTabKey = args.getString(TextHelper.lookupPair("", ""));
            if (currentTabKey == null || currentTabKey.length() < 1) {
                currentTabKey = TextHelper.lookupPair("", "");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the rootView field after the superclass call and ignores that call's own result.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Forwards the hidden change to the current page and to the trade page, which gets it
        // twice when it is current. It tells the trade page the account type may have changed, and
        // dismisses the tip in both directions. When shown, refreshTradeState runs unless a
        // selectTab that changed pages already refreshed through onPageSelected. For example,
        // pendingSelect true with skipNextSelect true refreshes, and pendingSelect false always
        // refreshes.
        super.onHiddenChanged(hidden);
        try {
            if (currentPage != null) {
                currentPage.onHiddenChanged(hidden);
            }
            if (tradePage != null)
                tradePage.onHiddenChanged(hidden);
            if (tradePage != null) {
                tradePage.onAccountTypeChanged();
            }
            if (depositDialog != null) {
                depositDialog.dismiss();
            }
            if (!hidden) {
                if (currentPage != null) {
                    if (pendingSelect) {
                        if (skipNextSelect) {
                            refreshTradeState();
                        }
                        skipNextSelect = false;
                    } else {
                        refreshTradeState();
                    }
                    pendingSelect = false;
                }
                if (userInfoView != null) {
                    stopped = false;
                    userInfoView.refresh();
                }
                // On becoming visible, the title, subscriptions and position are brought up to
                // date, and the coupon is retried until one load has succeeded.
                updateTitle();
                refreshCustomerInfo();
                refreshPosition();
                if (!positionLoaded) {
                    loadCoupon();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        // The user view and trade state refresh even while hidden. The position, coupon retry and
        // deposit prompt are left for when the fragment is visible.
        super.onResume();
        if (userInfoView != null) {
            userInfoView.refresh();
        }
        refreshTradeState();
        if (!isHidden()) {
            refreshPosition();
            if (!positionLoaded) {
                loadCoupon();
            }
            showDepositPrompt();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment stopped; onHiddenChanged clears this when it shows the fragment
        // again.
        stopped = true;
    }

    @Override
    public void releaseTab() {
        if (tradePage != null) {
            tradePage.releaseTab();
        }
    }

    public final void refreshPosition() {
    }


    @Override
    public void setupPagerDelayed() {
        // Posts setupPager to the pager's message queue with a 1 ms delay, so it runs after the
        // current pass instead of inline.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupPager();
            }
        }, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_trade_before;
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * Routes clicks by view id. The title button sends account type 0 to login with request code
     * 0xC9, the same value as the 201 used by the login strip. Otherwise it opens an order for the
     * default trade product, or the first available one, and shows a configured message dialog
     * when neither exists. The second title button and the start-trading banner both switch
     * account for type 2 and open deposit for other types.
     */
    public void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.title_right_btn) {
            if (GTConfig.instance().getAccountType() == 0) {
                ActivityManager.toLoginResult(activity, 0xC9, 1);
            } else {
                int independentOrderId = GTConfig.instance().getDefualtTradeId();
                Order defaultOrder = null;
                // An id of 0 skips the lookup. A found product whose int field is 0 is dropped
                // too, so either case falls through to getFirstAvailableProduct.
                if (independentOrderId != 0) {
                    defaultOrder = ProductManager.getInstance().findById(independentOrderId);
                    if (defaultOrder != null && defaultOrder.getInt(TextHelper.lookupPair("", "")) == 0)
                        defaultOrder = null;
                }
                if (defaultOrder == null) {
                    defaultOrder = ProductManager.getInstance().getFirstAvailableProduct();
                }
                if (defaultOrder != null) {
                    LogBuffer.getInstance().appendLog(TextHelper.lookupPair("", ""), true, false);
                    ActivityManager.showOrderActivity(getActivity(), defaultOrder, 1, 2);
                } else {
                    ConfirmDialog
                            .createWithMessage(getActivity(),
                                    "", ConfigCenter.getInstance().getAssetConfig().optString(TextHelper.lookupPair("", "")))
                            .show();
                }
            }
        } else if (id == R.id.title_right_btn2) {
            if (GTConfig.instance().getAccountType() == 2) {
                new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.showDeposit(activity, 0.0);
            }
        } else if (id == R.id.tv_start_register) {
            ActivityManager.showRegister(activity, "");
        } else if (id == R.id.tv_start_login) {
            ActivityManager.toLoginResult(activity, 201, 1);
        } else if (id == R.id.trade_active_layout) {
            if (GTConfig.instance().getAccountType() == 2) {
                new AccountSwitchPresenter(activity).retryAccountSwitch(1, TextHelper.lookupPair("", ""));
            } else {
                ActivityManager.showDeposit(activity, 0.0);
            }
        }
    }

    /**
     * These static helpers each forward to one instance method. The anonymous listeners above call
     * them with MainTradeFragment.this.
     */
    public static void applyCoupon(MainTradeFragment self, Order orderBean) {
        self.showCouponCard(orderBean);
    }

    public static BaseFragment pageOf(MainTradeFragment self, int position) {
        return self.pageAt(position);
    }

    public static void refreshTradeStateStatic(MainTradeFragment self) {
        self.refreshTradeState();
    }

    public static void refreshTitleStatic(MainTradeFragment self) {
        self.updateTitle();
    }

    public static void refreshPositionStatic(MainTradeFragment self) {
        self.refreshPosition();
    }

    public static void loadCouponStatic(MainTradeFragment self) {
        self.loadCoupon();
    }

    /**
     * Inner (non-static) timer, so it can read the fragment's activity and couponAssetView. The
     * TextView is held weakly, so a discarded view stops the count instead of being updated.
     */
    public class CouponCountdown extends CountDownTimer {
        public WeakReference<TextView> textRef;
        public int total = 0;
        public long interval = 0;

        public CouponCountdown(TextView text, int total, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            textRef = new WeakReference<TextView>(text);
            this.total = total;
            this.interval = countDownInterval;
        }

        @Override
        public void onFinish() {
            // Once the weakly held view is gone, the timer is cancelled. Otherwise the final text
            // is written to the fragment's couponAssetView and shows the exact total, since the
            // last tick can land short of it.
            if (textRef.get() == null) {
                cancelTimer();
                return;
            }
            if (couponAssetView != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(TextHelper.lookupPair("", "") + total);
                ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //dp
                couponAssetView.setText(ssb);
            }
        }

        @Override
        public void onTick(long food) {
            // Stops ticking once the fragment has lost its activity or the view has been
            // collected.
            if (activity == null || textRef.get() == null) {
                cancelTimer();
                return;
            }
            textRef.get().setClickable(false);
            // The count rises as the remaining time shrinks. With total 20 and an interval of 150
            // ms, 2850 ms left shows 20 - 19 = 1, and 150 ms left shows 19. For totals above 100,
            // the display starts near total minus 100 and rises by about one per tick.
            int number = total - (int) (food / interval);
            SpannableStringBuilder ssb = new SpannableStringBuilder(TextHelper.lookupPair("", "") + number);
            ssb.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);    //dp
            textRef.get().setText(ssb);
        }

        /**
         * Cancels the underlying CountDownTimer. Both callbacks call it when their target is gone.
         */
        public void cancelTimer() {
            this.cancel();
        }
    }

}
