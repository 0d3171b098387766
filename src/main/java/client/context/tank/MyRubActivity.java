/*
 * Shows a paged list of messages for one category, which comes from the launching Intent, with
 * pull-to-refresh and load-more. initViewData relies on the views and on the
 * BankApi-over-ApiCallbackObserver pair that initLayoutView creates; it then sets up the title
 * bar, list and refresh, and the refresh setup fires the first request. loadPage's callback shares
 * the pageIndex field with refreshFirstPage and loadNextPage: page 1 replaces the rows, later
 * pages append, and the index advances after each non-null result list. Tapping a row opens a web
 * page and marks the row read. Tapping its details link routes by clickType and account type to
 * other screens. An event-bus subscription reloads page 1 while the empty layout is showing.
 */
package client.context.tank;

import all.frequency.clinic.conviction.NewsListResponse;
import all.ought.split.couple.DropControversial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.RemoteConfigManager;

import app.callback3.HomeMenuBuilder;
import app.callback4.ApiCallbackObserver;
import app.json.JsonPayloadParser;
import app.log2.Logger2;
import app.core.MainApplication;
import app.network.NetworkUtils;
import app.data.ProductManager;
import app.bus.EventBus;
import app.cache.TempObjectStore;
import app.account.switcher.AccountSwitchPresenter;
import app.util4.TextHelper;
import account.service.AccountService;
import bankcard.BankApi;
import click.ClickGuard;
import listener.DialogClickListener;

import client.intention.tank.defense.IntensityMoreover;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import adapter.BaseListAdapter;
import holder.BaseViewHolder;

import base.BaseActivity;

import hyh.ph.bn.R;

import model.Order;
import app.settings.SettingsPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import knife.card.bone.all.WalletConstants;

import love.sufficient.suffer.RecentlyPlantActivity;

import time.TimeFormatter;

import obletra.girdler.MainState;

public class MyRubActivity extends BaseActivity {
    /**
     * Used as the tag of the error log written when a page request fails in loadPage.
     */
    public static final String logTag = TextHelper.lookupPair("", "") + MyRubActivity.class.getSimpleName();
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public NewsListAdapter newsAdapter;
    /**
     * Result observer handed to newsPresenter, so page responses come back through
     * ApiCallbackObserver.ResultCallback.
     */
    public ApiCallbackObserver newsModel;
    public BankApi newsPresenter;

    /**
     * Loading animation; it is hidden once a page parses successfully or when the empty view is
     * shown.
     */
    public DropControversial animView;
    /**
     * Required category from the Intent; it is sent with every page request and also decides
     * analytics reporting on row clicks and how the details link is labelled.
     */
    public String category;
    public final String categoryKey = TextHelper.lookupPair("", "");

    public final String titleKey = TextHelper.lookupPair("", "");
    public String title;

    /**
     * Initial backing list handed to the adapter in setupList; later pages go through setNewData
     * and addData.
     */
    public List<NewsListResponse.Result> newsList = new ArrayList<>();
    public IntensityMoreover emptyLayout;

    /**
     * Next page to request, counting from 1; refreshFirstPage resets it to 1, and loadPage's
     * callback increments it. After pages 1 and 2 have loaded it is 3, so the next load-more asks
     * for page 3.
     */
    public int pageIndex = 1;
    /**
     * Holds the totalPage value from the most recent successful response.
     */
    public int totalPages = 0;
    /**
     * When category equals this value, convert shows the details link for any non-null clickType
     * instead of choosing by type.
     */
    public String specialCategory = TextHelper.lookupPair("", "");

    /**
     * Its pending callbacks and messages are cleared in onDestroy.
     */
    public Handler handler = new Handler();

    public int defaultPage = 1;

    /**
     * Shows the empty layout with a retry button whose click reloads page 1, and hides the list
     * and the animation; each view is null-checked, so it does nothing to views that are not
     * bound.
     */
    public final void showEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtn(RemoteConfigManager.getInstance().buttonText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshFirstPage();
                }
            });
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if (animView != null){
            animView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Every normal close reports RESULT_OK with an empty Intent; the details path that needs
        // result 207 calls super.finish directly so this override does not replace it.
        setResult(RESULT_OK, new Intent());
        super.finish();
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_news_list;
    }

    @Override
    public void initLayoutView() {
        emptyLayout = (IntensityMoreover) findViewById(R.id.noMessageLayout);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.newsListSmartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.newsListRecyclerView);
        animView = (DropControversial) findViewById(R.id.newsAnim);
        // The presenter wraps this observer, so requests made through newsPresenter report back
        // through newsModel's callbacks.
        newsModel = new ApiCallbackObserver(this);
        newsPresenter = new BankApi(newsModel);
    }

    @Override
    public void initViewData() {
        //获取类型
        Intent intent = getIntent();
        category = intent.getStringExtra(categoryKey);
        title = intent.getStringExtra(titleKey);
        // finish() only schedules the close; execution continues, so the setup calls below still
        // run when the category is empty.
        if (TextUtils.isEmpty(category)) {
            // 参数都不对,直接返回吧
            finish();
        }

        // setupRefresh comes last because it fires the first request, and that request's callback
        // needs the adapter built in setupList.
        updateEmptyState();
        setupTitleBar();
        setupList();
        setupRefresh();
    }

    /**
     * Builds an Order through SettingsPresenter.createItem from the row text and url, adds a flag,
     * the details title string, a looked-up value and messageId, then opens the web page screen.
     * messageId is empty for categories that are not reported.
     */
    public final void openWebPage(String text, String messageId, String url) {
        Order data = new SettingsPresenter().createItem(TextHelper.lookupPair("", ""), text, url);
        data.putBoolean(TextHelper.lookupPair("", ""), true);
        data.putString(TextHelper.lookupPair("", ""), MainApplication.getAppString(R.string.system_message_details));
        data.putString(TextHelper.lookupPair("", ""), TextHelper.lookupPair("", ""));
        data.putString(TextHelper.lookupPair("", ""), messageId);
        ActivityManager.showWebPageActivity(this, data);
    }

    public final void updateEmptyState() {
        // Offline shows the empty view with retry at once; online only sets its title text and
        // leaves visibility to updateEmptyVisibility when page 1 arrives.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            showEmptyView();
        } else {
            emptyLayout.setEmptyTitle(MainApplication.getAppString(R.string.no_message));
        }
    }

    public void setupList() {
        newsAdapter = new NewsListAdapter(newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(newsAdapter);


        // Builds the id string and a url made of a looked-up prefix plus that id. Only the five
        // listed categories report the click with the id; the others clear sId, so the web page
        // gets an empty message id, while the url still carries the id.
        newsAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int position) {
                NewsListResponse.Result item = (NewsListResponse.Result) adapter.getItem(position);
                String sId;
                String url;
                String idStr = String.valueOf(item.id);
                // Concatenating with an empty string only turns the id into a String; id 42 gives
                // "42".
                sId = TextUtils.concat("" ,idStr).toString();
                url = TextUtils.concat(TextHelper.lookupPair("", "") , sId).toString();
                // 需要上报埋点的栏目,将message_system.data.result.id作为上报字段
                if (category.equals(TextHelper.lookupPair("", "")) || category.equals(TextHelper.lookupPair("", "")) ||
                        category.equals(TextHelper.lookupPair("", "")) || category.equals(TextHelper.lookupPair("", "")) ||
                        category.equals(TextHelper.lookupPair("", ""))){
                    //埋点
                    new AccountService().reportProfileChange(mContext,sId,TextHelper.lookupPair("", ""),2);
                } else {
                    sId = "";
                }
                openWebPage(item.title, sId, url);
                // Marking the row read and notifying only that position makes convert redraw it
                // without the red dot and in the read colour.
                item.isRead = true;
                adapter.notifyItemChanged(position);
            }
        });
    }

    public final void setupRefresh() {
        // Requests page 1 immediately, so the list starts loading as soon as initViewData runs.
        refreshFirstPage();
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The delayed finish closes the spinner after 3000 ms if no response comes;
                // loadPage's callback closes it sooner when the response arrives.
                refreshLayout.finishRefresh(3000);
                refreshFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Same guard as for refresh, with 2000 ms for load-more.
                refreshLayout.finishLoadMore(2000);
                loadNextPage();
            }
        });
    }

    public final void setupTitleBar() {

        // The title comes from the Intent and may be null; the left button closes through finish,
        // so RESULT_OK is set.
        mTitleBar.titleView.setText(title);
        mTitleBar.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onClick(int id) {
                if (id == R.id.title_left_btn) {
                    MyRubActivity.this.finish();
                }
            }
        });
    }

    public void loadPage(int page) {
        // The callback decides refresh versus load-more, and replace versus append, from the
        // pageIndex field rather than from the page argument; both callers pass the current
        // pageIndex, so these agree.
        newsPresenter.requestCardInfo(page, category, new ApiCallbackObserver.ResultCallback() {
            @Override
            public void onResult(ApiCallbackObserver.ApiResult apiResult) {
                // Closes whichever indicator matches the request: page 1 ends a refresh, later
                // pages end a load-more.
                if (pageIndex == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // parseJson true is the success path; it reveals the refresh layout and list and
                // hides the animation before looking at the data.
                if (apiResult.parseJson) {
                    if (animView != null) {
                        animView.setVisibility(View.GONE);
                    }
                    refreshLayout.setVisibility(View.VISIBLE);
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    Object data = apiResult.data;
                    // Only a NewsListResponse with non-null data and result changes the rows;
                    // otherwise the views stay visible, the rows are kept and pageIndex does not
                    // move.
                    if (data instanceof NewsListResponse) {
                        NewsListResponse data1 = (NewsListResponse) data;
                        NewsListResponse.Data dataData = data1.data;
                        if (dataData != null) {
                            List<NewsListResponse.Result> list = dataData.result;//这是这次接口请求列表的数据
                            if (list != null) {
                                // Page 1 replaces all rows and decides the empty view; later pages
                                // append.
                                if (pageIndex == 1) {
                                    updateEmptyVisibility(pageIndex, list);
                                    newsAdapter.setNewData(dataData.result);
                                } else {
                                    newsAdapter.addData(list);
                                }
                                // pageIndex is still the page just loaded here. With totalPage 3,
                                // loading page 3 gives 3 > 3, which is false; the next load asks
                                // for page 4, and 4 > 3 then stops further load-more events.
                                if (pageIndex > dataData.totalPage) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                }
                                // Advances even when the returned list is empty, as long as it is
                                // non-null.
                                pageIndex++;
                                totalPages = dataData.totalPage;
                            }
                        }
                    }
                } else {

                    // Failure logs parseJson and the message, then shows the empty view with its
                    // retry button; rows already loaded stay in the adapter.
                    Logger2.errorWithTag(logTag, apiResult.parseJson + TextHelper.lookupPair("", "") + apiResult.message);
                    showEmptyView();
                }
            }
        });
    }


    public void loadNextPage() {
        // Asks for the page after the last one loaded, because pageIndex was already advanced.
        loadPage(pageIndex);
    }

    public void refreshFirstPage() {
        // Resetting before the request makes the callback treat the response as page 1 and replace
        // the rows.
        pageIndex = 1;
        loadPage(1);
    }


    /**
     * Hides the empty layout only when page 1 has at least one row. Otherwise it shows the layout
     * without the retry button, unlike showEmptyView; for example, an empty page-1 list shows the
     * layout with the button gone.
     */
    public final void updateEmptyVisibility(int page, List<NewsListResponse.Result> list) {
        if (page == 1 && list != null && list.size() > 0) {
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBtnVisibility(View.GONE);
        }
    }


    /**
     * Inner class, so it reads the activity's category and specialCategory and calls its methods.
     */
    public class NewsListAdapter extends BaseListAdapter<NewsListResponse.Result, BaseViewHolder> {

        public NewsListAdapter(@Nullable List<NewsListResponse.Result> data) {
            super(R.layout.item_news_list, data);
        }


        @Override
        public void convert(@NonNull final BaseViewHolder helper, final NewsListResponse.Result item) {
            try {
                TextView tvTitle = (TextView) helper.getView(R.id.tv_news_title);
                ImageView imageViewRed = (ImageView) helper.getView(R.id.item_red);
                TextView tvTime = (TextView) helper.getView(R.id.tv_news_time);
                TextView tvContent = (TextView) helper.getView(R.id.tv_news_content);
                TextView tvDetails = (TextView) helper.getView(R.id.tv_message_details);
                View view = helper.getView(R.id.underline);

                boolean isRead = item.isRead;
                String title = item.title;
                String content = item.content;
                String updateDate = item.updateDate;

                // When the title contains both looked-up markers, this becomes the length of the
                // text before the first split match, plus one so the span also covers the next
                // character. A leading part "abc" gives 4, colouring characters 0 to 3.
                int targetLength = 0;
                SpannableString spannableString = new SpannableString(title);
                if (title.contains(TextHelper.lookupPair("", "")) && title.contains(TextHelper.lookupPair("", ""))){
                    String[] split = title.split(TextHelper.lookupPair("", ""));
                    String tempTitle = split[0];
                    targetLength = tempTitle.length() + 1;
                }
                // Read rows, or all rows when the unread mark is disabled, get no red dot and the
                // whole title in color_b. Unread rows show the dot and, if a leading part was
                // found, colour it with color_k.
                if (isRead || !ClickGuard.isUnreadMarkEnabled()) {
                    imageViewRed.setVisibility(View.GONE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_b)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    imageViewRed.setVisibility(View.VISIBLE);
                    if (targetLength > 0) {
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_k)), 0, targetLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_b)), targetLength, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_b)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


                tvTitle.setText(spannableString);
                tvContent.setText(content);

                //时间
                if ("".equals(updateDate)) {
                    tvTime.setVisibility(View.INVISIBLE);
                } else {

                    tvTime.setVisibility(View.VISIBLE);
                    String timeText = TimeFormatter.getInstance().formatTime(Long.parseLong(updateDate)/1000);

                    tvTime.setText(timeText);
                }


                //详情
                if (item.clickType != null) {
                    // For the special category the link shows whenever clickType is non-null. For
                    // other categories the checks run in order, first match wins, some by equality
                    // and some by substring, and an unknown type hides the link and the underline.
                    if (category.equals(specialCategory)) {
                        tvDetails.setVisibility(View.VISIBLE);
                        view.setVisibility(View.VISIBLE);
                        if (item.clickType.equals("") || item.clickType.equals(TextHelper.lookupPair("", ""))) {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_details));
                        } else {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_success));
                        }
                    } else {
                        if (item.clickType.equals(TextHelper.lookupPair("", "")) || item.clickType.equals(TextHelper.lookupPair("", "")) ||
                                item.clickType.equals(TextHelper.lookupPair("", "")) || item.clickType.equals(TextHelper.lookupPair("", ""))) {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_details));
                            tvDetails.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_verify));
                            tvDetails.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_learn));
                            tvDetails.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        } else if (item.clickType.contains(TextHelper.lookupPair("", ""))) {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_deposit));
                            tvDetails.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        } else if (item.clickType.contains(TextHelper.lookupPair("", ""))) {
                            tvDetails.setText(MainApplication.getAppString(R.string.look_use));
                            tvDetails.setVisibility(View.VISIBLE);
                            view.setVisibility(View.VISIBLE);
                        } else {
                            tvDetails.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                        }
                    }

                } else {
                    tvDetails.setVisibility(View.GONE);
                    view.setVisibility(View.GONE);
                }

                // The listener is set again on every bind so that it holds the item now in this
                // row; ClickGuard.isFastClick drops taps that come too quickly.
                tvDetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        if (item.clickType != null) {
                            // The symbolId is parsed to a type id and looked up in ProductManager.
                            // The chart opens only if the product exists and a looked-up int field
                            // is non-zero, otherwise a toast shows; an empty symbolId does
                            // nothing.
                            if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                String symbolId = item.symbolId;
                                if (!TextUtils.isEmpty(symbolId)) {
                                    int targetId = JsonPayloadParser.parseTypeId(symbolId);
                                    Order productBean = ProductManager.getInstance().findById(targetId);
                                    if (productBean != null && productBean.getInt(TextHelper.lookupPair("", "")) != 0) {
                                        // 跳转到图表页面
                                        ActivityManager.showChartActivity((Activity) context, targetId, productBean.getInt(TextHelper.lookupPair("", "")), 0, null);
                                    } else {
                                        showToastPopWindow(MainApplication.getAppString(R.string.bulletin_quote_tips));
                                    }
                                }

                            } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                // The key is the class simple name plus MainState.mainNum; the tab
                                // switch happens only if an instance is stored under that key.
                                String key = RecentlyPlantActivity.class.getSimpleName() + String.valueOf(MainState.mainNum);
                                RecentlyPlantActivity tabMarket = (RecentlyPlantActivity) TempObjectStore.get(key);
                                if (tabMarket != null) {
                                    tabMarket.selectTab(TextHelper.lookupPair("", ""), "");
                                }


                            } else {
                                //需要判断登录状态,确定进入那个页面
                                boolean visitor = GTConfig.instance().getAccountType() == 0;
                                // Account type 0 goes to login with request code 202, and type 2
                                // gets the account-switch prompt. Any other type is routed by
                                // clickType; for example type 1 with a deposit type opens deposit
                                // with amount 0.0.
                                boolean trial = GTConfig.instance().getAccountType() == 2;

                                if (visitor) {//访客登录
                                    ActivityManager.toLoginResult((Activity) context, 202, 2);
                                } else if (trial) {
                                    showLoginPrompt((Activity) context);
                                } else {
                                    if (item.clickType.equals("") || item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.showActivityIndex(MyRubActivity.this);
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        // Calling super.finish bypasses this class's finish, which
                                        // would otherwise replace 207 with RESULT_OK.
                                        setResult(207);
                                        MyRubActivity.super.finish();
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.toKycActivity((Activity) context);
                                    } else if ((item.clickType.equals(TextHelper.lookupPair("", ""))) ||
                                            item.clickType.contains(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.showDeposit(context, 0.0);
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.toKycActivity((Activity) context);
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.showCouponManagementActivity((Activity) context);
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.showTransferActivity((Activity) context, WalletConstants.WalletType.UT);
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        ActivityManager.showMainTabTop((Activity) context, TextHelper.lookupPair("", ""), 0);
                                    } else if (item.clickType.equals(TextHelper.lookupPair("", ""))) {
                                        String symbolId = item.symbolId;
                                        if (!TextUtils.isEmpty(symbolId)) {
                                            int targetId = JsonPayloadParser.parseTypeId(symbolId);

                                            Order description = new Order();
                                            description.putInt(TextHelper.lookupPair("", ""), targetId);
                                        }
                                    }
                                }

                            }

                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    public final void showLoginPrompt(Activity context) {
        // The popupShown flag is set before the prompt is built; the presenter then retries the
        // account switch with mode 2 and a looked-up key.
        HomeMenuBuilder.popupShown = true;
        AccountSwitchPresenter ttPopWindow = new AccountSwitchPresenter(context);
        ttPopWindow.retryAccountSwitch(2, TextHelper.lookupPair("", ""));
    }


    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message, so none run after the activity
        // is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void registerRxBus() {

        // Bundle events on a looked-up topic arrive on the main thread and reload page 1 only
        // while the empty layout is visible, so a list already shown is not reset; any exception
        // is printed and the event is dropped.
        bindSubscription(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
                        try {
                            if (emptyLayout != null) {
                                int visibility = emptyLayout.getVisibility();
                                if (visibility == View.VISIBLE) {
                                    refreshFirstPage();
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }
}
