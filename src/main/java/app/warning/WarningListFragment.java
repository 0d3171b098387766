/*
 * Shows the user's price warnings as a paged list inside a SmartRefreshLayout. refreshList and
 * loadNextPage call loadWarnings, and its parsed WarnListBean goes through bindWarnings to
 * showWarnings. showWarnings replaces or appends rows based on pageIndex, advances pageIndex after
 * a non-empty page, and hands the static loadedIds list of product ids to TradeService. Each row
 * merges warning fields with the in-memory Order for that product, and Order bus events update the
 * last price of visible rows through updateWarnText. The row buttons either delete a warning
 * through api.deleteWarn and then reload from page 1, or open the warning editor.
 */
package app.warning;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import account.RemoteConfigManager;
import account.ResultCallback;

import adapter.BaseListAdapter;
import holder.BaseViewHolder;

import app.bus.EventBus;
import app.core.MainApplication;
import app.data.ProductManager;
import app.network.NetworkUtils;
import app.session.AccountSession;
import app.theme.ThemeColors;
import app.util4.TextHelper;

import base.BaseFragment;

import recording.our.thin.BaseResponse;
import bean.WarnListBean;

import com.base.common.ActivityManager;
import com.base.common.GTConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import model.Order;

import trade.TradeService;

import click.ClickGuard;

import client.intention.tank.defense.EmptyStateView;
import widget.WarnRecyclerView;

public class WarningListFragment extends BaseFragment {

    /**
     * Static, so it is shared by every instance of this fragment. It holds one product id per
     * loaded warning: it is cleared on a page-1 load and extended on later pages, and a product
     * with several warnings appears several times.
     */
    private static ArrayList<Integer> loadedIds = new ArrayList<>();
    /**
     * 1-based index of the next page to request. It advances only after a non-empty page arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SmartRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private WarningAdapter adapter;
    private WarnRecyclerView recyclerView;
    private EmptyStateView emptyView;
    /**
     * Starts as an empty bean so the adapter can be built, then is replaced by each parsed
     * response.
     */
    private WarnListBean warningData;
    private LinearLayout addWarnLayout;

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    public void onNetworkLost() {
        // Losing the network swaps the list for the retry view, and restoring it reloads page 1.
        showNoNetworkView();
    }

    @Override
    public void onNetworkRestored() {
        refreshList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_warning_list;
    }

    /**
     * The constructor reads warnListBean.getData(), so it must be given a bean instance.
     */
    public class WarningAdapter extends BaseListAdapter<WarnListBean.DataBean, BaseViewHolder> {

        public WarningAdapter(@Nullable WarnListBean warnListBean) {
            super(R.layout.item_warning_list, warnListBean.getData());
        }

        @Override
        public void bindItem(@androidx.annotation.NonNull BaseViewHolder viewHolder, WarnListBean.DataBean item) {
            // The whole bind runs inside the try, so an exception leaves the row partly filled and
            // the rest of the bind is skipped silently.
            try {
                TextView tvName = (TextView) viewHolder.getView(R.id.tv_name_title);
                TextView tvDirection = (TextView) viewHolder.getView(R.id.tv_warn_direction);
                TextView tvSubName = (TextView) viewHolder.getView(R.id.tv_subname_title);
                TextView tvTime = (TextView) viewHolder.getView(R.id.tv_time);
                TextView tvPrice = (TextView) viewHolder.getView(R.id.price_view);
                TextView tvPriceValue = (TextView) viewHolder.getView(R.id.price_view2);
                TextView tvPriceDirection = (TextView) viewHolder.getView(R.id.tv_warn_price_driction);
                TextView pushType = (TextView) viewHolder.getView(R.id.tv_push_type);
                TextView messageType = (TextView) viewHolder.getView(R.id.tv_message_type);
                TextView editTxt = (TextView) viewHolder.getView(R.id.btn_edit);
                TextView deleteTxt = (TextView) viewHolder.getView(R.id.btn_delete);
                if (GTConfig.instance().typefaceMedium != null) {
                    tvPrice.setTypeface(GTConfig.instance().typefaceMedium);
                    tvPriceValue.setTypeface(GTConfig.instance().typefaceMedium);
                }
                // tvPrice shows the warning's trigger price; tvPriceValue below shows the
                // product's current price taken from the Order.
                tvPrice.setText(item.getWarnPrice());

                int pushTypeId = item.getPushType();
                // pushType 1 shows only the push label, 2 only the message label, 3 both. Any
                // other value leaves whatever visibility the recycled view had.
                switch (pushTypeId) {
                    case 1:
                        pushType.setVisibility(View.VISIBLE);
                        messageType.setVisibility(View.GONE);
                        break;
                    case 2:
                        pushType.setVisibility(View.GONE);
                        messageType.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        pushType.setVisibility(View.VISIBLE);
                        messageType.setVisibility(View.VISIBLE);


                        break;
                }

                //通过产品id获取 内存中的产品对象
                Order order = ProductManager.getInstance().findById(item.getProductId());


                // A priceType equal to the looked-up key selects the buy-side texts; anything else
                // selects the sell-side texts. Direction 1 picks the "up" text and any other value
                // picks "down".
                if (item.getPriceType().equals(TextHelper.lookupPair("", ""))) {
                    if (item.getDirection() == 1) {
                        tvDirection.setText(MainApplication.getAppString(R.string.buy_price_up));
                    } else {
                        tvDirection.setText(MainApplication.getAppString(R.string.buy_price_down));
                    }
                    tvPriceDirection.setText(MainApplication.getAppString(R.string.warning_buy_price));
                    tvPriceValue.setText(order.getString(TextHelper.lookupPair("", "")));
                    // Colours the current price from two int fields of the same Order.
                    ThemeColors.getInstance().applyTrendStyle(tvPriceValue, order.getInt(TextHelper.lookupPair("", "")),
                            order.getInt(TextHelper.lookupPair("", "")), false, false);
                } else {
                    if (item.getDirection() == 1) {
                        tvDirection.setText(MainApplication.getAppString(R.string.sell_price_up));
                    } else {
                        tvDirection.setText(MainApplication.getAppString(R.string.sell_price_down));
                    }

                    tvPriceDirection.setText(MainApplication.getAppString(R.string.warning_sell_price));
                    tvPriceValue.setText(order.getString(TextHelper.lookupPair("", "")));
                    ThemeColors.getInstance().applyTrendStyle(tvPriceValue, order.getInt(TextHelper.lookupPair("", "")),
                            order.getInt(TextHelper.lookupPair("", "")), false, false);
                }

                tvName.setText(order.getString(TextHelper.lookupPair("", "")));
                tvSubName.setText(order.getString(TextHelper.lookupPair("", "")));
                //删除
                deleteTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickGuard drops rapid repeat taps. When offline, the delete shows a
                        // toast instead of calling the server.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }

                        if (!NetworkUtils.checkNetworkOrPrompt()) {
                            showToast(MainApplication.getAppString(R.string.no_network_error2));
                            return;
                        }
                        deleteWarning(item.getWarnId(), item.getProductId() + "");
                    }
                });


                editTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        // Opens the warning screen with mode 1 plus this item's product id and
                        // bean, where the add button passes 0, 0 and null.
                        ActivityManager.gotoWarnActivity((Activity) mContext, true, 1, item.getProductId(), item);
                    }
                });
            } catch (Exception e) {
            }


        }
    }

    /**
     * 更新数据
     *
     * @param commId
     * @param lPrice
     */
    public void updateWarnText(int commId, String lPrice) {
        // Price pushes are ignored while the user scrolls or touches the list, or while the
        // fragment is hidden, so rows are not redrawn under the finger.
        if (recyclerView == null) return;
        if (recyclerView.scrolling) return;
        if (recyclerView.touching) return;
        if (isHidden()) return; //fragment隐藏

        if (layoutManager == null) return;

        //获取可视区域的item position
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        // Only rows inside the visible range are updated. With rows 2 to 5 visible and product 7
        // at rows 1 and 3, only row 3 gets the new price.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();


        for (int index = 0; index < adapter.getData().size(); index++) {
            if (adapter != null && adapter.getData().get(index).getProductId() == commId && index >= firstVisibleItemPosition && index <= lastVisibleItemPosition) {
                adapter.getData().get(index).setLastPrice(lPrice);
                // Partial rebind of that single row with the updated last price.
                adapter.notifyItemChanged(index, null);
            }
        }
    }

    /**
     * 初始化list
     */
    void initRecycler() {
        // Reads warningData, so initViews must create the empty bean before calling this.
        adapter = new WarningAdapter(warningData);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * The first argument carries the warning id. On success it shows the server's message, scrolls
     * to the top and reloads from page 1; parse errors are ignored and failures show the error
     * text.
     */
    private void deleteWarning(String auth, String productId) {
        api.deleteWarn(auth, productId, new ResultCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    BaseResponse bean = AccountSession.gson.fromJson(message.toString(), BaseResponse.class);
                    showToast(bean.msg);

                    if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
                    refreshList();

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String code, String error) {
                showToast(error);
            }
        });
    }


    /**
     * 从第一页开始加载
     */
    public void refreshList() {

        if (!NetworkUtils.checkNetworkOrPrompt()) {
            showNoNetworkView();
            return;
        }

        if (recyclerView != null) recyclerView.smoothScrollToPosition(0);
        // Resetting to 1 makes showWarnings replace the rows and clear loadedIds.
        pageIndex = 1;

        loadWarnings(pageIndex);
    }

    /**
     * The parameter only chooses which page to request. showWarnings decides between replacing and
     * appending from the pageIndex field.
     */
    public void loadWarnings(int pageIndex) {
        api.getWarnList(pageIndex, pageSize, new ResultCallback() {
            @Override
            public void onSuccess(Object message) {
                try {
                    warningData = AccountSession.gson.fromJson(message.toString(), WarnListBean.class);
                    bindWarnings(WarningListFragment.this, warningData.getData());
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailure(String code, String error) {

                // A failed request shows the retry view when offline, and the empty view with its
                // add button otherwise.
                if (!NetworkUtils.checkNetworkOrPrompt()) {
                    showNoNetworkFrom(WarningListFragment.this);
                    return;
                }
                showEmptyFrom(WarningListFragment.this);
            }
        });

    }

    private void showNoNetworkView() {
        if (emptyView != null && isAdded()) {
            emptyView.setVisibility(View.VISIBLE);
            // The retry button is set up from a RemoteConfigManager value and reloads from page 1.
            // The list and the add layout are both hidden.
            emptyView.setBtn(RemoteConfigManager.getInstance().selectedDetailUrl,
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            refreshList();
                        }

                    });
        }

        if (addWarnLayout != null) {
            addWarnLayout.setVisibility(View.GONE);
        }
        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }

    }


    /**
     * 刷新 or 加载
     */
    private void setupRefreshListener() {

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Schedules the indicator to close after 2000 ms even if no response arrives.
                // showWarnings closes it at once when data does arrive.
                refreshLayout.finishLoadMore(2000);
                loadNextPage();
            }

            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Same fallback for pull-to-refresh, with a 3000 ms delay.
                refreshLayout.finishRefresh(3000);
                refreshList();

            }
        });

    }


    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.noMessageLayout);
        addWarnLayout = rootView.findViewById(R.id.ll_warn_add);
        // Must be set before initRecycler, whose adapter constructor reads this bean's data.
        warningData = new WarnListBean();
        initRecycler();
        setupRefreshListener();
        addWarnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode: 0 for both the mode and the product id, and no existing item.
                ActivityManager.gotoWarnActivity(getActivity(), true, 0, 0, null);
            }
        });
    }


    /**
     * These static helpers let the anonymous callbacks reach the fragment's private view methods.
     */
    private static void bindWarnings(WarningListFragment warningListFragment, List<WarnListBean.DataBean> dataBeanList) {
        warningListFragment.showWarnings(dataBeanList);
    }


    private static void showNoNetworkFrom(WarningListFragment warningListFragment) {
        warningListFragment.showNoNetworkView();
    }

    private static void showEmptyFrom(WarningListFragment warningListFragment) {
        warningListFragment.showEmptyView();
    }



    /**
     * 分页逻辑
     */
    public void loadNextPage() {
        // Requests the current pageIndex, which showWarnings has already moved past the last
        // loaded page. After page 1 loads, this asks for page 2.
        loadWarnings(pageIndex);
    }


    private void showWarnings(List<WarnListBean.DataBean> array) {
        try {
            //刷新 or 加载
            if (pageIndex == 1) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishLoadMore();
            }

            if (array != null && array.size() > 0) {

                if (this.emptyView != null) {
                    this.emptyView.setVisibility(View.GONE);
                    addWarnLayout.setVisibility(View.GONE);
                }
                refreshLayout.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    // The id list is rebuilt in the same replace/append way as the adapter rows.
                    loadedIds.clear();
                    for (int ii = 0; ii < array.size(); ii++) {
                        loadedIds.add(array.get(ii).getProductId());
                    }
                    adapter.setNewData(array);
                } else {
                    for (int ii = 0; ii < array.size(); ii++) {
                        loadedIds.add(array.get(ii).getProductId());
                    }
                    adapter.addData(array);
                }
                // A full page 1 moves this to 2. An empty page 2 leaves it at 2 and keeps the rows
                // already shown, because the empty view appears only for page 1.
                pageIndex++;
            } else {
                if (pageIndex == 1) {
                    showEmptyView();
                }
            }

            //记录已加载的产品id
            TradeService.getInstance().setWarnIds(loadedIds);

        } catch (Exception e) {
            // Any exception while binding the page falls back to the empty view.
            showEmptyView();
        }


    }

    /**
     * 显示空界面
     */
    private void showEmptyView() {
        // The empty view hides the list and shows the add-warning layout, so the user can create a
        // first warning.
        if (emptyView != null && isAdded()) {
            emptyView.setImageResource(R.mipmap.theme_empty1_position);
            emptyView.setEmptyTitle(MainApplication.getAppString(R.string.home_trade_news_no_data));
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setBtnVisibility(View.GONE);
        }

        if (refreshLayout != null) {
            refreshLayout.setVisibility(View.GONE);
        }

        if (addWarnLayout != null) {
            addWarnLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void registerEvents() {
        super.registerEvents();

        // Order events update the matching row's last price. They are skipped while the fragment
        // is inactive or when the message is null.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Order.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Order>() {
                    @Override
                    public void accept(@NonNull Order message) {
                        try {
                            if (!isActive()) return;
                            if (message == null) return;
                            updateWarnText(message.getInt(TextHelper.lookupPair("", "")), message.getString(TextHelper.lookupPair("", "")));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        // This Bundle event reloads only while the empty or retry view is showing; a populated
        // list is left as is.
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
                                refreshList();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }


    /**
     * Created without arguments; every value comes from the network after initViews.
     */
    public static WarningListFragment newInstance() {
        WarningListFragment fragment = new WarningListFragment();
        return fragment;
    }


}
