/*
 * Shows the transaction history for one position. The position id, direction, product name and
 * product code arrive as intent extras, fill a header row, and are sent with a page number to
 * AccountApi.queryTransactions. Pull-to-refresh resets page to firstPage and sets loadType to 1,
 * and load-more sets loadType to 2; both go through requestData, whose callback parses the reply
 * with gson into DeskGuide and hands it to deliverData, or to deliverError on any failure.
 * deliverData replaces or appends list rows and advances page only when a full page of 10 arrives,
 * while deliverError swaps the list for the error and empty views. errorClick and the two
 * event-bus subscriptions retry by hiding the error layout and refreshing the list.
 */
package large.put.extensive.cognitive;

import adapter.OrderHistoryAdapter;

import all.ought.split.couple.DropControversial;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account2.AccountApi;

import base.BaseActivity;

import app.bus.RxEventBus;

import channel.recognize.badly.successfully.DeskGuide;

import com.base.common.GTConfig;

import app.core.MainApplication;

import depth.translate.lift.daily.SeedFreeze;

import despite.tale.throughout.grade.StoneLatter;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import model.Order;

import mouse.thin.stock.FurthermoreIt;

import app.network.NetworkUtils;

import app.data.ProductManager;

import account.RemoteConfigManager;
import account.ResultCallback;

import app.util4.TextHelper;

/**
 * 历史订单
 */
public class HearExperimentActivity extends BaseActivity implements FurthermoreIt.LoadingListener {

    public DropControversial animLayout;
    public TextView directionView;
    public TextView productView;
    public TextView openPositionIdView;
    public TextView emptyTitle;
    public SeedFreeze netErrorLayout;
    public View emptyView;
    /**
     * Holds only the rows from the most recent reply, since deliverData reassigns it each time;
     * the adapter receives it once at construction and afterwards only through setData or addData.
     */
    public List<DeskGuide.DataBeanX.DataBean> dataList = new ArrayList<>();

    public StoneLatter titleBar;
    public FurthermoreIt listView;
    public OrderHistoryAdapter adapter;
    public LinearLayoutManager layoutManager;
    public AccountApi presenter;
    public int firstPage = 1;
    /**
     * Page sent with the next request; it is reset to firstPage on refresh and incremented in
     * deliverData only when the reply has at least 10 rows, so a short reply leaves it unchanged.
     */
    public int page = 1;
    public String positionId = TextHelper.lookupPair("", "");
    public String direction = "";
    public String productName = "";
    public String productCode = "";
    /**
     * Read by deliverData: value 1 always replaces the rows, and any other value appends when the
     * adapter already has rows.
     */
    public int loadType = 1; // 加载类型(1.刷新，2.加载更多)

    @Override
    public int getLayoutView() {
        return R.layout.activity_history_loss;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayoutView() {
        // The four extras are read by keys from TextHelper.lookupPair; a missing extra yields
        // null, and initViewData calls equals on direction, so the direction extra must be
        // present.
        positionId = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        direction = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        productName = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        productCode = getIntent().getStringExtra(TextHelper.lookupPair("", ""));
        titleBar = (StoneLatter) findViewById(R.id.common_title_bar);
        titleBar.setAppTitle(R.string.historyLossDeal_detail);

        listView = (FurthermoreIt) findViewById(R.id.list_view);

        netErrorLayout = (SeedFreeze) findViewById(R.id.net_error_layout);
        emptyView = findViewById(R.id.rl_empty);
        animLayout = (DropControversial) findViewById(R.id.animLayout);
        emptyTitle = (TextView) findViewById(R.id.emptyTitle);
        directionView = (TextView) findViewById(R.id.tvItemDirection);
        productView = (TextView) findViewById(R.id.tvItemProduct);
        openPositionIdView = (TextView) findViewById(R.id.tvItemOpenPositionId);

        // Tapping the error layout retries through errorClick, the same path the event-bus
        // subscriptions use.
        netErrorLayout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorClick(v);
            }
        });
        // requestData needs this presenter, so it must exist before the first onRefresh or
        // onLoadMore.
        presenter = new AccountApi(this);
    }

    @Override
    public void initViewData() {
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        // The adapter is given dataList's current, still empty list; later replies reach it only
        // through setData and addData.
        adapter = new OrderHistoryAdapter(this, listView, dataList);
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        // The list is put into its refreshing state and refreshed before the header fields below
        // are filled.
        listView.setRefreshing(true);
        listView.refresh();
        // Product label: an Order found by productCode supplies a display name; when none is
        // found, the productName extra is shown as it is.
        Order info = ProductManager.getInstance().findByName(productCode);
        if (info != null) {
            productView.setText(info.getDisplayName(TextHelper.lookupPair("", "")));
        } else
            productView.setText(productName);
        openPositionIdView.setText(TextHelper.lookupPair("", "") + positionId);
        // Direction picks the buy or sell text; within each branch the two colour resources are
        // swapped by GTConfig's preferred colour setting, so buy and sell always get opposite
        // colours.
        if (direction.equals(TextHelper.lookupPair("", ""))) {
            // 涨跌颜色设置
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_3EB87D));
            } else {
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_FB2E3B));
            }
            directionView.setText(MainApplication.getAppString(R.string.quote_title_buy_new));
        } else {
            // 涨跌颜色设置
            if (GTConfig.instance().getPrefColorConfig().equals(TextHelper.lookupPair("", ""))) {
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_FB2E3B));
            } else {
                directionView.setTextColor(mContext.getResources().getColor(R.color.color_3EB87D));
            }
            directionView.setText(MainApplication.getAppString(R.string.quote_title_sell_new));
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // When offline this goes straight to the error view, leaving page and loadType untouched.
        if (!NetworkUtils.isCurrentActivityOnline()) {
            deliverError("");
            return;
        }
        // Refresh restarts from firstPage and clears the list's loading-more state, so the reply
        // replaces the existing rows.
        page = firstPage;
        loadType = 1;
        listView.setLoadingMore(false);
        requestData();
    }

    /**
     * 上滑加载更多
     */
    @Override
    public void onLoadMore() {
        if (!NetworkUtils.isCurrentActivityOnline()) {
            deliverError("");
            return;
        }
        // page is not changed here; deliverData already advanced it after the previous full reply.
        loadType = 2;
        requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        listView.onHostResume();
    }

    @Override
    public void registerRxBus() {
        // Two subscriptions retry a failed load on the main thread. The Boolean event retries only
        // when its value is true, the Bundle event retries on any value, and both act only while
        // the error layout is visible; exceptions in either handler are printed and swallowed.
        bindSubscription(RxEventBus.getInstance().observe(TextHelper.lookupPair("", ""), Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean isShowing) {
                        try {
                            if (isShowing && netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        bindSubscription(RxEventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (netErrorLayout != null && netErrorLayout.getVisibility() == View.VISIBLE) {
                                errorClick(netErrorLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    public void errorClick(View view) {
        // Without a network, checkNetworkOrPrompt returns false and the error view stays as it is.
        if (!NetworkUtils.checkNetworkOrPrompt()) {
            return;
        }
        // Each view is null-checked, so with unbound views the call does nothing beyond the
        // network check.
        if (netErrorLayout != null) {
            netErrorLayout.setVisibility(View.GONE);
        }
        if (animLayout != null) {
            animLayout.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            listView.refresh();
            listView.setRefreshing(true);
        }
    }

    public final void deliverData(DeskGuide getHisOrderList) {
        // Throws if the reply has no data object; because requestData calls this inside its try,
        // the exception becomes a deliverError.
        this.dataList = getHisOrderList.getData().getData();
        // Appends only when rows already exist and this is a load-more; a refresh, or a load-more
        // onto an empty adapter, replaces the rows and shows the empty view if none came back.
        if (adapter.getItemCount() > 0 && loadType != 1) {
            adapter.addData(dataList);
            listView.loadMoreComplete();
        } else {
            listView.setVisibility(View.VISIBLE);
            adapter.setData(dataList);
            listView.refreshComplete();
            if (adapter.getItemCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
                emptyTitle.setVisibility(View.VISIBLE);
                netErrorLayout.setVisibility(View.GONE);
                animLayout.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
        // Fewer than 10 rows marks the end. For example, a refresh returning 10 rows moves page
        // from 1 to 2, and a following load-more returning 4 rows is appended, sets no-more and
        // leaves page at 2.
        if (dataList.size() < 10) {
            listView.setNoMore(true);
        } else {
            listView.setNoMore(false);
            page++;
        }
    }

    /**
     * 网络请求失败，网络无连接等
     */
    public final void deliverError(String message) {
        // Ends the refresh animation and re-enables loading more, then shows the error layout with
        // RemoteConfigManager's selectedDetailUrl as its second text, keeping the empty view
        // visible but its title hidden.
        listView.refreshComplete();
        listView.setNoMore(false);
        if (netErrorLayout != null) {
            netErrorLayout.setTextValue2(RemoteConfigManager.getInstance().selectedDetailUrl);
            netErrorLayout.setVisibility(View.VISIBLE);
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyTitle.setVisibility(View.GONE);
        animLayout.setVisibility(View.GONE);
        // A toast appears only for a non-empty message.
        if (!"".equals(message)) {
            showToastPopWindow(message);
        }
    }

    public final void requestData() {
        // Refresh and load-more send the same request built from the current page, position id,
        // product code and direction; only loadType tells deliverData how to merge the reply.
        presenter.queryTransactions(page, positionId, productCode, direction, new ResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // Any exception here, whether from parsing obj.toString() or from deliverData
                    // itself, is routed to deliverError as a failure with an empty message.
                    DeskGuide list = gson.fromJson(obj.toString(), DeskGuide.class);
                    deliverData(list);
                } catch (Exception ex) {
                    deliverError("");
                }
            }

            @Override
            public void onFailure(String error, String code) {
                deliverError("");
            }
        });
    }

}
