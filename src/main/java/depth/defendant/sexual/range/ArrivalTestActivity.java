/*
 * Shows a paged list of address entries fetched through AccountApi, from which the user either
 * picks one to hand back to the caller or opens the add-address screen. Loads go through
 * requestPage, reached from onRefresh and onLoadMore. A successful response is parsed into an
 * OrderList and passed to onPageLoaded, and a failure is passed to showListState. currentPage and
 * loadMode are shared between these calls: onRefresh resets them to the first page and refresh
 * mode, onLoadMore switches to append mode, and onPageLoaded advances the page only after a full
 * page arrives. initViewData relies on listView and emptyTitleLayout already having been found by
 * initLayoutView.
 */
package depth.defendant.sexual.range;

import all.ought.split.couple.DropControversial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import orders.OrderList;

import com.base.common.ActivityManager;

import depth.translate.lift.daily.SeedFreeze;

import app.address.ui.AddressListAdapter;

import base.BaseActivity;

import model.Order;

import hyh.ph.bn.R;

import app.core.MainApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import listener.DialogClickListener;

import app.network.NetworkUtils;

import mouse.thin.stock.FurthermoreIt;

import json.JsonUtils;

import app.account2.AccountApi;

import account.RemoteConfigManager;
import account.ResultCallback;

import listener.ItemClickListener;

import bus.RxBus;

import app.util4.TextHelper;

public class ArrivalTestActivity extends BaseActivity implements FurthermoreIt.LoadingListener {

    public String tag = TextHelper.lookupPair("", "");

    public View emptyTitleLayout;
    public View emptySubtitle;
    public DropControversial animView;
    public SeedFreeze netErrorLayout;
    public FurthermoreIt listView;

    public AddressListAdapter adapter;
    public AccountApi presenter;

    /**
     * currentPage starts equal to firstPage; showListState compares the two to tell a first-page
     * failure from a failed load-more.
     */
    public int firstPage = 1;
    public int currentPage = firstPage;
    public boolean pullRefreshEnabled = true;
    /**
     * Starts false, so the setLoadFlags call in initLayoutView turns off load-more on the list
     * view.
     */
    public boolean loadMoreEnabled = false;
    public String addressKey;
    // 1 = refresh, 2 = load more
    public int loadMode = 1;
    /**
     * When true, onRefresh still resets the paging state but sends no request.
     */
    public boolean skipInitialLoad = false;
    @Override
    public void initLayoutView() {
        mTitleBar.setAppTitle(R.string.depo_ut_draw_add_title5);
        mTitleBar.setRightResource(R.mipmap.a_icon_depo_add, 0);
        listView = findViewById(R.id.list_view);
        animView = findViewById(R.id.anim_view);
        emptyTitleLayout = findViewById(R.id.empty_title_layout);
        emptySubtitle = findViewById(R.id.empty_subtitle);
        // Tapping the empty-state subtitle opens the same add screen as the right title button,
        // passing along addressKey.
        emptySubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showDrawUtAddressAddActivity(ArrivalTestActivity.this, addressKey, null,
                        TextHelper.lookupPair("", ""));
            }
        });
        netErrorLayout = findViewById(R.id.net_error_layout);
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        listView.setLayoutManager(new LinearLayoutManager(this));
        // listView has just been found, so the null check in setLoadFlags passes: load-more is
        // switched off and the list view is refreshed.
        setLoadFlags(loadMoreEnabled, pullRefreshEnabled);

        mTitleBar.setBtnClickListener(new DialogClickListener() {
            @Override
            public void onButtonClick(int buttonId) {
                // The left button closes the screen; the right button opens the add screen with
                // addressKey.
                if (buttonId == R.id.title_left_btn) {
                    finish();
                } else if (buttonId == R.id.title_right_btn) {
                    ActivityManager.showDrawUtAddressAddActivity(ArrivalTestActivity.this, addressKey, null,
                            TextHelper.lookupPair("", ""));
                }
            }
        });
    }

    @Override
    public int getLayoutView() {
        return R.layout.activity_depo_draw_ut_address_list;
    }

    @Override
    public void initViewData() {
        presenter = new AccountApi(this);
        adapter = new AddressListAdapter(this, listView, emptyTitleLayout, new ItemClickListener() {
            @Override
            public void onItemClick(int position, Order order) {
                // Entries that fail the matches check only show a tip and leave the screen open;
                // any other entry is returned as an extra with result code 213, and the screen
                // closes.
                if (!order.matches(TextHelper.lookupPair("", ""))) {
                    showToastPopWindow(MainApplication.getAppString(R.string.depo_ut_draw_tips8));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(TextHelper.lookupPair("", ""), order);
                // 213 is the same code that onActivityResult in this class treats as a reason to
                // reload.
                setResult(213, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        listView.setRefreshing(true);
        listView.refresh();
    }

    @Override
    public void setActivityParam() {
        // addressKey is later passed both to fetchList and to the add screen.
        addressKey = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
    }

    /**
     * Always stores both flags; only when load-more is off and the list view already exists does
     * it disable loading more and trigger a refresh. With isLoadMore true, nothing else changes.
     */
    public void setLoadFlags(boolean isLoadMore, boolean isPullRefresh) {
        this.loadMoreEnabled = isLoadMore;
        this.pullRefreshEnabled = isPullRefresh;
        if (listView != null && !isLoadMore) {
            listView.setLoadingMoreEnabled(false);
            listView.refresh();
        }
    }

    public void errorClick(View v) {
        // Returns at once when the network check fails, so the error layout stays on screen.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }

        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }

        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
        }

        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.refresh();
            listView.setRefreshing(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked: any child screen that returns 213 causes a reload from
        // the first page.
        if (resultCode == 213) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts from the first page in replace mode, so onPageLoaded replaces the
        // adapter contents instead of appending.
        currentPage = firstPage;
        loadMode = 1;

        // Because currentPage was just reset, an offline refresh always takes the first-page
        // branch of showListState and shows the error layout.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            showListState("");
            return;
        }
        listView.setLoadingMore(false);

        if (!skipInitialLoad) {
            requestPage(currentPage);
        }

        // Pull-to-refresh is switched off after the request is issued whenever pullRefreshEnabled
        // is false.
        if (!pullRefreshEnabled) {
            listView.setPullRefreshEnabled(false);
        }
    }

    public final void requestPage(int pageIndex) {
        // On success, the raw response is filled into a fresh OrderList by JsonUtils. On failure,
        // the error message goes to showListState.
        presenter.fetchList(mContext, addressKey, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                OrderList list = new OrderList();
                JsonUtils.parseInto(list, response);
                onPageLoaded(list);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                showListState(errorMsg);
            }
        });
    }

    public final void onPageLoaded(OrderList data) {
        // The result replaces the list when the adapter is empty or the load was a refresh, and is
        // appended otherwise. Example: a refresh returning 10 entries replaces the list, shows it,
        // and moves currentPage from 1 to 2. A later load-more returning 4 entries is appended,
        // sets no-more, and leaves currentPage at 2.
        if (adapter.getItemCount() <= 0 || loadMode == 1) {
            adapter.replaceAddresses(data);
            listView.refreshComplete();

            // After a replace, an empty result shows only the empty-state layout and hides the
            // list, the error layout and the animation view.
            if (adapter.getItemCount() < 1) {
                emptyTitleLayout.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                emptyTitleLayout.setVisibility(View.GONE);
                netErrorLayout.setVisibility(View.GONE);
                animView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.appendAddresses(data);
            listView.loadMoreComplete();
        }

        // Ten is the page size used here: a shorter page marks the end of the list, and a full
        // page moves currentPage forward for the next load-more.
        if (data.getCount() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            currentPage++;
        }
    }

    public final void showListState(String errorMsg) {
        // A failure on the first page hides the list and shows the error layout, with a value from
        // RemoteConfigManager set as its text. A failure on a later page only ends the load-more
        // and marks the list as finished.
        if (currentPage == firstPage) {
            listView.refreshComplete();
            listView.setNoMore(false);
            listView.setVisibility(View.GONE);
            if (null != netErrorLayout) {
                netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedListUrl);
                netErrorLayout.setVisibility(View.VISIBLE);
            }
            emptyTitleLayout.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
        } else {
            listView.loadMoreComplete();
            listView.setNoMore(true);
        }
    }

    @Override
    public void registerRxBus() {
        // Both bus subscriptions are delivered on the main thread and registered through
        // bindSubscription. Each one retries via errorClick only while the error layout is
        // visible; the Boolean event retries only when its value is true. Exceptions are caught
        // inside accept, so a failing retry does not end the subscription.
        this.bindSubscription(RxBus.getInstance().observe(
                TextHelper.lookupPair("", ""),
                Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean stateChanged) {
                        try {
                            if (stateChanged && netErrorLayout != null
                                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        this.bindSubscription(RxBus.getInstance().observe(
                TextHelper.lookupPair("", ""),
                Bundle.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Bundle bundle) {
                        try {
                            if (netErrorLayout != null
                                    && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void onLoadMore() {
        // The mode is set before the network check. Offline, showListState shows the error layout
        // if no full page has been loaded yet, and otherwise marks the list as finished.
        loadMode = 2;
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showListState("");
            return;
        }

        try {
            // A request is made only when the adapter's last entry is non-null. With an empty
            // adapter the index is -1; any exception from the lookup is caught and printed, and no
            // request is sent.
            if (adapter.getAddressAt(adapter.getItemCount() - 1) != null) {
                requestPage(currentPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
