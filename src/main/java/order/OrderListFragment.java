/*
 * A page that lists orders. newInstance packs a symbol type, symbol id and order position into the
 * arguments, and initViews reads them back to build a TradeOrderAdapter on the inherited recycler
 * view. subscribeEvents wires three event-bus streams, all delivered on the main thread: a sticky
 * one that refreshes state, one that forwards a selected index to the adapter, and one that calls
 * onItemChecked. Each stream acts only while isActive() is true.
 */
package order;

import android.os.Bundle;
import android.view.View;

import page.AccountPage;

import hyh.ph.bn.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import app.bus.EventBus;
import app.core.MainApplication;
import app.trade.order.TradeOrderAdapter;
import app.util4.TextHelper;

public class OrderListFragment extends AccountPage {

    public int orderPosition = 0;

    /**
     * The keys come from TextHelper.lookupPair, and initViews must read each value back with the
     * same key it was stored under.
     */
    public static OrderListFragment newInstance(int symbolType, int symbolId, int orderPosition) {
        Bundle args = new Bundle();
        args.putInt(TextHelper.lookupPair("", ""), symbolType);
        args.putInt(TextHelper.lookupPair("", ""), symbolId);
        args.putInt(TextHelper.lookupPair("", ""), orderPosition);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns 0 until initViews has created the adapter.
     */
    public int getAdapterCount() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    public int getOrderCount() {
        return getAdapterCount();
    }

    @Override
    public void initViews() {
        // getArguments is used without a null check, so the fragment has to be created through
        // newInstance.
        Bundle args = getArguments();

        // 获取参数
        orderPosition = args.getInt(TextHelper.lookupPair("", ""));
        pageTag = TextHelper.lookupPair("", "");

        adapter = new TradeOrderAdapter(getActivity(), recyclerView, args.getInt(TextHelper.lookupPair("", "")), args.getInt(TextHelper.lookupPair("", "")),orderPosition);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void subscribeEvents() {
        // Each callback catches and prints its own exceptions, so a failure while handling one
        // event does not reach the Rx stream and end the subscription.
        addDisposable(EventBus.getInstance().observeSticky(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (isActive()) {
                                refreshState();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (bundle != null && isActive()) {
                                // A selection event is ignored when there is no recycler view, or
                                // while the list is refreshing or loading more.
                                if (recyclerView == null
                                        || recyclerView.refreshing || recyclerView.loadingMore) {
                                    return;
                                }
                                if (adapter != null) {
                                    adapter.onItemSelected(bundle.getInt(TextHelper.lookupPair("", "")));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        addDisposable(EventBus.getInstance().observe(TextHelper.lookupPair("", ""), Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(@NonNull Bundle bundle) {
                        try {
                            if (bundle != null && isActive()) {
                                onItemChecked(bundle.getInt(TextHelper.lookupPair("", "")));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
    }

    @Override
    public void setEmptyText() {
        // Called through the AccountPage contract to fill the inherited empty view with this
        // page's no-orders text.
        emptyView.setText(MainApplication.getAppString(R.string.order_position_no_date));
    }

}
